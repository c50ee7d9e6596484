/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;

import autoline.server.ReplacementServer.ApiError;
import autoline.server.ReplacementServer.Req;

import com.calrato.autoline.api.constant.UriConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Used cars of both kinds (secondhand_car_type 1 普通, 2 残值), newest first. */
public class UsedCars {

    final ReplacementServer server;
    final List<Map<String, Object>> cars = new ArrayList<>();

    UsedCars(ReplacementServer server) {
        this.server = server;
        String[][] seed = {{"大众 朗逸 2018款", "2018-05", "6.2", "7.80", "1", "朝阳区", "张先生", "13900000001", "2020-01-06"},
                {"丰田 卡罗拉 2016款", "2016-09", "9.5", "6.50", "1", "海淀区", "李女士", "13900000002", "2020-01-08"},
                {"本田 雅阁 2012款", "2012-03", "18.0", "2.30", "2", "丰台区", "王先生", "13900000003", "2020-01-10"}};
        for (int i = 0; i < seed.length; i++) {
            String[] name = seed[i][0].split(" ");
            cars.add(obj("sc_id", String.valueOf(i + 1), "car_vehicle_payment_name", seed[i][0], "listing_time", seed[i][1],
                    "mileage", seed[i][2], "price", seed[i][3], "secondhand_car_type", seed[i][4], "car_picture", server.image("607D8B"),
                    "u_id", "", "is_order", "0", "car_brand_name", name[0], "car_vehicle_name", name[1],
                    "create_time", seed[i][8], "province_name", "北京市", "city_name", "北京市", "area_name", seed[i][5],
                    "address", "", "user_name", seed[i][6], "phone", seed[i][7], "remarks", "",
                    "car_picture_pic", Arrays.asList(server.image("607D8B"), server.image("90A4AE")),
                    "TIM_user_name", "seller" + (i + 1), "TIM_nick_name", seed[i][6], "TIM_faceUrl", ""));
        }
        server.route(UriConstant.USED_CAR_LIST, req -> {
            String type = req.param("secondhand_car_type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                if (type == null || type.equals(car.get("secondhand_car_type"))) {
                    rows.add(obj("sc_id", car.get("sc_id"), "u_id", car.get("u_id"), "is_order", car.get("is_order"),
                            "car_picture", car.get("car_picture"), "mileage", car.get("mileage"), "price", car.get("price"),
                            "car_brand_name", car.get("car_brand_name"), "car_vehicle_name", car.get("car_vehicle_name"),
                            "car_vehicle_payment_name", car.get("car_vehicle_payment_name"), "listing_time", car.get("listing_time"),
                            "create_time", car.get("create_time"), "province_name", car.get("province_name"),
                            "city_name", car.get("city_name"), "area_name", car.get("area_name"), "address", car.get("address")));
                }
            }
            return obj("secondhandCarList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.USED_CAR_DETAIL, req -> {
            Map<String, Object> car = first(cars, "sc_id", req.param("sc_id"));
            if (car == null) {
                throw new ApiError("该车辆不存在");
            }
            return obj("secondhandCarDetail", obj("sc_id", car.get("sc_id"), "u_id", car.get("u_id"),
                    "is_order", car.get("is_order"), "user_name", car.get("user_name"), "phone", car.get("phone"),
                    "mileage", car.get("mileage"), "price", car.get("price"), "car_brand_name", car.get("car_brand_name"),
                    "car_vehicle_name", car.get("car_vehicle_name"), "car_vehicle_payment_name", car.get("car_vehicle_payment_name"),
                    "listing_time", car.get("listing_time"), "create_time", car.get("create_time"),
                    "province_name", car.get("province_name"), "city_name", car.get("city_name"),
                    "area_name", car.get("area_name"), "address", car.get("address"),
                    "secondhand_car_type", car.get("secondhand_car_type"), "car_picture_pic", car.get("car_picture_pic"),
                    "TIM_nick_name", car.get("TIM_nick_name"), "TIM_faceUrl", car.get("TIM_faceUrl"),
                    "TIM_user_name", car.get("TIM_user_name")));
        });
        server.route(UriConstant.RELEASE_USED_CAR, this::release);
    }

    /** The used cars, newest first (rows as stored). */
    public List<Map<String, Object>> cars() {
        return cars;
    }

    private Object release(Req req) {
        Map<String, Object> user = req.user();
        String type = req.str("secondhand_car_type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError("请选择二手车类型");
        }
        String[][] required = {{"car_vehicle_type_id", "请选择车系"}, {"listing_time", "请输入汽车首次挂牌时间"},
                {"mileage", "请输入里程"}, {"price", "请输入价格"}, {"city_code", "请选择地点"},
                {"user_name", "请输入名字"}, {"phone", "请输入电话"}};
        for (String[] r : required) {
            if (req.str(r[0]).trim().isEmpty()) {
                throw new ApiError(r[1]);
            }
        }
        List<String> pictures = new ArrayList<>(req.list("car_picture[]"));
        if (pictures.isEmpty()) {
            throw new ApiError("请上传图片");
        }
        String brand = carName(req.str("car_brand_id"));
        String province = Deliveries.regionName(server, req.str("province_code"));
        String city = Deliveries.regionName(server, req.str("city_code"));
        String area = Deliveries.regionName(server, req.str("area_code"));
        // 发布页把所选地区的名称作为 address 发来，此时不再重复
        String address = req.str("address").equals(province + city + area) ? "" : req.str("address");
        String id = String.valueOf(cars.size() + 1);
        cars.add(0, obj("sc_id", id, "car_vehicle_payment_name", (brand + " " + carName(req.str("vehicle_payment_id"))).trim(),
                "listing_time", req.str("listing_time"), "mileage", req.str("mileage"), "price", req.str("price"),
                "secondhand_car_type", type, "car_picture", pictures.get(0),
                "u_id", user.get("u_id"), "is_order", "0", "car_brand_name", brand,
                "car_vehicle_name", carName(req.str("car_vehicle_type_id")),
                "create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                "province_name", province, "city_name", city, "area_name", area,
                "address", address, "user_name", req.str("user_name"), "phone", req.str("phone"),
                "remarks", req.str("remarks"), "car_picture_pic", pictures,
                "car_brand_id", req.str("car_brand_id"), "car_vehicle_type_id", req.str("car_vehicle_type_id"),
                "vehicle_payment_id", req.str("vehicle_payment_id"), "province_code", req.str("province_code"),
                "city_code", req.str("city_code"), "area_code", req.str("area_code"),
                "TIM_user_name", user.get("TIM_user_name"), "TIM_nick_name", user.get("TIM_nick_name"),
                "TIM_faceUrl", user.get("TIM_faceUrl")));
        return new ReplacementServer.Reply("发布成功", obj("secondhand_car_id", Integer.parseInt(id)));
    }

    /** Name of a brand or series id from the car catalogue ("" when unknown). */
    private String carName(String carId) {
        if (carId == null || carId.isEmpty()) {
            return "";
        }
        String name = server.catalog.carName(carId);
        return name == null ? "" : name;
    }
}
