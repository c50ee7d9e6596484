/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;
import static autoline.server.ReplacementServer.where;

import com.calrato.autoline.api.constant.UriConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Want-buy requests (求购) and the offers made on them. A want-buy's status: "0" open, "1" an offer accepted,
 * "2" ended; is_order "1" while not ended, is_offer_status "1" until an offer is accepted ("2"), offer_status
 * "2" once accepted or ended. An offer (offer_type "1" itemised, "2" invoice) has goods lines, each with its
 * own rep_offer_id; accepting lines sets their choice_status "2".
 */
public class WantBuys {

    static final List<String> QUALITIES = Arrays.asList("品牌件", "拆车件", "原厂件");

    final ReplacementServer server;
    final List<Map<String, Object>> wantBuys = new ArrayList<>();
    /** Part lines {p_wb_id, wb_id, parts_name, buy_parts_num}. */
    final List<Map<String, Object>> parts = new ArrayList<>();
    /** Offers {rep_offer_id, wb_id, u_id, offer_type, business_name, business_pic, TIM_*}. */
    final List<Map<String, Object>> offers = new ArrayList<>();
    /** Offer goods lines {rep_offer_id, offer_id, wb_id, p_wb_id, goods_name, offer_quality, money, invoice_pic, choice_status}. */
    final List<Map<String, Object>> lines = new ArrayList<>();
    private int nextPart = 1;
    private int nextOffer = 1;
    private int nextLine = 1;

