/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;
import static autoline.server.ReplacementServer.where;

import com.calrato.autoline.api.constant.UriConstant;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Shipping addresses, orders (order_type 1 goods, 2 accepted want-buy offers, 3 used car, 4 delivery fee) with
 * pay_status 1待支付 2待发货 3已发货 4已完成 5已取消 6退款中 7退款成功 8拒绝退款, and vouchers. Nothing is
 * really paid here: ALI_PAY / WX_PAY hand out order strings the payment stand-ins never complete.
 */
public class Orders {

    final ReplacementServer server;
    final List<Map<String, Object>> addresses = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Voucher templates {id, name, value, type ("1" 满减劵 / "2" 代金劵), full (满额), start_time, end_time}. */
    final List<Map<String, Object>> vouchers = new ArrayList<>();
    /** Claimed vouchers {id, u_id, voucher_id, name, value, type, full, start_time, end_time, used}. */
    final List<Map<String, Object>> tickets = new ArrayList<>();
    private int nextAddress = 1;

    /** Set by Deliveries: deliver_id → {"fee": amount, "name": text, optional "pic", optional "u_id" (the payer)}, or null. */
    public Function<String, Map<String, Object>> deliveryFee;
    /** Set by Deliveries: told the deliver_id when its fee order is paid. */
    public Consumer<String> onDeliveryPaid;

    Orders(ReplacementServer server) {
        this.server = server;
        String start = LocalDate.now().toString();
        String end = LocalDate.now().plusDays(30).toString();
        vouchers.add(obj("id", "1", "name", "满200减20", "value", "20", "type", "1", "full", "200", "start_time", start, "end_time", end));
        vouchers.add(obj("id", "2", "name", "10元代金劵", "value", "10", "type", "2", "full", "0", "start_time", start, "end_time", end));
        vouchers.add(obj("id", "3", "name", "满500减60", "value", "60", "type", "1", "full", "500", "start_time", start, "end_time", end));

        // 收货地址
        server.route(UriConstant.GET_ADDRESS_LIST, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(addressesOf(req.user()))) {
                rows.add(obj("id", a.get("id"), "name", a.get("name"), "phone", a.get("phone"), "address", fullAddress(a),
                        "province_code", a.get("province_code"), "city_code", a.get("city_code"), "area_code", a.get("area_code")));
            }
            return obj("harvestAddressList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.ADDRESS_DETAIL, req -> {
            Map<String, Object> a = address(req.user(), req.param("user_address_id"));
            return obj("harvestAddressDetail", obj("name", a.get("name"), "phone", a.get("phone"),
                    "province_name", a.get("province_name"), "city_name", a.get("city_name"), "area_name", a.get("area_name"),
                    "address", a.get("address")));
        });
        server.route(UriConstant.ADD_ADDRESS, req -> {
            Map<String, Object> user = req.user();
            String id = req.param("user_address_id");
            Map<String, Object> a = id == null || id.isEmpty() ? null : address(user, id);
            if (req.str("name").trim().isEmpty()) {
                throw new ReplacementServer.ApiError("请输入姓名");
            }
            if (req.str("phone").trim().isEmpty()) {
                throw new ReplacementServer.ApiError("请输入手机号");
            }
            String[] codes = {req.param("province_code"), req.param("city_code"), req.param("area_code")};
            boolean newArea = codes[0] != null && !codes[0].isEmpty();
            String[] names = new String[3];
            if (newArea || a == null) {
                for (int i = 0; i < 3; i++) {
                    // a city with no districts has an empty area_code
                    names[i] = codes[i] == null ? null : i == 2 && codes[i].isEmpty() ? "" : regionName(codes[i]);
                    if (names[i] == null) {
                        throw new ReplacementServer.ApiError("请选择地区");
                    }
                }
            }
            if (req.str("address").trim().isEmpty()) {
                throw new ReplacementServer.ApiError("请输入详细地址");
            }
            if (a == null) {
                a = obj("id", String.valueOf(nextAddress++), "u_id", user.get("u_id"));
                addresses.add(a);
            }
            a.put("name", req.str("name").trim());
            a.put("phone", req.str("phone").trim());
            a.put("address", req.str("address").trim());
            if (names[0] != null) {
                a.put("province_code", codes[0]);
                a.put("city_code", codes[1]);
                a.put("area_code", codes[2]);
                a.put("province_name", names[0]);
                a.put("city_name", names[1]);
                a.put("area_name", names[2]);
            }
            return new ReplacementServer.Reply("保存成功", null);
        });
        server.route(UriConstant.DEL_ADDRESS, req -> {
            addresses.remove(address(req.user(), req.param("user_address_id")));
            return new ReplacementServer.Reply("删除成功", null);
        });

