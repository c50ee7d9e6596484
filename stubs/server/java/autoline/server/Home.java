/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.obj;
import static autoline.server.ReplacementServer.where;

import com.calrato.autoline.api.constant.UriConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The home page: banner, promotion goods, popular stores of the city, open want-buys and used cars. */
public class Home {

    Home(ReplacementServer server) {
        server.route(UriConstant.HOME_INDEX, req -> {
            String city = req.str("city_name").replace("市", "");
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> row : where(server.stores.goods, "is_promotion", "1")) {
                goods.add(obj("goods_id", row.get("goods_id"), "goods_name", row.get("goods_name"),
                        "original_price", row.get("original_price"), "present_price", row.get("present_price"),
                        "goods_cover_pic", row.get("goods_cover_pic")));
            }
            List<Map<String, Object>> stores = new ArrayList<>();
            for (Map<String, Object> store : server.stores.stores) {
                if (String.valueOf(store.get("city_name")).contains(city)) {
                    stores.add(obj("u_id", store.get("u_id"), "u_name", store.get("u_name"),
                            "business_type_name", store.get("business_type_name"), "address", store.get("address"),
                            "cover_pic", store.get("cover_pic")));
                }
            }
            List<Map<String, Object>> wantBuys = new ArrayList<>();
            for (Map<String, Object> wb : where(server.wantBuys.wantBuys, "status", "0")) {
                wantBuys.add(obj("wb_id", wb.get("wb_id"), "goods_name", wb.get("goods_name"),
                        "content_pic", wb.get("content_pic"), "user_business_cover_pic", wb.get("user_business_cover_pic")));
            }
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Map<String, Object> car : server.usedCars.cars) {
                cars.add(obj("sc_id", car.get("sc_id"), "car_vehicle_payment_name", car.get("car_vehicle_payment_name"),
                        "listing_time", car.get("listing_time"), "mileage", car.get("mileage"), "price", car.get("price"),
                        "car_picture", car.get("car_picture")));
            }
            return obj("bannerList", Arrays.asList(server.image("2B7BF6"), server.image("F5A623"), server.image("4CAF50")),
                    "promotionGoodsList", goods, "popularBusinessList", stores.subList(0, Math.min(4, stores.size())),
                    "wantBuyList", wantBuys.subList(0, Math.min(4, wantBuys.size())),
                    "secondhandCarList", cars.subList(0, Math.min(4, cars.size())));
        });
    }
}
