package autoline.server;

import static autoline.server.ReplacementServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Want-buy requests (求购) and the offers made on them. */
public class WantBuys {

    final ReplacementServer server;
    final List<Map<String, Object>> wantBuys = new ArrayList<>();

    WantBuys(ReplacementServer server) {
        this.server = server;
        String[] parts = {"前保险杠", "左前大灯", "刹车片"};
        for (int i = 0; i < parts.length; i++) {
            wantBuys.add(obj("wb_id", String.valueOf(i + 1), "goods_name", parts[i], "status", "0",
                    "content_pic", Arrays.asList(server.image("FF7043")), "user_business_cover_pic", server.image("90A4AE")));
        }
    }
}
