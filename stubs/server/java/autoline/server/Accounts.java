/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users, their tokens (one current token per user: a new login ends the older one), SMS codes and uploads.
 * No SMS gateway exists here: a code is printed to the console instead of being sent.
 */
public class Accounts {

    final ReplacementServer server;
    final List<Map<String, Object>> users = new ArrayList<>();
    /** The current code per "phone#type" (type 1 登录注册, 2 忘记密码, 3 绑定银行卡, 4 钱包密码). */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(ReplacementServer server) {
        this.server = server;
        server.route(UriConstant.SEND_SMS, req -> {
            String phone = req.str("phone");
            int type = req.intParam("type", 0);
            if (!phone.matches("1\\d{10}")) {
                throw new ReplacementServer.ApiError("请输入正确的手机号");
            }
            if (type < 1 || type > 4) {
                throw new ReplacementServer.ApiError("验证码类型错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "#" + type, code);
            System.out.println("[SMS] " + phone + " type " + type + " code " + code);
            return new ReplacementServer.Reply("验证码已发送", obj());
        });
        server.route(UriConstant.USER_LOGIN, req -> {
            String phone = req.str("u_name");
            Map<String, Object> user;
            if ("1".equals(req.param("login_type"))) {
                if (!useCode(phone, 1, req.str("phone_sms_code"))) {
                    throw new ReplacementServer.ApiError("验证码错误");
                }
                user = userByPhone(phone);
            } else if ("2".equals(req.param("login_type"))) {
                user = find(phone);
                String password = req.str("password");
                if (user == null || password.isEmpty() || !password.equals(user.get("password"))) {
                    throw new ReplacementServer.ApiError("账号或密码错误");
                }
            } else {
                throw new ReplacementServer.ApiError("登录方式错误");
            }
            user.put("push_id", req.str("push_id"));
            user.put("device_type", req.str("device_type"));
            return new ReplacementServer.Reply("登录成功", obj("token", newToken(user)));
        });
        server.route(UriConstant.FORGET_PSD, req -> {
            String phone = req.str("u_name");
            String password = req.str("password");
            Map<String, Object> user = find(phone);
            if (user == null) {
                throw new ReplacementServer.ApiError("该手机号未注册");
            }
            if (password.length() < 8 || password.length() > 16) {
                throw new ReplacementServer.ApiError("请输入8-16位密码");
            }
            if (!useCode(phone, 2, req.str("phone_sms_code"))) {
                throw new ReplacementServer.ApiError("验证码错误");
            }
            user.put("password", password);
            return new ReplacementServer.Reply("密码修改成功", obj("token", newToken(user)));
        });
        server.route(UriConstant.REGISTER_THIRD_PARTY, req -> {
            String phone = req.str("u_name");
            String unionid = req.str("unionid");
            if (unionid.isEmpty()) {
                throw new ReplacementServer.ApiError("微信授权失败");
            }
            if (!useCode(phone, 1, req.str("phone_sms_code"))) {
                throw new ReplacementServer.ApiError("验证码错误");
            }
            Map<String, Object> user = userByPhone(phone);
            user.put("unionid", unionid);
            user.put("push_id", req.str("push_id"));
            user.put("device_type", req.str("device_type"));
            return new ReplacementServer.Reply("绑定成功", obj("token", newToken(user)));
        });
        // 拨打电话，统计次数
        server.route(UriConstant.CALL_PHONE, req -> {
            calls.merge(req.str("phone"), 1, Integer::sum);
            return null;
        });
        server.route(UriConstant.USER_INFO, req -> obj("userDetail", profile(req.user())));
        // IM 账号与签名见 Consults
        server.route(UriConstant.GET_SIGN, req -> server.consults.sign(req));
        server.route(UriConstant.UPLOAD_IMG, req -> {
            req.user();
            byte[] file = req.file("FILES");
            if (file == null) {
                throw new ReplacementServer.ApiError("请选择图片");
            }
            return obj("full_path", server.saveFile(req.fileName("FILES"), file), "qiniu_key", "", "file_size", file.length);
        });
    }

    /** The code last sent to this phone for this type and not used yet, or null. */
    public String lastCode(String phone, int type) {
        return codes.get(phone + "#" + type);
    }

    /** Checks a code sent by SEND_SMS (type 1-4); a matching code is used up. */
    public boolean useCode(String phone, int type, String code) {
        String key = phone + "#" + type;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** How often CALL_PHONE was called for this number. */
    public int calls(String phone) {
        Integer count = calls.get(phone);
        return count == null ? 0 : count;
    }

    /** The user with this phone, or null. */
    public Map<String, Object> find(String phone) {
        return first(users, "phone", phone);
    }

    /** The user with this phone, created (type 4, 普通会员) when new. */
    public Map<String, Object> userByPhone(String phone) {
        Map<String, Object> found = find(phone);
        if (found != null) {
            return found;
        }
        String id = String.valueOf(users.size() + 1);
        Map<String, Object> user = obj("u_id", id, "phone", phone, "password", "", "u_name", null,
                "head_img", server.image("9E9E9E"), "money", "0.00", "type", "4", "is_authentication", "0",
                "TIM_user_name", "user" + id, "TIM_nick_name", phone, "TIM_faceUrl", "", "token", "");
        users.add(user);
        return user;
    }

    /** Starts a new session for the user and returns its token; the previous token stops working. */
    public String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    public Map<String, Object> byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return first(users, "token", token);
    }

    public Map<String, Object> byId(String id) {
        return first(users, "u_id", id);
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        return obj("u_id", user.get("u_id"), "head_img", user.get("head_img"), "u_name", user.get("u_name"),
                "phone", user.get("phone"), "money", user.get("money"), "type", user.get("type"),
                "is_authentication", user.get("is_authentication"), "TIM_user_name", user.get("TIM_user_name"),
                "TIM_nick_name", user.get("TIM_nick_name"), "TIM_faceUrl", user.get("TIM_faceUrl"));
    }

}
