/* Part of the replacement for the app's backend, which cannot be had here (see ReplacementServer). */
package autoline.server;

import static autoline.server.ReplacementServer.first;
import static autoline.server.ReplacementServer.obj;
import static autoline.server.ReplacementServer.where;

import com.calrato.autoline.api.constant.UriConstant;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Regions (province > city > district), the car catalogue (brand > series > model) and a small VIN table. */
public class Catalog {

    final ReplacementServer server;
    /** Provinces {region_code, name, city: [{region_code, name, city: [{region_code, name}]}]}. */
    final List<Map<String, Object>> regions = new ArrayList<>();
    /** Every catalogue entry {car_id, parent_id ("0" for a brand), car_name, pic, initials, hot}. */
    final List<Map<String, Object>> cars = new ArrayList<>();
    final List<Map<String, Object>> vins = new ArrayList<>();

    Catalog(ReplacementServer server) {
        this.server = server;
        regions.add(region("110000", "北京市", region("110100", "北京市",
                region("110105", "朝阳区"), region("110108", "海淀区"), region("110106", "丰台区"), region("110115", "大兴区"))));
        regions.add(region("310000", "上海市", region("310100", "上海市",
                region("310115", "浦东新区"), region("310112", "闵行区"), region("310101", "黄浦区"))));
        regions.add(region("440000", "广东省",
                region("440100", "广州市", region("440106", "天河区"), region("440104", "越秀区"), region("440105", "海珠区")),
                region("440300", "深圳市", region("440304", "福田区"), region("440305", "南山区")),
                region("441900", "东莞市")));

        // 品牌 id 1-8 (Stores 的 car_ids 用到), 车系 id = 品牌 id * 100 + n, 车型 id = 车系 id * 100 + n
        String[][][] brands = {
                {{"奥迪", "A", "1", "BB0000"}, {"A4L", "2020款 40 TFSI 时尚型", "2020款 45 TFSI 臻选动感型"}, {"Q5L", "2021款 40 TFSI 荣享进取型"}},
                {{"宝马", "B", "1", "1C69D4"}, {"3系", "2020款 325Li M运动套装", "2020款 320Li 时尚型"}, {"X3", "2021款 xDrive25i M运动套装"}},
                {{"本田", "B", "1", "CC0000"}, {"雅阁", "2018款 260TURBO 精英版", "2012款 2.4L EX"}, {"思域", "2019款 220TURBO 劲动版"}},
                {{"大众", "D", "1", "001E50"}, {"朗逸", "2018款 1.6L 自动舒适版", "2018款 1.5L 手动风尚版"}, {"帕萨特", "2019款 330TSI 精英版"}},
                {{"丰田", "F", "1", "EB0A1E"}, {"卡罗拉", "2016款 1.2T 自动GL", "2019款 1.2T S-CVT 先锋版"}, {"凯美瑞", "2018款 2.0G 豪华版"}},
                {{"吉利", "J", "0", "3A5BA0"}, {"帝豪", "2020款 1.5L CVT 豪华型"}, {"博越", "2020款 1.8TD 自动智联型"}},
                {{"日产", "R", "0", "C3002F"}, {"轩逸", "2020款 1.6L XL CVT 悦享版"}, {"天籁", "2019款 2.0L XL 舒适版"}},
                {{"长安", "C", "0", "0052A5"}, {"CS75", "2020款 1.5T 自动精英型"}, {"逸动", "2020款 1.6L GDI 手动豪华型"}},
        };
        for (int b = 0; b < brands.length; b++) {
            String[] brand = brands[b][0];
            String brandId = String.valueOf(b + 1);
            cars.add(obj("car_id", brandId, "parent_id", "0", "car_name", brand[0], "pic", server.image(brand[3]),
                    "initials", brand[1], "hot", brand[2]));
            for (int s = 1; s < brands[b].length; s++) {
                String seriesId = String.valueOf((b + 1) * 100 + s);
                cars.add(obj("car_id", seriesId, "parent_id", brandId, "car_name", brands[b][s][0],
                        "pic", server.image(brand[3]), "initials", brand[1], "hot", "0"));
                for (int m = 1; m < brands[b][s].length; m++) {
                    cars.add(obj("car_id", String.valueOf((b + 1) * 10000 + s * 100 + m), "parent_id", seriesId,
                            "car_name", brands[b][s][m], "pic", server.image(brand[3]), "initials", brand[1], "hot", "0"));
                }
            }
        }

        vins.add(vin("LSVNX2183J2100517", "大众", "朗逸 2018款 1.6L 自动舒适版", "朗逸", "紧凑型车", "EA211", "1.6", "4", "81",
                "6", "自动", "汽油", "92号", "1295", "上汽大众汽车有限公司"));
        vins.add(vin("LFMAPE2C6G0208346", "丰田", "卡罗拉 2016款 1.2T 自动GL", "卡罗拉", "紧凑型车", "9NR-FTS", "1.2", "4", "85",
                "无级", "CVT无级变速", "汽油", "92号", "1320", "一汽丰田汽车有限公司"));
        vins.add(vin("LHGCR2654C8013752", "本田", "雅阁 2012款 2.4L EX", "雅阁", "中型车", "K24Z2", "2.4", "4", "132",
                "5", "自动", "汽油", "92号", "1530", "广汽本田汽车有限公司"));

        server.route(UriConstant.AREA_LIST, req -> obj("regionList", regions));
        server.route(UriConstant.CAR_TYPE_LIST, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> car : children("0")) {
                Map<String, Object> row = carRow(car);
                row.put("initials", car.get("initials"));
                row.put("dataList", Arrays.asList(carRow(car)));
                rows.add(row);
            }
            return obj("carTypeList", rows);
        });
        server.route(UriConstant.HOT_CAR_TYPE_LIST, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> car : children("0")) {
                if ("1".equals(car.get("hot"))) {
                    rows.add(carRow(car));
                }
            }
            return obj("carTypeList", rows);
        });
        server.route(UriConstant.GET_CAR_TYPE, req -> {
            String carId = req.str("car_id");
            if (carName(carId) == null) {
                throw new ReplacementServer.ApiError("未找到该车型");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> car : children(carId)) {
                rows.add(carRow(car));
            }
            return obj("carTypeList", rows);
        });
        server.route(UriConstant.VIN_DATA, req -> {
            Map<String, Object> found = null;
            if ("1".equals(req.param("query_type"))) {
                // 没有文字识别服务：读照片上车架号的 Code 39 条码
                byte[] file = server.savedFile(req.str("file_url"));
                String code = file == null ? null : readCode39(file);
                found = first(vins, "vin", code);
                if (found == null) {
                    throw new ReplacementServer.ApiError("未识别到车架号");
                }
            } else {
                String code = req.str("vin_code").trim().toUpperCase();
                found = first(vins, "vin", code);
                if (found == null) {
                    throw new ReplacementServer.ApiError("未查询到该车架号");
                }
            }
            return new ReplacementServer.Reply("查询成功", obj("vinInfo", found));
        });
    }

    /**
     * The text of a Code 39 bar code read along the picture's middle rows, or null when none is found. Each
     * character is 5 bars and 4 spaces, 3 of the 9 wide, between start/stop characters "*".
     */
    static String readCode39(byte[] file) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        Map<String, Character> patterns = new HashMap<>();
        for (int g = 0; g < CODE39_GROUPS.length; g++) {
            for (int v = 0; v < 10; v++) {
                StringBuilder pattern = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    pattern.append(CODE39_BARS[v].charAt(i));
                    if (i < 4) {
                        pattern.append(i == CODE39_WIDE_SPACE[g] ? '1' : '0');
                    }
                }
                patterns.put(pattern.toString(), CODE39_GROUPS[g].charAt(v));
            }
        }
        int height = image.getHeight();
        for (int y : new int[]{height / 2, height / 3, height * 2 / 3}) {
            // 这一行的深浅段宽度，从第一个深色点起
            List<Integer> runs = new ArrayList<>();
            Boolean last = null;
            int length = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                boolean dark = ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) < 384;
                if (last == null && !dark) {
                    continue;
                }
                if (last != null && dark != last) {
                    runs.add(length);
                    length = 0;
                }
                last = dark;
                length++;
            }
            runs.add(length);
            StringBuilder text = null;
            for (int i = 0; i + 9 <= runs.size(); i += 10) {
                // 九段里最宽的三段是宽的
                List<Integer> order = new ArrayList<>();
                for (int k = 0; k < 9; k++) {
                    order.add(k);
                }
                final int from = i;
                order.sort((a, b) -> runs.get(from + b) - runs.get(from + a));
                char[] pattern = "000000000".toCharArray();
                for (int k = 0; k < 3; k++) {
                    pattern[order.get(k)] = '1';
                }
                Character c = patterns.get(new String(pattern));
                if (c == null) {
                    break;
                } else if (c == '*') {
                    if (text != null && text.length() > 0) {
                        return text.toString();
                    }
                    text = new StringBuilder();
                } else if (text != null) {
                    text.append(c);
                }
            }
        }
        return null;
    }

    private static final String[] CODE39_GROUPS = {"1234567890", "ABCDEFGHIJ", "KLMNOPQRST", "UVWXYZ-. *"};
    /** The wide bars (1) of the ten characters of a group. */
    private static final String[] CODE39_BARS = {"10001", "01001", "11000", "00101", "10100", "01100", "00011", "10010", "01010", "00110"};
    /** The wide space of each group. */
    private static final int[] CODE39_WIDE_SPACE = {1, 2, 3, 0};

    /** The name of a province, city or district code from AREA_LIST, or null when unknown. */
    public String name(String regionCode) {
        return find(regions, regionCode);
    }

    /** The name of a brand, series or model id from the car catalogue, or null when unknown. */
    public String carName(String carId) {
        for (Map<String, Object> car : cars) {
            if (car.get("car_id").equals(carId)) {
                return (String) car.get("car_name");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String find(List<Map<String, Object>> level, String code) {
        for (Map<String, Object> region : level) {
            if (region.get("region_code").equals(code)) {
                return (String) region.get("name");
            }
            Object children = region.get("city");
            if (children != null) {
                String name = find((List<Map<String, Object>>) children, code);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    /** A region; districts (no children given) have no "city" list. */
    @SafeVarargs
    private static Map<String, Object> region(String code, String name, Map<String, Object>... children) {
        Map<String, Object> region = obj("region_code", code, "name", name);
        if (children.length > 0) {
            region.put("city", Arrays.asList(children));
        }
        return region;
    }

    private List<Map<String, Object>> children(String parentId) {
        return where(cars, "parent_id", parentId);
    }

    private static Map<String, Object> carRow(Map<String, Object> car) {
        return obj("car_id", car.get("car_id"), "car_name", car.get("car_name"), "pic", car.get("pic"));
    }

    private static Map<String, Object> vin(String vin, String brand, String model, String line, String level, String engine,
                                           String volume, String cylinders, String power, String gears, String transmission,
                                           String fuel, String fuelNum, String weight, String factory) {
        return obj("vin", vin, "brand_name", brand, "model_name", model, "car_line", line, "vehicle_level", level,
                "engine_type", engine, "output_volume", volume, "cylinder_number", cylinders, "power", power,
                "gears_num", gears, "transmission_type", transmission, "fuel_Type", fuel, "fuel_num", fuelNum,
                "car_weight", weight, "assembly_factory", factory, "remark", "");
    }
}
