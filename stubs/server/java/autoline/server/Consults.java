/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM accounts and their signatures (GET_SIGN), consult rooms (one per pair of users, with their
 * messages) and the chat picture upload.
 */
public class Consults {

    final ReplacementServer server;
    /** Rooms, the latest active last: room_id, u_ids (the two users), messages (texts, oldest first). */
    final List<Map<String, Object>> rooms = new ArrayList<>();
    /** IM accounts by TIM_user_name: TIM_nick_name, TIM_faceUrl. */
    final Map<String, Map<String, Object>> imAccounts = new ConcurrentHashMap<>();
    private final byte[] signKey = new byte[32];

    Consults(ReplacementServer server) {
        this.server = server;
        new SecureRandom().nextBytes(signKey);
        server.route(UriConstant.CONSULT_USER_LIST, req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = rooms.size() - 1; i >= 0; i--) {
                List<?> ids = (List<?>) rooms.get(i).get("u_ids");
                int me = ids.indexOf(user.get("u_id"));
                if (me < 0) {
                    continue;
                }
                Map<String, Object> peer = server.accounts.byId((String) ids.get(1 - me));
                List<?> messages = (List<?>) rooms.get(i).get("messages");
                rows.add(obj("nick_name", peer.get("u_name") != null ? peer.get("u_name") : peer.get("phone"),
                        "content", messages.isEmpty() ? "" : messages.get(messages.size() - 1),
                        "head_img", peer.get("head_img"), "receive_user_id", peer.get("u_id"), "receive_user_type", peer.get("type")));
            }
            return obj("roomNumberList", ReplacementServer.page(rows, req, 10));
        });
        server.route(UriConstant.CONSULT_UPLOAD, req -> {
            req.user();
            byte[] file = req.file("FILES");
            if (file == null) {
                throw new ReplacementServer.ApiError("请选择图片");
            }
            return obj("full_path", server.saveFile(req.fileName("FILES"), file), "qiniu_key", "", "file_size", file.length);
        });
    }

    /**
     * GET_SIGN: the caller's own IM account (and the receiver's, when named) is made or updated;
     * genSig signs the caller's TIM_user_name for a week.
     */
    Object sign(ReplacementServer.Req req) throws Exception {
        Map<String, Object> user = req.user();
        String name = req.str("TIM_user_name");
        if (name == null || name.isEmpty() || !name.equals(user.get("TIM_user_name"))) {
            throw new ReplacementServer.ApiError("IM账号不存在");
        }
        imAccounts.put(name, obj("TIM_nick_name", req.str("TIM_nick_name"), "TIM_faceUrl", req.str("TIM_faceUrl")));
        String receiver = req.str("TIM_receive_user_name");
        if (receiver != null && !receiver.isEmpty()) {
            imAccounts.put(receiver, obj("TIM_nick_name", req.str("TIM_receive_nick_name"),
                    "TIM_faceUrl", req.str("TIM_receive_faceUrl")));
        }
        long expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
        byte[] sig = mac.doFinal((name + ":" + expire).getBytes(StandardCharsets.UTF_8));
        return obj("genSig", expire + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sig));
    }

    /** The IM account with this TIM_user_name made by GET_SIGN, or null. */
    public Map<String, Object> imAccount(String name) {
        return imAccounts.get(name);
    }

    /** The room of these two users (made when new) with the messages added; it becomes the latest active. */
    public Map<String, Object> addRoom(Map<String, Object> user, Map<String, Object> peer, String... messages) {
        Map<String, Object> room = null;
        for (Map<String, Object> r : rooms) {
            List<?> ids = (List<?>) r.get("u_ids");
            if (ids.contains(user.get("u_id")) && ids.contains(peer.get("u_id"))) {
                room = r;
            }
        }
        if (room == null) {
            room = obj("room_id", String.valueOf(rooms.size() + 1), "u_ids", Arrays.asList(user.get("u_id"), peer.get("u_id")),
                    "messages", new ArrayList<String>());
        }
        rooms.remove(room);
        rooms.add(room);
        @SuppressWarnings("unchecked")
        List<String> texts = (List<String>) room.get("messages");
        texts.addAll(Arrays.asList(messages));
        return room;
    }
}
