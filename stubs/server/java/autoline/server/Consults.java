package autoline.server;

import static autoline.server.ReplacementServer.obj;

import com.calrato.autoline.api.constant.UriConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Consult rooms (one per pair of users, with their messages) and the chat picture upload. */
public class Consults {

    final ReplacementServer server;
    /** Rooms, the latest active last: room_id, u_ids (the two users), messages (texts, oldest first). */
    final List<Map<String, Object>> rooms = new ArrayList<>();

    Consults(ReplacementServer server) {
        this.server = server;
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
