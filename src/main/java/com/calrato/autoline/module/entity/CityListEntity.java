/*
 * Holds a three-level region tree in which regions contain cities and cities contain areas, each
 * level with a code and a name. Only the top level implements IPickerViewData, which hands its
 * name to the picker as display text.
 */
package com.calrato.autoline.module.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * 省市区列表
 */
public class CityListEntity {
    private List<RegionListBean> regionList;

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public static class RegionListBean implements IPickerViewData {
        private String region_code;
        private String name;
        /**
         * Cities under this region. A city's own list is also named city, but it holds AreaBean
         * items, one level deeper.
         */
        private List<CityBean> city;

        public String getRegion_code() {
            return region_code;
        }

        public List<CityBean> getCity() {
            return city;
        }

        /**
         * The region name has no getter of its own and is read only through this method.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class CityBean {
            private String region_code;
            private String name;
            private List<AreaBean> city;

            public String getRegion_code() {
                return region_code;
            }

            public String getName() {
                return name;
            }

            public List<AreaBean> getCity() {
                return city;
            }

            public static class AreaBean {
                private String region_code;
                private String name;

                public String getRegion_code() {
                    return region_code;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
