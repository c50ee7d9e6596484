/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stores (each store's u_id equals its user_basic_id), their goods, the decoration categories and the repair
 * shops (u_id = repair_id). Seed entries have no owner; a certified user's store or repair shop keeps the
 * user's u_id as owner_id.
 */
public class Stores {

    final ReplacementServer server;
    final List<Map<String, Object>> stores = new ArrayList<>();
    final List<Map<String, Object>> goods = new ArrayList<>();
    final List<Map<String, Object>> repairShops = new ArrayList<>();
    /** Top types {site_name, typeData: [{dsite_id, site_name, pic}]}. */
    final List<Map<String, Object>> decorateTypes = new ArrayList<>();
    /** The city picker's codes (StoreActivity sends the picked one as city_code) of the cities with stores. */
    private static final Map<String, Object> PICKER_CITIES = obj("101010100", "北京市", "101020100", "上海市",
            "101280101", "广州市", "101280601", "深圳市");

    Stores(ReplacementServer server) {
        this.server = server;
        String[][] types = {{"汽车美容", "洗车", "打蜡", "镀晶"}, {"汽车装潢", "贴膜", "座套脚垫", "改装"}, {"汽车电子", "行车记录仪", "车载导航"}};
        String[] typeColors = {"03A9F4", "FF9800", "8BC34A", "673AB7", "009688", "F44336", "3F51B5", "CDDC39"};
        int subTypeId = 0;
        for (String[] type : types) {
            List<Map<String, Object>> subTypes = new ArrayList<>();
            for (int t = 1; t < type.length; t++) {
                subTypes.add(obj("dsite_id", String.valueOf(subTypeId + 1), "site_name", type[t], "pic", server.image(typeColors[subTypeId])));
                subTypeId++;
            }
            decorateTypes.add(obj("site_name", type[0], "typeData", subTypes));
        }

        // 省、市、区代码，店名，主营，is_decoration，car_ids (Catalog 品牌: 1 奥迪 2 宝马 3 本田 4 大众 5 丰田 6 吉利 7 日产 8 长安)，
        // decorate_type_ids (上面的 dsite_id: 1 洗车 2 打蜡 3 镀晶 4 贴膜 5 座套脚垫 6 改装 7 行车记录仪 8 车载导航)
        String[][] seed = {
                {"110000", "110100", "110105", "顺达汽配", "发动机配件,刹车系统", "2", "3,4,5", ""},
                {"110000", "110100", "110108", "安驰汽车用品", "轮胎,机油", "2", "1,2,4", ""},
                {"110000", "110100", "110106", "永兴配件城", "车灯,电瓶", "2", "6,7,8", ""},
                {"110000", "110100", "110115", "鑫盛车饰", "座套,脚垫", "1", "3,4,5", "2,5"},
                {"310000", "310100", "310115", "申通汽配", "变速箱,底盘", "2", "4,5,7", ""},
                {"310000", "310100", "310112", "沪安车品", "贴膜,改装", "1", "1,2", "4,6,7"},
                {"440000", "440100", "440106", "粤顺汽配", "空调,滤清器", "2", "3,5,7", ""},
        };
        String[] colors = {"2B7BF6", "F5A623", "4CAF50", "E91E63", "9C27B0", "00BCD4", "795548"};
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            String id = String.valueOf(i + 1);
            String area = server.catalog.name(s[2]);
            stores.add(obj("u_id", id, "user_basic_id", id, "owner_id", null, "u_name", s[3],
                    "business_type_name", Arrays.asList(s[4].split(",")), "province_name", server.catalog.name(s[0]),
                    "city_name", server.catalog.name(s[1]), "area_name", area, "address", area + "汽配城" + (i + 1) + "号",
                    "cover_pic", server.image(colors[i]), "is_decoration", s[5], "is_index_show", i < 3 ? "1" : "0",
                    "phone", "1380000000" + i, "describe", s[3] + "，正品保障，欢迎选购。",
                    "banner", Arrays.asList(server.image(colors[i]), server.image("BDBDBD")),
                    "describe_pic", Arrays.asList(server.image(colors[i])), "car_ids", Arrays.asList(s[6].split(",")),
                    "decorate_type_ids", s[7].isEmpty() ? new ArrayList<String>() : Arrays.asList(s[7].split(",")),
                    "TIM_user_name", "store" + id, "TIM_nick_name", s[3], "TIM_faceUrl", ""));
            for (int g = 0; g < 2; g++) {
                String goodsId = String.valueOf(goods.size() + 1);
                goods.add(obj("goods_id", goodsId, "user_basic_id", id, "goods_name", s[4].split(",")[g] + "（" + s[3] + "）",
                        "original_price", String.valueOf(200 + 50 * i + 30 * g), "present_price", String.valueOf(150 + 50 * i + 30 * g),
                        "goods_cover_pic", server.image(colors[(i + g) % colors.length]), "is_promotion", g == 0 ? "1" : "0",
                        "goods_content", "原厂品质，包安装。", "phone", "1380000000" + i,
                        "goods_pic", Arrays.asList(server.image(colors[i])), "goods_content_pic", Arrays.asList(server.image("BDBDBD"))));
            }
        }

        // 省、市、区代码，厂名，维修类别，纬度，经度
        String[][] repairSeed = {
                {"110000", "110100", "110105", "德顺汽修厂", "发动机维修,钣金喷漆", "39.9219", "116.4436"},
                {"110000", "110100", "110108", "快捷汽车维修中心", "保养,轮胎更换", "39.9593", "116.2982"},
                {"310000", "310100", "310115", "浦安汽车修理厂", "变速箱维修,空调维修", "31.2215", "121.5447"},
        };
        String[] repairColors = {"607D8B", "FF5722", "3F51B5"};
        for (int i = 0; i < repairSeed.length; i++) {
            String[] s = repairSeed[i];
            String area = server.catalog.name(s[2]);
            repairShops.add(obj("u_id", String.valueOf(i + 1), "owner_id", null, "u_name", s[3],
                    "repair_type_name", Arrays.asList(s[4].split(",")), "province_name", server.catalog.name(s[0]),
                    "city_name", server.catalog.name(s[1]), "area_name", area, "address", area + "汽修路" + (i + 1) + "号",
                    "cover_pic", server.image(repairColors[i]), "phone", "1390000000" + i,
                    "describe", s[3] + "，专业维修，价格透明。",
                    "banner", Arrays.asList(server.image(repairColors[i]), server.image("BDBDBD")),
                    "describe_pic", Arrays.asList(server.image(repairColors[i])), "lat", s[5], "lng", s[6]));
        }

        server.route(UriConstant.USER_BUSINESS_LIST, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> store : stores) {
                if (matches(store, req)) {
                    rows.add(listRow(store));
                }
            }
            return obj("userBusinessList", req.param("is_index_show") != null ? rows : ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.USER_BUSINESS_DETAILS, req -> {
            Map<String, Object> store = store(req.str("business_id"));
            if (store == null) {
                throw new ReplacementServer.ApiError("店铺不存在");
            }
            return obj("business_detail", obj("u_id", store.get("u_id"), "user_basic_id", store.get("user_basic_id"),
                    "u_name", store.get("u_name"), "TIM_faceUrl", store.get("TIM_faceUrl"),
                    "TIM_user_name", store.get("TIM_user_name"), "TIM_nick_name", store.get("TIM_nick_name"),
                    "cover_pic", store.get("cover_pic"), "phone", store.get("phone"), "describe", store.get("describe"),
                    "address", store.get("address"), "province_name", store.get("province_name"),
                    "city_name", store.get("city_name"), "area_name", store.get("area_name"), "is_collection_business", 0,
                    "banner", store.get("banner"), "describe_pic", store.get("describe_pic"),
                    "business_type_name", store.get("business_type_name")));
        });
        server.route(UriConstant.GOOD_LIST, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : goods) {
                if (row.get("user_basic_id").equals(req.str("user_basic_id"))) {
                    rows.add(obj("goods_id", row.get("goods_id"), "goods_name", row.get("goods_name"),
                            "present_price", row.get("present_price"), "goods_cover_pic", row.get("goods_cover_pic")));
                }
            }
            return obj("goodsList", ReplacementServer.page(rows, req, 20));
        });
        server.route(UriConstant.GOOD_DETAILS, req -> {
            Map<String, Object> row = goods(req.str("goods_id"));
            if (row == null) {
                throw new ReplacementServer.ApiError("商品不存在");
            }
            Map<String, Object> store = store((String) row.get("user_basic_id"));
            return obj("goodsDetail", obj("goods_name", row.get("goods_name"), "present_price", row.get("present_price"),
                    "goods_content", row.get("goods_content"), "phone", row.get("phone"), "goods_pic", row.get("goods_pic"),
                    "goods_content_pic", row.get("goods_content_pic"), "TIM_user_name", store.get("TIM_user_name"),
                    "TIM_nick_name", store.get("TIM_nick_name"), "TIM_faceUrl", store.get("TIM_faceUrl")));
        });
        server.route(UriConstant.DECORATE_TYPE, req -> obj("decorateTypeList", decorateTypes));
        server.route(UriConstant.USER_REPAIR_LIST, req -> {
            List<Map<String, Object>> shops = new ArrayList<>(repairShops);
            Double lat = number(req.param("lat"));
            Double lng = number(req.param("lng"));
            if (lat != null && lng != null) {
                // 按距离排序，没有坐标的排在最后
                shops.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> shop : shops) {
                rows.add(obj("u_id", shop.get("u_id"), "u_name", shop.get("u_name"), "repair_type_name", shop.get("repair_type_name"),
                        "province_name", shop.get("province_name"), "city_name", shop.get("city_name"),
                        "area_name", shop.get("area_name"), "address", shop.get("address"), "cover_pic", shop.get("cover_pic")));
            }
            return obj("userRepairList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.USER_REPAIR_DETAILS, req -> {
            Map<String, Object> shop = null;
            for (Map<String, Object> row : repairShops) {
                if (row.get("u_id").equals(req.str("repair_id"))) {
                    shop = row;
                    break;
                }
            }
            if (shop == null) {
                throw new ReplacementServer.ApiError("汽修厂不存在");
            }
            return obj("repair_detail", obj("banner", shop.get("banner"), "u_name", shop.get("u_name"),
                    "province_name", shop.get("province_name"), "city_name", shop.get("city_name"),
                    "area_name", shop.get("area_name"), "address", shop.get("address"), "describe", shop.get("describe"),
                    "describe_pic", shop.get("describe_pic"), "repair_type_name", shop.get("repair_type_name")));
        });
    }

    /**
     * Gives a certified user a parts store (is_decoration "2"), or updates the one the user already has.
     * name: the company name, phone: the contact phone, provinceCode/cityCode/areaCode: AREA_LIST codes
     * (their names are stored), address: the street address, coverPic: the storefront photo URL (also the
     * banner). The store's TIM account is the user's. Returns the store row.
     */
    public Map<String, Object> addStore(Map<String, Object> user, String name, String phone, String provinceCode,
                                        String cityCode, String areaCode, String address, String coverPic) {
        Map<String, Object> store = owned(stores, user);
        if (store == null) {
            String id = String.valueOf(stores.size() + 1);
            store = obj("u_id", id, "user_basic_id", id, "owner_id", user.get("u_id"), "business_type_name", new ArrayList<String>(),
                    "is_decoration", "2", "is_index_show", "0", "describe", "", "describe_pic", new ArrayList<String>(),
                    "car_ids", new ArrayList<String>(), "decorate_type_ids", new ArrayList<String>());
            stores.add(store);
        }
        store.put("u_name", name);
        store.put("phone", phone);
        setPlace(store, provinceCode, cityCode, areaCode, address, coverPic);
        store.put("TIM_user_name", user.get("TIM_user_name"));
        store.put("TIM_nick_name", name);
        store.put("TIM_faceUrl", user.get("TIM_faceUrl"));
        return store;
    }

    /** Adds a goods item to the store with this user_basic_id, at one price; returns its row. */
    public Map<String, Object> addGoods(String userBasicId, String name, String price) {
        Map<String, Object> row = obj("goods_id", String.valueOf(goods.size() + 1), "user_basic_id", userBasicId,
                "goods_name", name, "original_price", price, "present_price", price, "goods_cover_pic", server.image("BDBDBD"),
                "is_promotion", "0", "goods_content", "", "phone", "", "goods_pic", new ArrayList<String>(),
                "goods_content_pic", new ArrayList<String>());
        goods.add(row);
        return row;
    }

    /**
     * Gives a certified user a repair shop, or updates the one the user already has; the parameters are those
     * of addStore. A new shop has no coordinates, so USER_REPAIR_LIST lists it after the located ones.
     * Returns the shop row.
     */
    public Map<String, Object> addRepairShop(Map<String, Object> user, String name, String phone, String provinceCode,
                                             String cityCode, String areaCode, String address, String coverPic) {
        Map<String, Object> shop = owned(repairShops, user);
        if (shop == null) {
            shop = obj("u_id", String.valueOf(repairShops.size() + 1), "owner_id", user.get("u_id"),
                    "repair_type_name", new ArrayList<String>(), "describe", "", "describe_pic", new ArrayList<String>(),
                    "lat", null, "lng", null);
            repairShops.add(shop);
        }
        shop.put("u_name", name);
        shop.put("phone", phone);
        setPlace(shop, provinceCode, cityCode, areaCode, address, coverPic);
        return shop;
    }

    private void setPlace(Map<String, Object> row, String provinceCode, String cityCode, String areaCode, String address,
                          String coverPic) {
        row.put("province_name", server.catalog.name(provinceCode));
        row.put("city_name", server.catalog.name(cityCode));
        row.put("area_name", Deliveries.regionName(server, areaCode));
        row.put("address", address);
        row.put("cover_pic", coverPic);
        row.put("banner", Arrays.asList(coverPic));
    }

    private static Map<String, Object> owned(List<Map<String, Object>> rows, Map<String, Object> user) {
        return first(rows, "owner_id", user.get("u_id"));
    }

    /** The store with this u_id or user_basic_id, or null. */
    Map<String, Object> store(String id) {
        for (Map<String, Object> store : stores) {
            if (store.get("u_id").equals(id) || store.get("user_basic_id").equals(id)) {
                return store;
            }
        }
        return null;
    }

    Map<String, Object> goods(String goodsId) {
        return first(goods, "goods_id", goodsId);
    }

    private static Double number(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km; a shop without coordinates counts as infinitely far. */
    private static double distance(Map<String, Object> shop, double lat, double lng) {
        Double shopLat = number((String) shop.get("lat"));
        Double shopLng = number((String) shop.get("lng"));
        if (shopLat == null || shopLng == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(shopLat - lat);
        double dLng = Math.toRadians(shopLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(shopLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean matches(Map<String, Object> store, ReplacementServer.Req req) {
        String city = req.param("city_name");
        String cityCode = req.param("city_code");
        String name = req.param("u_name");
        String carId = req.param("car_id");
        String decoration = req.param("is_decoration");
        String decorateType = req.param("decorate_type_id");
        return (city == null || city.isEmpty() || String.valueOf(store.get("city_name")).contains(city))
                && (cityCode == null || cityCode.isEmpty() || String.valueOf(store.get("city_name")).equals(PICKER_CITIES.get(cityCode)))
                && (name == null || String.valueOf(store.get("u_name")).contains(name))
                && (carId == null || carId.isEmpty() || ((List<?>) store.get("car_ids")).contains(carId))
                && (decoration == null || decoration.equals(store.get("is_decoration")))
                && (decorateType == null || ((List<?>) store.get("decorate_type_ids")).contains(decorateType))
                && (req.param("is_index_show") == null || "1".equals(store.get("is_index_show")));
    }

    static Map<String, Object> listRow(Map<String, Object> store) {
        return obj("u_id", store.get("u_id"), "user_basic_id", store.get("user_basic_id"), "u_name", store.get("u_name"),
                "business_type_name", store.get("business_type_name"), "province_name", store.get("province_name"),
                "city_name", store.get("city_name"), "area_name", store.get("area_name"), "address", store.get("address"),
                "cover_pic", store.get("cover_pic"));
    }
}
