package autoline.server;

import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Stores (each store's u_id equals its user_basic_id) and their goods. */
public class Stores {

    final ReplacementServer server;
    final List<Map<String, Object>> stores = new ArrayList<>();
    final List<Map<String, Object>> goods = new ArrayList<>();

    Stores(ReplacementServer server) {
        this.server = server;
        String[][] seed = {
                {"北京", "朝阳区", "顺达汽配", "发动机配件,刹车系统", "2"},
                {"北京", "海淀区", "安驰汽车用品", "轮胎,机油", "2"},
                {"北京", "丰台区", "永兴配件城", "车灯,电瓶", "2"},
                {"北京", "大兴区", "鑫盛车饰", "座套,脚垫", "1"},
                {"上海", "浦东新区", "申通汽配", "变速箱,底盘", "2"},
                {"上海", "闵行区", "沪安车品", "贴膜,改装", "1"},
                {"广州", "天河区", "粤顺汽配", "空调,滤清器", "2"},
        };
        String[] colors = {"2B7BF6", "F5A623", "4CAF50", "E91E63", "9C27B0", "00BCD4", "795548"};
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            String id = String.valueOf(i + 1);
            stores.add(obj("u_id", id, "user_basic_id", id, "u_name", s[2],
                    "business_type_name", Arrays.asList(s[3].split(",")), "province_name", s[0] + "市",
                    "city_name", s[0] + "市", "area_name", s[1], "address", s[1] + "汽配城" + (i + 1) + "号",
                    "cover_pic", server.image(colors[i]), "is_decoration", s[4], "is_index_show", i < 3 ? "1" : "0",
                    "phone", "1380000000" + i, "describe", s[2] + "，正品保障，欢迎选购。",
                    "banner", Arrays.asList(server.image(colors[i]), server.image("BDBDBD")),
                    "describe_pic", Arrays.asList(server.image(colors[i])), "car_ids", new ArrayList<String>(),
                    "decorate_type_ids", new ArrayList<String>(),
                    "TIM_user_name", "store" + id, "TIM_nick_name", s[2], "TIM_faceUrl", ""));
            for (int g = 0; g < 2; g++) {
                String goodsId = String.valueOf(goods.size() + 1);
                goods.add(obj("goods_id", goodsId, "user_basic_id", id, "goods_name", s[3].split(",")[g] + "（" + s[2] + "）",
                        "original_price", String.valueOf(200 + 50 * i + 30 * g), "present_price", String.valueOf(150 + 50 * i + 30 * g),
                        "goods_cover_pic", server.image(colors[(i + g) % colors.length]), "is_promotion", g == 0 ? "1" : "0",
                        "goods_content", "原厂品质，包安装。", "phone", "1380000000" + i,
                        "goods_pic", Arrays.asList(server.image(colors[i])), "goods_content_pic", Arrays.asList(server.image("BDBDBD"))));
            }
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
    }

    private static boolean matches(Map<String, Object> store, ReplacementServer.Req req) {
        String city = req.param("city_name");
        String name = req.param("u_name");
        String carId = req.param("car_id");
        String decoration = req.param("is_decoration");
        String decorateType = req.param("decorate_type_id");
        return (city == null || city.isEmpty() || String.valueOf(store.get("city_name")).contains(city))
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
