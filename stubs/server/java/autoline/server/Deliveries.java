/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;
import static autoline.server.ReplacementServer.where;

import autoline.server.ReplacementServer.ApiError;
import autoline.server.ReplacementServer.Req;

import com.calrato.autoline.api.constant.UriConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Delivery bookings (代发货 / 登记预约): a publisher books, a courier takes the booking, quotes a fee (or
 * refuses), the publisher pays the fee through Orders (order_type 4), and the courier uploads the logistics.
 * order_status: 0 待接件, 1 待取件, 2 去支付, 3 配送中, 4 已完成, 5 已拒收, 6 已取消.
 */
public class Deliveries {

    final ReplacementServer server;
    final List<Map<String, Object>> bookings = new ArrayList<>();

    /** Centres of some cities, for the distance of a booking from the courier (matched on the region names). */
    private static final Object[][] CITIES = {
            {"北京", 39.904, 116.407}, {"上海", 31.230, 121.474}, {"天津", 39.084, 117.201}, {"重庆", 29.563, 106.551},
            {"广州", 23.129, 113.264}, {"深圳", 22.543, 114.058}, {"杭州", 30.274, 120.155}, {"南京", 32.060, 118.797},
            {"苏州", 31.299, 120.585}, {"成都", 30.573, 104.066}, {"武汉", 30.593, 114.305}, {"西安", 34.342, 108.940},
            {"长沙", 28.228, 112.939}, {"郑州", 34.747, 113.625}, {"济南", 36.651, 117.120}, {"青岛", 36.067, 120.383},
            {"沈阳", 41.806, 123.432}, {"哈尔滨", 45.803, 126.535}, {"石家庄", 38.042, 114.515}, {"合肥", 31.821, 117.227},
            {"福州", 26.075, 119.306}, {"厦门", 24.480, 118.089}, {"昆明", 24.880, 102.833},
    };

