/*
 * Holds decoration categories in two levels. Each top entry has a name, a check flag and a list of
 * sub-entries, and each sub-entry has an id, a name and a picture.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 装饰分类
 */
public class CategoryEntity {
    private List<DecorateTypeListBean> decorateTypeList;

    public List<DecorateTypeListBean> getDecorateTypeList() {
        return decorateTypeList;
    }

    public static class DecorateTypeListBean {
        private String site_name;
        /**
         * The only mutable field in this file. It starts false and changes only through setCheck,
         * so a selection mark can be kept on the entry itself.
         */
        private boolean check;
        private List<TypeDataBean> typeData;

        public String getSite_name() {
            return site_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<TypeDataBean> getTypeData() {
            return typeData;
        }

        public static class TypeDataBean {
            private String dsite_id;
            private String site_name;
            private String pic;

            public String getDsite_id() {
                return dsite_id;
            }

            public String getSite_name() {
                return site_name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
