package autoline.server;

import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Users, their tokens (one current token per user: a new login ends the older one) and uploads. */
public class Accounts {

    final ReplacementServer server;
    final List<Map<String, Object>> users = new ArrayList<>();

    Accounts(ReplacementServer server) {
        this.server = server;
        server.route(UriConstant.USER_INFO, req -> obj("userDetail", profile(req.user())));
        // 腾讯云 IM 不在此重建：签名留空，由客户端生成
        server.route(UriConstant.GET_SIGN, req -> {
            req.user();
            return obj("genSig", "");
        });
        server.route(UriConstant.UPLOAD_IMG, req -> {
            req.user();
            byte[] file = req.file("FILES");
            if (file == null) {
                throw new ReplacementServer.ApiError("请选择图片");
            }
            return obj("full_path", server.saveFile(req.fileName("FILES"), file), "qiniu_key", "", "file_size", file.length);
        });
    }

    /** The user with this phone, created (type 4, 普通会员) when new. */
    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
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
        for (Map<String, Object> user : users) {
            if (token.equals(user.get("token"))) {
                return user;
            }
        }
        return null;
    }

    public Map<String, Object> byId(String id) {
        for (Map<String, Object> user : users) {
            if (user.get("u_id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        return obj("u_id", user.get("u_id"), "head_img", user.get("head_img"), "u_name", user.get("u_name"),
                "phone", user.get("phone"), "money", user.get("money"), "type", user.get("type"),
                "is_authentication", user.get("is_authentication"), "TIM_user_name", user.get("TIM_user_name"),
                "TIM_nick_name", user.get("TIM_nick_name"), "TIM_faceUrl", user.get("TIM_faceUrl"));
    }

    // ---- server-c: SMS code check, until SEND_SMS lands (to be merged with server-a's codes) ----

    /** The last code sent per phone + "#" + type. */
    final Map<String, String> smsCodes = new java.util.HashMap<>();

    /** True when code is the last code sent to this phone for this type; a matching code is used up. */
    public boolean checkCode(String phone, int type, String code) {
        String key = phone + "#" + type;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }
}
