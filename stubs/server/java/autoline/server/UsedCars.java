package autoline.server;

import static autoline.server.ReplacementServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Used cars of both kinds (secondhand_car_type 1 普通, 2 残值). */
public class UsedCars {

    final ReplacementServer server;
    final List<Map<String, Object>> cars = new ArrayList<>();

    UsedCars(ReplacementServer server) {
        this.server = server;
        String[][] seed = {{"大众 朗逸 2018款", "2018-05", "6.2", "7.80", "1"}, {"丰田 卡罗拉 2016款", "2016-09", "9.5", "6.50", "1"},
                {"本田 雅阁 2012款", "2012-03", "18.0", "2.30", "2"}};
        for (int i = 0; i < seed.length; i++) {
            cars.add(obj("sc_id", String.valueOf(i + 1), "car_vehicle_payment_name", seed[i][0], "listing_time", seed[i][1],
                    "mileage", seed[i][2], "price", seed[i][3], "secondhand_car_type", seed[i][4], "car_picture", server.image("607D8B")));
        }
    }
}
