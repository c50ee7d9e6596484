/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.obj;

import autoline.server.ReplacementServer.ApiError;
import autoline.server.ReplacementServer.Req;

import com.calrato.autoline.api.constant.UriConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet (balance = the user's money, withdrawal password, bank card, wallet log) and certification
 * (ADD_USER_CERT: user_type 1 汽配商家 → type "1", 2 汽修商家 → type "3", 4 快递员 → type "4"; approved at once).
 */
public class Wallets {

    final ReplacementServer server;
    /** Wallet log rows, WalletListEntity fields (change_type "1" in, "2" out). */
    final List<Map<String, Object>> logs = new ArrayList<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Map<String, Object>> banks = new HashMap<>();
    /** Certification applications as sent. */
    final List<Map<String, Object>> certs = new ArrayList<>();

    Wallets(ReplacementServer server) {
        this.server = server;
        server.route(UriConstant.ADD_USER_CERT, this::certify);
        server.route(UriConstant.SET_WALLET_PSD, req -> {
            Map<String, Object> user = req.user();
            if (req.str("password").isEmpty()) {
                throw new ApiError("请输入新密码");
            }
            if (!req.str("password").equals(req.str("password_one"))) {
                throw new ApiError("两次输入的密码不一致");
            }
            if (!server.accounts.useCode((String) user.get("phone"), 4, req.str("phone_sms_code"))) {
                throw new ApiError("验证码错误或已失效");
            }
            passwords.put((String) user.get("u_id"), req.str("password"));
            return new ReplacementServer.Reply("提现密码设置成功", null);
        });
        server.route(UriConstant.BIND_BANK, req -> {
            Map<String, Object> user = req.user();
            String[][] required = {{"account_holder", "请输入开户人"}, {"open_bank", "请输入开户行"}, {"account", "请输入银行账号"}};
            for (String[] r : required) {
                if (req.str(r[0]).trim().isEmpty()) {
                    throw new ApiError(r[1]);
                }
            }
            if (!server.accounts.useCode((String) user.get("phone"), 3, req.str("phone_sms_code"))) {
                throw new ApiError("验证码错误或已失效");
            }
            banks.put((String) user.get("u_id"), obj("account_holder", req.str("account_holder"),
                    "open_bank", req.str("open_bank"), "account", req.str("account")));
            return new ReplacementServer.Reply("银行卡绑定成功", null);
        });
        server.route(UriConstant.DO_CASH, req -> {
            Map<String, Object> user = req.user();
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.str("amount").trim());
            } catch (NumberFormatException e) {
                throw new ApiError("请输入正确的提现金额");
            }
            if (amount.signum() <= 0 || amount.scale() > 2) {
                throw new ApiError("请输入正确的提现金额");
            }
            String password = passwords.get(user.get("u_id"));
            if (password == null) {
                throw new ApiError("请先设置提现密码");
            }
            if (!password.equals(req.str("password"))) {
                throw new ApiError("提现密码错误");
            }
            BigDecimal money = new BigDecimal((String) user.get("money"));
            if (amount.compareTo(money) > 0) {
                throw new ApiError("余额不足");
            }
            money = money.subtract(amount).setScale(2, RoundingMode.HALF_UP);
            user.put("money", money.toPlainString());
            Map<String, Object> bank = banks.get(user.get("u_id"));
            String account = bank == null ? "" : (String) bank.get("account");
            String description = bank == null ? "提现"
                    : "提现至" + bank.get("open_bank") + "（尾号" + account.substring(Math.max(0, account.length() - 4)) + "）";
            String id = String.valueOf(logs.size() + 1);
            logs.add(obj("b_log_id", id, "u_id", user.get("u_id"), "change_type", "2",
                    "change_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "after_amount", money.toPlainString(), "description", description, "pay_type", "",
                    "time", String.valueOf(System.currentTimeMillis() / 1000), "trade_id", "TX" + System.currentTimeMillis() + id));
            return new ReplacementServer.Reply("提现申请已提交", null);
        });
        server.route(UriConstant.WALLET_LIST, req -> {
            Map<String, Object> user = req.user();
            String type = req.str("change_type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = logs.size() - 1; i >= 0; i--) {
                Map<String, Object> log = logs.get(i);
                if (user.get("u_id").equals(log.get("u_id"))
                        && (type.isEmpty() || "0".equals(type) || type.equals(log.get("change_type")))) {
                    rows.add(log);
                }
            }
            return obj("walletLogList", rows);
        });
    }

    /** Adds to the user's balance (a seed balance for tests). */
    public void credit(Map<String, Object> user, String amount) {
        BigDecimal money = new BigDecimal((String) user.get("money")).add(new BigDecimal(amount));
        user.put("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** Sets the user's withdrawal password (a seed for tests). */
    public void setPassword(Map<String, Object> user, String password) {
        passwords.put((String) user.get("u_id"), password);
    }

    /** The user's withdrawal password, or null. */
    public String password(Map<String, Object> user) {
        return passwords.get(user.get("u_id"));
    }

    /** The user's bound bank card (account_holder, open_bank, account), or null. */
    public Map<String, Object> bank(Map<String, Object> user) {
        return banks.get(user.get("u_id"));
    }

    private Object certify(Req req) {
        Map<String, Object> user = req.user();
        String userType = req.str("user_type");
        if (!"1".equals(userType) && !"2".equals(userType) && !"4".equals(userType)) {
            throw new ApiError("认证类型错误");
        }
        boolean business = !"4".equals(userType);
        if (business) {
            if (req.str("u_name").trim().isEmpty()) {
                throw new ApiError("请输入公司名称");
            }
            if (!req.str("phone").matches("1\\d{10}")) {
                throw new ApiError("请输入正确的联系电话");
            }
        }
        String[][] required = {{"real_name", business ? "请输入联系人姓名" : "请输入真实姓名"}, {"city_code", "请选择所在区域"},
                {"address", "请输入详细地址"}, {"card_positive_pic", "请上传身份证正面照片"},
                {"card_reverse_side_pic", "请上传身份证反面照片"}, {"hold_card_pic", "请上传手持身份证照片"}};
        for (String[] r : required) {
            if (req.str(r[0]).trim().isEmpty()) {
                throw new ApiError(r[1]);
            }
        }
        if (business && req.str("business_license").isEmpty()) {
            throw new ApiError("请上传营业执照");
        }
        if (business && req.str("cover_pic").isEmpty()) {
            throw new ApiError("请上传门头或厂房照片");
        }
        String[] keys = {"user_type", "u_name", "real_name", "phone", "province_code", "city_code", "area_code", "address",
                "card_positive_pic", "card_reverse_side_pic", "hold_card_pic", "business_license", "cover_pic"};
        Map<String, Object> cert = obj("u_id", user.get("u_id"), "status", "1");
        for (String key : keys) {
            cert.put(key, req.str(key));
        }
        certs.add(cert);
        String type = "1".equals(userType) ? "1" : "2".equals(userType) ? "3" : "4";
        user.put("type", type);
        user.put("is_authentication", "1");
        user.put("real_name", req.str("real_name"));
        if (business) {
            giveProfile(user, cert, type);
        }
        return new ReplacementServer.Reply("认证成功", null);
    }

    /** The certified dealer's store ("1") or repair shop ("3"), made or updated through Stores. */
    private void giveProfile(Map<String, Object> user, Map<String, Object> cert, String type) {
        Object[] args = {cert.get("u_name"), cert.get("phone"), cert.get("province_code"), cert.get("city_code"),
                cert.get("area_code"), cert.get("address"), cert.get("cover_pic")};
        if ("3".equals(type)) {
            server.stores.addRepairShop(user, (String) args[0], (String) args[1], (String) args[2], (String) args[3],
                    (String) args[4], (String) args[5], (String) args[6]);
        } else {
            server.stores.addStore(user, (String) args[0], (String) args[1], (String) args[2], (String) args[3],
                    (String) args[4], (String) args[5], (String) args[6]);
        }
    }
}