    WantBuys(ReplacementServer server) {
        this.server = server;
        String[] seedParts = {"前保险杠", "左前大灯", "刹车片"};
        String[] buyers = {"张先生", "李女士", "王师傅"};
        for (int i = 0; i < seedParts.length; i++) {
            Map<String, Object> wb = obj("wb_id", String.valueOf(i + 1), "goods_name", seedParts[i], "status", "0",
                    "content_pic", Arrays.asList(server.image("FF7043")), "user_business_cover_pic", server.image("90A4AE"),
                    "u_id", "", "user_business_name", buyers[i], "release_type", "1",
                    "car_brand_name", "", "car_vehicle_name", "", "car_vehicle_payment_name", "",
                    "offer_quality", Arrays.asList("品牌件", "原厂件"), "remarks", "", "create_time", "2024-05-0" + (i + 1) + " 09:30",
                    "is_order", "1", "is_offer_status", "1", "offer_status", "1", "viewers", new LinkedHashSet<String>());
            wantBuys.add(wb);
            parts.add(obj("p_wb_id", String.valueOf(nextPart++), "wb_id", wb.get("wb_id"), "parts_name", seedParts[i],
                    "buy_parts_num", "1"));
        }

        server.route(UriConstant.ADD_WANT_BUY, req -> {
            Map<String, Object> user = req.user();
            String releaseType = req.str("release_type");
            List<String> qualities = req.list("offer_quality[]");
            List<String> pics = req.list("content_pic[]");
            List<String[]> partRows = new ArrayList<>();
            if ("1".equals(releaseType)) {
                if (req.str("car_brand_id").isEmpty()) {
                    throw new ReplacementServer.ApiError("请选择车系");
                }
                checkQualities(qualities);
                try {
                    for (JsonElement e : new JsonParser().parse(req.str("parts_info")).getAsJsonArray()) {
                        JsonObject part = e.getAsJsonObject();
                        String name = part.has("parts_name") ? part.get("parts_name").getAsString().trim() : "";
                        int num = part.has("buy_parts_num") ? part.get("buy_parts_num").getAsInt() : 0;
                        if (name.isEmpty() || num < 1) {
                            throw new ReplacementServer.ApiError("请填写配件信息");
                        }
                        partRows.add(new String[]{name, String.valueOf(num)});
                    }
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException
                         | com.google.gson.JsonParseException e) {
                    throw new ReplacementServer.ApiError("请添加配件");
                }
                if (partRows.isEmpty()) {
                    throw new ReplacementServer.ApiError("请添加配件");
                }
                if (pics.isEmpty()) {
                    throw new ReplacementServer.ApiError("请上传配件信息");
                }
            } else if ("2".equals(releaseType)) {
                checkQualities(qualities);
                if (pics.isEmpty()) {
                    throw new ReplacementServer.ApiError("请上传配件图片");
                }
            } else {
                throw new ReplacementServer.ApiError("发布类型错误");
            }
            String id = String.valueOf(wantBuys.size() + 1);
            List<String> names = new ArrayList<>();
            for (String[] row : partRows) {
                parts.add(obj("p_wb_id", String.valueOf(nextPart++), "wb_id", id, "parts_name", row[0], "buy_parts_num", row[1]));
                names.add(row[0]);
            }
            wantBuys.add(obj("wb_id", id, "goods_name", names.isEmpty() ? "求购清单" : String.join(",", names), "status", "0",
                    "content_pic", new ArrayList<>(pics), "user_business_cover_pic", user.get("head_img"),
                    "u_id", user.get("u_id"), "user_business_name", displayName(user), "release_type", releaseType,
                    "car_brand_name", carName(req.param("car_brand_id")), "car_vehicle_name", carName(req.param("car_vehicle_type_id")),
                    "car_vehicle_payment_name", carName(req.param("vehicle_payment_id")),
                    "offer_quality", new ArrayList<>(new LinkedHashSet<>(qualities)), "remarks", req.str("remarks"),
                    "create_time", now(), "is_order", "1", "is_offer_status", "1", "offer_status", "1",
                    "viewers", new LinkedHashSet<String>()));
            return new ReplacementServer.Reply("1".equals(releaseType) ? "发布求购信息成功" : "发布求购清单成功",
                    obj("want_buy_id", Integer.parseInt(id)));
        });

        // 商家看到的求购信息：未结束、未接受报价、不是自己发布的
        server.route(UriConstant.BUY_INFO_LIST, req -> {
            Map<String, Object> user = req.optUser();
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> wb : newestFirst(wantBuys)) {
                if ("0".equals(wb.get("status")) && (user == null || !user.get("u_id").equals(wb.get("u_id")))) {
                    open.add(wb);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> wb : ReplacementServer.page(open, req, 20)) {
                if (user != null) {
                    viewers(wb).add((String) user.get("u_id"));
                }
                rows.add(listRow(wb));
            }
            return obj("wantBuyList", rows);
        });

        server.route(UriConstant.RELEASE_LIST, req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> wb : newestFirst(wantBuys)) {
                if (user.get("u_id").equals(wb.get("u_id"))) {
                    mine.add(wb);
                }
            }
            return obj("wantBuyList", listRows(ReplacementServer.page(mine, req, 20)));
        });

        server.route(UriConstant.OFFER_LIST, req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> quoted = new ArrayList<>();
            for (Map<String, Object> wb : newestFirst(wantBuys)) {
                if (!offersOf(wb, (String) user.get("u_id")).isEmpty()) {
                    quoted.add(wb);
                }
            }
            return obj("wantBuyList", listRows(ReplacementServer.page(quoted, req, 20)));
        });

        server.route(UriConstant.END_WANT_BUY, req -> {
            Map<String, Object> wb = own(req.user(), req.param("wb_id"));
            if (!"1".equals(wb.get("is_order"))) {
                throw new ReplacementServer.ApiError("该求购已结束");
            }
            wb.put("is_order", "0");
            wb.put("offer_status", "2");
            if ("0".equals(wb.get("status"))) {
                wb.put("status", "2");
            }
            return new ReplacementServer.Reply("已结束求购", null);
        });

        // 用 org.json 手工解析：键名固定为 want_buy_goods_list
        server.route(UriConstant.BUY_OFFER_INFO, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> wb = find(req.param("want_buy_id"));
            String uid = (String) user.get("u_id");
            if (!uid.equals(wb.get("u_id"))) {
                viewers(wb).add(uid);
            }
            List<Map<String, Object>> mine = offersOf(wb, uid);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> part : partsOf(wb)) {
                List<Map<String, Object>> amounts = new ArrayList<>();
                for (Object quality : (List<?>) wb.get("offer_quality")) {
                    String amount = "";
                    for (Map<String, Object> line : lines) {
                        if (part.get("p_wb_id").equals(line.get("p_wb_id")) && quality.equals(line.get("offer_quality"))
                                && isItemisedOf(line, mine)) {
                            amount = (String) line.get("money");
                        }
                    }
                    amounts.add(obj("want_buy_offer_type", quality, "want_buy_offer_amount", amount));
                }
                rows.add(obj("p_wb_id", part.get("p_wb_id"), "name", part.get("parts_name"), "buy_num", part.get("buy_parts_num"),
                        "want_buy_offer_info", amounts));
            }
            return obj("want_buy_goods_list", rows);
        });

        server.route(UriConstant.SINGLE_OFFER, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> wb = quotable(user, req.param("want_buy_id"));
            if (!"1".equals(wb.get("release_type"))) {
                throw new ReplacementServer.ApiError("该求购只接受配货单报价");
            }
            List<Map<String, Object>> newLines = new ArrayList<>();
            try {
                JsonArray items = new JsonParser().parse(req.str("offer_info")).getAsJsonArray();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    Map<String, Object> part = part(wb, item.get("p_wb_id").getAsString());
                    for (JsonElement o : item.getAsJsonArray("want_buy_offer_info")) {
                        JsonObject info = o.getAsJsonObject();
                        String type = info.get("want_buy_offer_type").getAsString();
                        JsonElement amountElement = info.get("want_buy_offer_amount");
                        String amount = amountElement == null || amountElement.isJsonNull() ? "" : amountElement.getAsString().trim();
                        if (amount.isEmpty()) {
                            continue;
                        }
                        if (!((List<?>) wb.get("offer_quality")).contains(type)) {
                            throw new ReplacementServer.ApiError("报价品质错误");
                        }
                        newLines.add(obj("p_wb_id", part.get("p_wb_id"), "goods_name", part.get("parts_name"),
                                "offer_quality", type, "money", money(amount), "invoice_pic", ""));
                    }
                }
            } catch (IllegalStateException | UnsupportedOperationException | NullPointerException
                     | NumberFormatException | com.google.gson.JsonParseException e) {
                throw new ReplacementServer.ApiError("报价信息有误");
            }
            if (newLines.isEmpty()) {
                throw new ReplacementServer.ApiError("请输入报价金额");
            }
            saveOffer(wb, user, "1", newLines);
            return new ReplacementServer.Reply("报价成功", null);
        });

        server.route(UriConstant.INVOICE_OFFER, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> wb = quotable(user, req.param("want_buy_id"));
            List<String> pics = req.list("invoice_pic[]");
            if (pics.isEmpty()) {
                throw new ReplacementServer.ApiError("请上传配件信息");
            }
            if (req.str("total_amount").trim().isEmpty()) {
                throw new ReplacementServer.ApiError("请输入报价金额");
            }
            String total = money(req.str("total_amount").trim());
            StringBuilder quality = new StringBuilder();
            for (Object q : (List<?>) wb.get("offer_quality")) {
                quality.append(quality.length() == 0 ? "" : ",").append(q);
            }
            // 每张配货单图片一行，同一商品名，金额都是总价：接受任意一行即接受整单
            List<Map<String, Object>> newLines = new ArrayList<>();
            for (String pic : pics) {
                newLines.add(obj("p_wb_id", "", "goods_name", wb.get("goods_name"), "offer_quality", quality.toString(),
                        "money", total, "invoice_pic", pic));
            }
            saveOffer(wb, user, "2", newLines);
            return new ReplacementServer.Reply("报价成功", null);
        });

        server.route(UriConstant.OFFER_DETAIL, req -> {
            Map<String, Object> wb = own(req.user(), req.param("wb_id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> offer : newestFirst(offersOf(wb, null))) {
                rows.add(offerRow(offer));
            }
            return obj("is_offer_status", wb.get("is_offer_status"), "offerList", ReplacementServer.page(rows, req, 20));
        });

        server.route(UriConstant.SEE_BUY_RECORD, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> wb = find(req.param("wb_id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> offer : newestFirst(offersOf(wb, (String) user.get("u_id")))) {
                rows.add(offerRow(offer));
            }
            return obj("is_offer_status", wb.get("is_offer_status"), "offerList", ReplacementServer.page(rows, req, 20));
        });

        server.route(UriConstant.ACCEPT_OFFER, req -> {
            Map<String, Object> wb = own(req.user(), req.param("wb_id"));
            if (!"1".equals(wb.get("is_offer_status"))) {
                throw new ReplacementServer.ApiError("您已接受了报价,请不要重复操作");
            }
            List<String> ids = req.list("rep_offer_id[]");
            if (ids.isEmpty()) {
                throw new ReplacementServer.ApiError("请选择接受的报价");
            }
            List<Map<String, Object>> chosen = new ArrayList<>();
            Set<Object> names = new LinkedHashSet<>();
            for (String id : ids) {
                Map<String, Object> line = null;
                for (Map<String, Object> l : lines) {
                    if (l.get("rep_offer_id").equals(id) && wb.get("wb_id").equals(l.get("wb_id"))) {
                        line = l;
                    }
                }
                if (line == null) {
                    throw new ReplacementServer.ApiError("报价不存在");
                }
                if (!names.add(line.get("goods_name"))) {
                    throw new ReplacementServer.ApiError("每个配件只能接受一个报价");
                }
                chosen.add(line);
            }
            for (Map<String, Object> line : chosen) {
                line.put("choice_status", "2");
            }
            wb.put("is_offer_status", "2");
            wb.put("offer_status", "2");
            if ("0".equals(wb.get("status"))) {
                wb.put("status", "1");
            }
            return new ReplacementServer.Reply("已接受报价，请支付", null);
        });
    }

    /** The want-buy with this id; an error when there is none. */
    public Map<String, Object> find(String wbId) {
        Map<String, Object> wb = first(wantBuys, "wb_id", wbId);
        if (wb == null) {
            throw new ReplacementServer.ApiError("求购信息不存在");
        }
        return wb;
    }

    /** The goods lines the buyer accepted on this want-buy (empty until ACCEPT_OFFER). */
    public List<Map<String, Object>> acceptedLines(Map<String, Object> wb) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            if (wb.get("wb_id").equals(line.get("wb_id")) && "2".equals(line.get("choice_status"))) {
                rows.add(line);
            }
        }
        return rows;
    }

    private Map<String, Object> own(Map<String, Object> user, String wbId) {
        Map<String, Object> wb = find(wbId);
        if (!user.get("u_id").equals(wb.get("u_id"))) {
            throw new ReplacementServer.ApiError("这不是您发布的求购");
        }
        return wb;
    }

    private Map<String, Object> quotable(Map<String, Object> user, String wbId) {
        Map<String, Object> wb = find(wbId);
        if (user.get("u_id").equals(wb.get("u_id"))) {
            throw new ReplacementServer.ApiError("不能给自己的求购报价");
        }
        if (!"0".equals(wb.get("status"))) {
            throw new ReplacementServer.ApiError("该求购已停止报价");
        }
        return wb;
    }

    private static void checkQualities(List<String> qualities) {
        if (qualities.isEmpty()) {
            throw new ReplacementServer.ApiError("请选择品质");
        }
        if (!QUALITIES.containsAll(qualities)) {
            throw new ReplacementServer.ApiError("品质错误");
        }
    }

    /** This merchant's offer of the type replaces its earlier one; the count is the number of offers. */
    private void saveOffer(Map<String, Object> wb, Map<String, Object> user, String type, List<Map<String, Object>> newLines) {
        for (Map<String, Object> old : offersOf(wb, (String) user.get("u_id"))) {
            if (type.equals(old.get("offer_type"))) {
                offers.remove(old);
                lines.removeIf(line -> line.get("offer_id").equals(old.get("rep_offer_id")));
            }
        }
        String offerId = String.valueOf(nextOffer++);
        offers.add(obj("rep_offer_id", offerId, "wb_id", wb.get("wb_id"), "u_id", user.get("u_id"), "offer_type", type,
                "business_name", displayName(user), "business_pic", user.get("head_img"),
                "TIM_nick_name", user.get("TIM_nick_name"), "TIM_faceUrl", user.get("TIM_faceUrl"),
                "TIM_user_name", user.get("TIM_user_name")));
        for (Map<String, Object> line : newLines) {
            line.put("rep_offer_id", String.valueOf(nextLine++));
            line.put("offer_id", offerId);
            line.put("wb_id", wb.get("wb_id"));
            line.put("choice_status", "1");
            lines.add(line);
        }
    }

    /** The offers on the want-buy, of one merchant or (uid null) of all. */
    private List<Map<String, Object>> offersOf(Map<String, Object> wb, String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> offer : offers) {
            if (wb.get("wb_id").equals(offer.get("wb_id")) && (uid == null || uid.equals(offer.get("u_id")))) {
                rows.add(offer);
            }
        }
        return rows;
    }

    private static boolean isItemisedOf(Map<String, Object> line, List<Map<String, Object>> offers) {
        for (Map<String, Object> offer : offers) {
            if ("1".equals(offer.get("offer_type")) && offer.get("rep_offer_id").equals(line.get("offer_id"))) {
                return true;
            }
        }
        return false;
    }

    public List<Map<String, Object>> partsOf(Map<String, Object> wb) {
        return where(parts, "wb_id", wb.get("wb_id"));
    }

    private Map<String, Object> part(Map<String, Object> wb, String partId) {
        Map<String, Object> part = first(partsOf(wb), "p_wb_id", partId);
        if (part == null) {
            throw new ReplacementServer.ApiError("配件不存在");
        }
        return part;
    }

    private Map<String, Object> offerRow(Map<String, Object> offer) {
        List<Map<String, Object>> goods = new ArrayList<>();
        String partId = "";
        for (Map<String, Object> line : lines) {
            if (line.get("offer_id").equals(offer.get("rep_offer_id"))) {
                goods.add(obj("rep_offer_id", line.get("rep_offer_id"), "offer_quality", line.get("offer_quality"),
                        "money", line.get("money"), "invoice_pic", line.get("invoice_pic"), "goods_name", line.get("goods_name"),
                        "choice_status", line.get("choice_status")));
                if (partId.isEmpty()) {
                    partId = (String) line.get("p_wb_id");
                }
            }
        }
        return obj("rep_offer_id", offer.get("rep_offer_id"), "u_id", offer.get("u_id"), "wb_id", offer.get("wb_id"),
                "p_wb_id", partId, "offer_type", offer.get("offer_type"), "business_name", offer.get("business_name"),
                "business_pic", offer.get("business_pic"), "TIM_nick_name", offer.get("TIM_nick_name"),
                "TIM_faceUrl", offer.get("TIM_faceUrl"), "TIM_user_name", offer.get("TIM_user_name"), "goods_info", goods);
    }

    private List<Map<String, Object>> listRows(List<Map<String, Object>> wbs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> wb : wbs) {
            rows.add(listRow(wb));
        }
        return rows;
    }

    private Map<String, Object> listRow(Map<String, Object> wb) {
        return obj("wb_id", wb.get("wb_id"), "is_offer_status", wb.get("is_offer_status"), "goods_name", wb.get("goods_name"),
                "car_brand_name", wb.get("car_brand_name"), "car_vehicle_name", wb.get("car_vehicle_name"),
                "car_vehicle_payment_name", wb.get("car_vehicle_payment_name"), "is_order", wb.get("is_order"),
                "offer_number", String.valueOf(offersOf(wb, null).size()), "browse_number", String.valueOf(viewers(wb).size()),
                "create_time", wb.get("create_time"), "user_business_id", wb.get("u_id"),
                "user_business_cover_pic", wb.get("user_business_cover_pic"), "user_business_name", wb.get("user_business_name"),
                "release_type", wb.get("release_type"), "offer_status", wb.get("offer_status"),
                "content_pic", wb.get("content_pic"), "offer_quality", wb.get("offer_quality"));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> viewers(Map<String, Object> wb) {
        return (Set<String>) wb.get("viewers");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /** A positive amount with two decimals; an error otherwise. */
    static String money(String amount) {
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (value.signum() > 0) {
                return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            }
        } catch (NumberFormatException e) {
            // 下面统一报错
        }
        throw new ReplacementServer.ApiError("请输入正确的报价金额");
    }

    /** The name shown for a user: the nickname, or the phone with its middle digits hidden. */
    static String displayName(Map<String, Object> user) {
        Object name = user.get("u_name");
        if (name != null && !name.toString().isEmpty()) {
            return name.toString();
        }
        String phone = String.valueOf(user.get("phone"));
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private String carName(String carId) {
        return carId == null ? "" : server.catalog.carName(carId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