    Deliveries(ReplacementServer server) {
        this.server = server;
        server.route(UriConstant.ADD_GOODS_INFO, this::book);
        server.route(UriConstant.MY_RELEASE_WAIT_LIST, req -> {
            Map<String, Object> user = req.user();
            String status = req.param("order_status");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : newestFirst()) {
                if (user.get("u_id").equals(b.get("u_id")) && (status == null || status.equals(b.get("order_status")))) {
                    rows.add(listRow(b));
                }
            }
            return obj("substituteShipmentList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.CANCEL_WAIT_RECORD, req -> {
            Map<String, Object> b = mine(req);
            if (!"0".equals(b.get("order_status")) && !"1".equals(b.get("order_status")) && !"2".equals(b.get("order_status"))) {
                throw new ApiError("该预约当前不能取消");
            }
            b.put("order_status", "6");
            return new ReplacementServer.Reply("取消成功", null);
        });
        server.route(UriConstant.WAIT_RECORD2, req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> b : newestFirst()) {
                if ("0".equals(b.get("order_status")) && !user.get("u_id").equals(b.get("u_id"))) {
                    open.add(b);
                }
            }
            double[] here = point(req.param("lat"), req.param("lng"));
            if (here != null) {
                // 由近到远；无法定位的预约排在最后
                open.sort(Comparator.comparingDouble(b -> distance(here, b)));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : open) {
                rows.add(listRow(b));
            }
            return obj("substituteShipmentList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.RECEVICE_ORDER, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> b = find(req.param("deliver_id"));
            if (user.get("u_id").equals(b.get("u_id"))) {
                throw new ApiError("不能接自己发布的预约");
            }
            if (!"0".equals(b.get("order_status"))) {
                throw new ApiError("该预约已被接单或已取消");
            }
            Object name = user.get("real_name") != null ? user.get("real_name") : user.get("u_name");
            b.put("express_person_id", user.get("u_id"));
            b.put("express_person_info", name == null ? user.get("phone") : name + " " + user.get("phone"));
            b.put("order_status", "1");
            return new ReplacementServer.Reply("接单成功", null);
        });
        server.route(UriConstant.MY_RECEIVE_LIST, req -> {
            Map<String, Object> user = req.user();
            // 接到的预约都不在 0（待接件），order_status 为 0 或不传时列出全部
            String status = req.param("order_status");
            boolean all = status == null || status.isEmpty() || "0".equals(status);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : newestFirst()) {
                if (user.get("u_id").equals(b.get("express_person_id")) && (all || status.equals(b.get("order_status")))) {
                    rows.add(listRow(b));
                }
            }
            return obj("substituteShipmentList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.GOODS_INFO, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> b = find(req.param("deliver_id"));
            if (!user.get("u_id").equals(b.get("u_id")) && !user.get("u_id").equals(b.get("express_person_id"))) {
                throw new ApiError("无权查看该预约");
            }
            return obj("substituteShipmentDetail", obj("person", b.get("person"), "phone", b.get("phone"),
                    "province_name", b.get("province"), "city_name", b.get("city"), "area_name", b.get("area"),
                    "address", b.get("address"), "cargo_type", b.get("cargo_type")));
        });
        server.route(UriConstant.CONFIRM_RECEIVE, req -> {
            Map<String, Object> b = taken(req);
            if (!"1".equals(b.get("order_status"))) {
                throw new ApiError("该预约当前不能确认");
            }
            if ("1".equals(req.param("order_status"))) {
                BigDecimal fee;
                try {
                    fee = new BigDecimal(req.str("money").trim()).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    throw new ApiError("请输入正确的服务费用");
                }
                if (fee.signum() <= 0) {
                    throw new ApiError("请输入正确的服务费用");
                }
                if (req.list("shipping_list_pic[]").isEmpty()) {
                    throw new ApiError("请上传发货商品清单");
                }
                b.put("money", fee.toPlainString());
                b.put("receive_pic", new ArrayList<>(req.list("shipping_list_pic[]")));
                b.put("receive_content", req.str("content"));
                b.put("order_status", "2");
                return new ReplacementServer.Reply("已确认，等待商户支付", null);
            } else if ("2".equals(req.param("order_status"))) {
                if (req.str("content").trim().isEmpty()) {
                    throw new ApiError("请填写拒绝原因");
                }
                b.put("refuse_reason", req.str("content"));
                b.put("order_status", "5");
                return new ReplacementServer.Reply("已拒收", null);
            }
            throw new ApiError("参数错误");
        });
        server.route(UriConstant.UPLOAD_GOODS_INFO, req -> {
            Map<String, Object> b = taken(req);
            if (!"3".equals(b.get("order_status"))) {
                throw new ApiError("该预约当前不能上传物流信息");
            }
            if (req.str("logistics_company").trim().isEmpty()) {
                throw new ApiError("请输入物流公司");
            }
            if (req.str("logistics_numbers").trim().isEmpty()) {
                throw new ApiError("请输入物流单号");
            }
            if (req.list("logistics_detailed_list[]").isEmpty()) {
                throw new ApiError("请上传物流货运清单");
            }
            b.put("logistics_company", req.str("logistics_company"));
            b.put("logistics_numbers", req.str("logistics_numbers"));
            b.put("logistics_detailed_list", new ArrayList<>(req.list("logistics_detailed_list[]")));
            b.put("order_status", "4");
            return new ReplacementServer.Reply("上传成功", null);
        });
        wireOrders();
    }

    /** ADD_GOODS_INFO: shipment_type 1 from FillGoodsInfo, 2 (for an order; the count comes as logistics_numbers) from OtherFillGoodsInfo. */
    private Object book(Req req) {
        Map<String, Object> user = req.user();
        String type = req.str("shipment_type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError("发货类型错误");
        }
        String cargoType = req.str("cargo_type");
        String count = "1".equals(type) ? req.str("cargo_number") : req.str("logistics_numbers");
        if (req.str("real_name").trim().isEmpty()) {
            throw new ApiError("请输入收货人");
        }
        if (req.str("phone").trim().isEmpty()) {
            throw new ApiError("请输入收货人联系方式");
        }
        if (req.str("address").trim().isEmpty()) {
            throw new ApiError("请输入收货地址");
        }
        if (req.str("province_code").isEmpty() || req.str("city_code").isEmpty()) {
            throw new ApiError("请选择所在地");
        }
        int number;
        try {
            number = Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1 || number > 999) {
            throw new ApiError("请选择数量");
        }
        if ("1".equals(type)) {
            if (!"1".equals(cargoType) && !"2".equals(cargoType)) {
                throw new ApiError("请选择发货类型");
            }
            if (req.list("shipping_list_pic[]").isEmpty()) {
                throw new ApiError("请上传发货物品清单");
            }
        }
        Map<String, Object> store = storeOf(user);
        String goods = ("1".equals(cargoType) ? "大件，" : "2".equals(cargoType) ? "小件，" : "") + "共" + number + "件";
        String content = req.str("content").trim();
        bookings.add(obj("deliver_id", String.valueOf(bookings.size() + 1), "u_id", user.get("u_id"),
                "platform_order_id", req.str("order_id"), "shipment_type", type, "order_status", "0",
                "person", req.str("real_name"), "phone", req.str("phone"),
                "province_code", req.str("province_code"), "city_code", req.str("city_code"), "area_code", req.str("area_code"),
                "province", regionName(server, req.str("province_code")), "city", regionName(server, req.str("city_code")),
                "area", regionName(server, req.str("area_code")), "address", req.str("address"),
                "cargo_type", cargoType, "cargo_number", String.valueOf(number),
                "list_of_goods", content.isEmpty() ? goods : goods + "（" + content + "）",
                "shipping_list_pic", new ArrayList<>(req.list("shipping_list_pic[]")), "content", content,
                "express_person_id", "", "express_person_info", "",
                "business_name", store != null ? store.get("u_name") : user.get("u_name") != null ? user.get("u_name") : user.get("phone"),
                "cover_pic", store != null ? store.get("cover_pic") : user.get("head_img"),
                "create_time", String.valueOf(System.currentTimeMillis() / 1000), "money", ""));
        return new ReplacementServer.Reply("预约成功，等待快递员接件", null);
    }

    /** The publisher has paid the fee of this booking (order_type 4): 去支付 → 配送中. */
    public void paid(String deliverId) {
        for (Map<String, Object> b : bookings) {
            if (b.get("deliver_id").equals(deliverId) && "2".equals(b.get("order_status"))) {
                b.put("order_status", "3");
            }
        }
    }

    /** The bookings this user published, oldest first. */
    public List<Map<String, Object>> bookingsOf(Object uId) {
        return where(bookings, "u_id", uId);
    }

    /** What Orders needs to bill a booking's fee; null for an unknown booking. */
    Map<String, Object> feeInfo(String deliverId) {
        for (Map<String, Object> b : bookings) {
            if (b.get("deliver_id").equals(deliverId)) {
                if (!"2".equals(b.get("order_status"))) {
                    throw new ApiError("该预约当前无需支付");
                }
                return obj("fee", b.get("money"), "name", "代发货服务费（" + b.get("list_of_goods") + "）",
                        "pic", b.get("cover_pic"), "u_id", b.get("u_id"));
            }
        }
        return null;
    }

    /** The hooks of Orders for order_type 4. */
    private void wireOrders() {
        server.orders.deliveryFee = this::feeInfo;
        server.orders.onDeliveryPaid = this::paid;
    }

    /** Name of a region code from the catalogue ("" when unknown). Also used by UsedCars and Wallets. */
    static String regionName(ReplacementServer server, String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        String name = server.catalog.name(code);
        return name == null ? "" : name;
    }

    /** The store or repair-shop profile of a certified business user, or null. */
    private Map<String, Object> storeOf(Map<String, Object> user) {
        if (!"1".equals(user.get("is_authentication")) || "4".equals(user.get("type"))) {
            return null;
        }
        Map<String, Object> store = first(server.stores.stores, "owner_id", user.get("u_id"));
        return store != null ? store : first(server.stores.repairShops, "owner_id", user.get("u_id"));
    }

    private Map<String, Object> find(String deliverId) {
        Map<String, Object> b = first(bookings, "deliver_id", deliverId);
        if (b == null) {
            throw new ApiError("预约不存在");
        }
        return b;
    }

    /** The request's booking, published by its user. */
    private Map<String, Object> mine(Req req) {
        return booking(req, "u_id");
    }

    /** The request's booking, taken by its user. */
    private Map<String, Object> taken(Req req) {
        return booking(req, "express_person_id");
    }

    /** The request's booking, whose field userKey holds the request's user. */
    private Map<String, Object> booking(Req req, String userKey) {
        Map<String, Object> user = req.user();
        Map<String, Object> b = find(req.param("deliver_id"));
        if (!user.get("u_id").equals(b.get(userKey))) {
            throw new ApiError("无权操作该预约");
        }
        return b;
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            rows.add(bookings.get(i));
        }
        return rows;
    }

    private static Map<String, Object> listRow(Map<String, Object> b) {
        return obj("deliver_id", b.get("deliver_id"), "u_id", b.get("u_id"), "platform_order_id", b.get("platform_order_id"),
                "shipment_type", b.get("shipment_type"), "order_status", b.get("order_status"), "person", b.get("person"),
                "phone", b.get("phone"), "province", b.get("province"), "city", b.get("city"), "area", b.get("area"),
                "address", b.get("address"), "list_of_goods", b.get("list_of_goods"),
                "express_person_id", b.get("express_person_id"), "express_person_info", b.get("express_person_info"),
                "business_name", b.get("business_name"), "cover_pic", b.get("cover_pic"), "create_time", b.get("create_time"));
    }

    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres from here to the booking's city (by its region names); unknown cities count as farthest. */
    private static double distance(double[] here, Map<String, Object> b) {
        String place = String.valueOf(b.get("province")) + b.get("city") + b.get("area");
        for (Object[] city : CITIES) {
            if (place.contains((String) city[0])) {
                double lat1 = Math.toRadians(here[0]);
                double lat2 = Math.toRadians((Double) city[1]);
                double dLat = lat2 - lat1;
                double dLng = Math.toRadians((Double) city[2] - here[1]);
                double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
                return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            }
        }
        return Double.MAX_VALUE;
    }
}