        // 确认订单 / 生成订单
        server.route(UriConstant.ORDER_DETAILS, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> item = item(user, req.str("order_type"), req.str("goods_id"));
            List<Map<String, Object>> own = addressesOf(user);
            Map<String, Object> latest = own.isEmpty() ? null : own.get(own.size() - 1);
            Map<String, Object> userAddress = latest == null ? obj("id", "", "name", "", "phone", "", "address", "")
                    : obj("id", latest.get("id"), "name", latest.get("name"), "phone", latest.get("phone"), "address", fullAddress(latest));
            return obj("goodsData", obj("goods_pic", item.get("goods_pic"), "goods_name", item.get("goods_name"),
                    "present_price", ((BigDecimal) item.get("price")).floatValue()), "userAddress", userAddress);
        });
        server.route(UriConstant.PRODUCE_ORDER, req -> {
            Map<String, Object> user = req.user();
            String type = req.str("order_type");
            Map<String, Object> item = item(user, type, req.str("goods_id"));
            Map<String, Object> receiving = null;
            if (!"4".equals(type)) {
                String addressId = req.param("user_address_id");
                if (addressId == null || addressId.isEmpty()) {
                    throw new ReplacementServer.ApiError("请选择收货信息");
                }
                Map<String, Object> a = address(user, addressId);
                receiving = obj("name", a.get("name"), "phone", a.get("phone"), "province_name", a.get("province_name"),
                        "city_name", a.get("city_name"), "area_name", a.get("area_name"), "address", a.get("address"));
            }
            BigDecimal price = (BigDecimal) item.get("price");
            Map<String, Object> ticket = null;
            String ticketId = req.param("ticket_id");
            if (ticketId != null && !ticketId.isEmpty()) {
                ticket = ticket(user, ticketId);
                if (!"0".equals(ticket.get("used")) || LocalDate.now().toString().compareTo((String) ticket.get("end_time")) > 0) {
                    throw new ReplacementServer.ApiError("该代金劵不可用");
                }
                if (price.compareTo(new BigDecimal((String) ticket.get("full"))) < 0) {
                    throw new ReplacementServer.ApiError("未达到代金劵的使用金额");
                }
                price = price.subtract(new BigDecimal((String) ticket.get("value"))).max(BigDecimal.ZERO);
                ticket.put("used", "1");
            }
            String orderId = String.valueOf(orders.size() + 1);
            orders.add(obj("order_id", orderId, "u_id", user.get("u_id"), "order_type", type, "goods_id", req.str("goods_id"),
                    "goods_name", item.get("goods_name"), "goods_pic", item.get("goods_pic"),
                    "order_money", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), "pay_status", "1",
                    "ticket_id", ticket == null ? "" : ticket.get("id"), "receiving_address", receiving,
                    "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return obj("id", orderId);
        });

        // 支付：只下发支付参数，支付结果由支付平台通知
        server.route(UriConstant.ALI_PAY, req -> {
            Map<String, Object> order = unpaid(req.user(), req.param("order_id"));
            String orderInfo = "out_trade_no=" + order.get("order_id") + "&total_amount=" + order.get("order_money")
                    + "&subject=" + java.net.URLEncoder.encode(String.join("", names(order)), "UTF-8");
            return new ReplacementServer.Reply("获取支付信息成功", Arrays.asList(orderInfo));
        });
        server.route(UriConstant.WX_PAY, req -> {
            Map<String, Object> order = unpaid(req.user(), req.param("order_id"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepayId = "wx" + order.get("order_id") + nonce.substring(0, 16);
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signed = "appid=" + UriConstant.WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + UriConstant.WX_PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timeStamp;
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            return new ReplacementServer.Reply("获取支付信息成功", obj("nonce_str", nonce, "package", "Sign=WXPay",
                    "prepay_id", prepayId, "timeStamp", timeStamp, "sign", sign.toString()));
        });

        // 我的订单（代发货运费订单不在其中）；order_status 0 为全部，其余为 pay_status
        server.route(UriConstant.MY_RECORD_LIST, req -> {
            Map<String, Object> user = req.user();
            String status = String.valueOf(req.intParam("order_status", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : newestFirst(orders)) {
                if (user.get("u_id").equals(order.get("u_id")) && !"4".equals(order.get("order_type"))
                        && ("0".equals(status) || status.equals(order.get("pay_status")))) {
                    rows.add(obj("order_id", order.get("order_id"), "goods_pic", order.get("goods_pic"),
                            "goods_name", order.get("goods_name"), "order_money", order.get("order_money"),
                            "pay_status", order.get("pay_status")));
                }
            }
            return obj("orderList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.RECORD_DETAILS, req -> {
            Map<String, Object> order = order(req.user(), req.param("order_id"));
            return obj("orderDetails", obj("order_type", order.get("order_type"), "receiving_address", order.get("receiving_address"),
                    "goods_pic", order.get("goods_pic"), "goods_name", order.get("goods_name"),
                    "order_money", order.get("order_money"), "pay_status", order.get("pay_status")));
        });
        server.route(UriConstant.CANCEL_ORDER, req -> {
            Map<String, Object> order = order(req.user(), req.param("order_id"));
            if (!"1".equals(order.get("pay_status"))) {
                throw new ReplacementServer.ApiError("只能取消待支付的订单");
            }
            order.put("pay_status", "5");
            for (Map<String, Object> ticket : tickets) {
                if (ticket.get("id").equals(order.get("ticket_id"))) {
                    ticket.put("used", "0");
                }
            }
            return new ReplacementServer.Reply("取消订单成功", null);
        });
        server.route(UriConstant.CONFIRM_RECEIPT, req -> {
            Map<String, Object> order = order(req.user(), req.param("order_id"));
            if (!"3".equals(order.get("pay_status"))) {
                throw new ReplacementServer.ApiError("只能确认已发货的订单");
            }
            order.put("pay_status", "4");
            return new ReplacementServer.Reply("确认收货成功", null);
        });

        // 代金劵
        server.route(UriConstant.JUAN_LIST, req -> {
            String today = LocalDate.now().toString();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : vouchers) {
                if (today.compareTo((String) v.get("end_time")) <= 0) {
                    rows.add(obj("id", v.get("id"), "value", v.get("value"), "type", v.get("type"),
                            "start_time", v.get("start_time"), "end_time", v.get("end_time")));
                }
            }
            return obj("voucherList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.GET_JUAN, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> voucher = null;
            for (Map<String, Object> v : vouchers) {
                if (v.get("id").equals(req.param("id"))) {
                    voucher = v;
                }
            }
            if (voucher == null || LocalDate.now().toString().compareTo((String) voucher.get("end_time")) > 0) {
                throw new ReplacementServer.ApiError("代金劵不存在或已过期");
            }
            for (Map<String, Object> t : tickets) {
                if (t.get("u_id").equals(user.get("u_id")) && t.get("voucher_id").equals(voucher.get("id"))) {
                    throw new ReplacementServer.ApiError("您已领取过该代金劵");
                }
            }
            tickets.add(obj("id", String.valueOf(tickets.size() + 1), "u_id", user.get("u_id"), "voucher_id", voucher.get("id"),
                    "name", voucher.get("name"), "value", voucher.get("value"), "type", voucher.get("type"),
                    "full", voucher.get("full"), "start_time", voucher.get("start_time"), "end_time", voucher.get("end_time"),
                    "used", "0"));
            return new ReplacementServer.Reply("领取成功", null);
        });
        server.route(UriConstant.MY_JUAN_LIST, req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : newestFirst(tickets)) {
                if (t.get("u_id").equals(user.get("u_id")) && "0".equals(t.get("used"))) {
                    rows.add(obj("id", t.get("id"), "name", t.get("name"), "value", t.get("value"), "type", t.get("type"),
                            "start_time", t.get("start_time"), "end_time", t.get("end_time")));
                }
            }
            return obj("ticketList", ReplacementServer.page(rows, req, 10));
        });
    }

    /** What is being bought: {goods_name (list), goods_pic, price (BigDecimal)}. */
    private Map<String, Object> item(Map<String, Object> user, String type, String ref) {
        switch (type) {
            case "1": {
                Map<String, Object> goods = server.stores.goods(ref);
                if (goods == null) {
                    throw new ReplacementServer.ApiError("商品不存在");
                }
                return obj("goods_name", Arrays.asList(goods.get("goods_name")), "goods_pic", goods.get("goods_cover_pic"),
                        "price", new BigDecimal(String.valueOf(goods.get("present_price"))));
            }
            case "2": {
                Map<String, Object> wb = server.wantBuys.find(ref);
                if (!user.get("u_id").equals(wb.get("u_id"))) {
                    throw new ReplacementServer.ApiError("这不是您发布的求购");
                }
                List<Map<String, Object>> accepted = server.wantBuys.acceptedLines(wb);
                if (accepted.isEmpty()) {
                    throw new ReplacementServer.ApiError("请先接受报价");
                }
                LinkedHashSet<Object> names = new LinkedHashSet<>();
                BigDecimal price = BigDecimal.ZERO;
                String pic = ((List<?>) wb.get("content_pic")).isEmpty() ? "" : String.valueOf(((List<?>) wb.get("content_pic")).get(0));
                for (Map<String, Object> line : accepted) {
                    names.add(line.get("goods_name"));
                    price = price.add(new BigDecimal((String) line.get("money")));
                    if (!String.valueOf(line.get("invoice_pic")).isEmpty()) {
                        pic = (String) line.get("invoice_pic");
                    }
                }
                return obj("goods_name", new ArrayList<>(names), "goods_pic", pic, "price", price);
            }
            case "3": {
                Map<String, Object> car = first(server.usedCars.cars, "sc_id", ref);
                if (car == null) {
                    throw new ReplacementServer.ApiError("车辆不存在");
                }
                return obj("goods_name", Arrays.asList(car.get("car_vehicle_payment_name")), "goods_pic", car.get("car_picture"),
                        "price", new BigDecimal(String.valueOf(car.get("price"))));
            }
            case "4": {
                Map<String, Object> fee = deliveryFee == null ? null : deliveryFee.apply(ref);
                if (fee == null || (fee.get("u_id") != null && !fee.get("u_id").equals(user.get("u_id")))) {
                    throw new ReplacementServer.ApiError("没有待支付的运费");
                }
                return obj("goods_name", Arrays.asList(fee.get("name")), "goods_pic", fee.get("pic") == null ? "" : fee.get("pic"),
                        "price", new BigDecimal(String.valueOf(fee.get("fee"))));
            }
            default:
                throw new ReplacementServer.ApiError("订单类型错误");
        }
    }

    Map<String, Object> byId(String orderId) {
        return first(orders, "order_id", orderId);
    }

    private Map<String, Object> order(Map<String, Object> user, String orderId) {
        Map<String, Object> order = byId(orderId);
        if (order == null || !order.get("u_id").equals(user.get("u_id"))) {
            throw new ReplacementServer.ApiError("订单不存在");
        }
        return order;
    }

    private Map<String, Object> unpaid(Map<String, Object> user, String orderId) {
        Map<String, Object> order = order(user, orderId);
        if (!"1".equals(order.get("pay_status"))) {
            throw new ReplacementServer.ApiError("订单不是待支付状态");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Map<String, Object> order) {
        List<String> names = new ArrayList<>();
        for (Object name : (List<Object>) order.get("goods_name")) {
            names.add(String.valueOf(name));
        }
        return names;
    }

    private Map<String, Object> ticket(Map<String, Object> user, String ticketId) {
        for (Map<String, Object> t : tickets) {
            if (t.get("id").equals(ticketId) && t.get("u_id").equals(user.get("u_id"))) {
                return t;
            }
        }
        throw new ReplacementServer.ApiError("代金劵不存在");
    }

    private List<Map<String, Object>> addressesOf(Map<String, Object> user) {
        return where(addresses, "u_id", user.get("u_id"));
    }

    private Map<String, Object> address(Map<String, Object> user, String id) {
        Map<String, Object> a = first(addressesOf(user), "id", id);
        if (a == null) {
            throw new ReplacementServer.ApiError("地址不存在");
        }
        return a;
    }

    private static String fullAddress(Map<String, Object> a) {
        return "" + a.get("province_name") + a.get("city_name") + a.get("area_name") + a.get("address");
    }

    /** Adds a voucher template (no minimum spend) valid from today for 30 days; returns it. */
    public Map<String, Object> addVoucher(String name, String value, String type) {
        Map<String, Object> voucher = obj("id", String.valueOf(vouchers.size() + 1), "name", name, "value", value, "type", type,
                "full", "0", "start_time", LocalDate.now().toString(), "end_time", LocalDate.now().plusDays(30).toString());
        vouchers.add(voucher);
        return voucher;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private String regionName(String code) {
        return server.catalog.name(code);
    }
}
