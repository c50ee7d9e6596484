/*
 * Replacement for the app's backend, which cannot be had here: a small HTTP server keeping its data in
 * memory (a small seed, no canned answers), following ../shared/analysis/api.md as its contract. Every
 * endpoint answers HTTP 200 with {"code", "msg", "data"}; code 0 is success and UriConstant.LOGIN_ERROR
 * means the token is missing or no longer current. Started by the tests on a free loopback port, or alone:
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=autoline.server.ReplacementServer -Dserver.port=8080
 */
package autoline.server;

import com.calrato.autoline.api.constant.UriConstant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ReplacementServer {

    /** Answers one endpoint; the returned object becomes "data" of a successful reply. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failed call: {"code": code, "msg": msg, "data": null}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(1, msg);
        }
    }

    /** A successful reply with its own message. */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The server's own address, for the URLs of files and images it hands out. */
    public final String base;

    public final Accounts accounts;
    public final Catalog catalog;
    public final Stores stores;
    public final WantBuys wantBuys;
    public final UsedCars usedCars;
    public final Orders orders;
    public final Deliveries deliveries;
    public final Wallets wallets;
    public final Consults consults;
    public final Home home;

    public ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        stores = new Stores(this);
        wantBuys = new WantBuys(this);
        usedCars = new UsedCars(this);
        orders = new Orders(this);
        deliveries = new Deliveries(this);
        wallets = new Wallets(this);
        consults = new Consults(this);
        home = new Home(this);
        http.createContext("/", this::serve);
    }

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080")));
        System.out.println("Replacement server on " + server.base);
    }

    /** Registers the handler for one UriConstant endpoint (its path; the host part is ignored); returns the one it replaces. */
    public Handler route(String url, Handler handler) {
        return routes.put(URI.create(url).getPath(), handler);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String saveFile(String name, byte[] data) {
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "files/" + (files.size() + 1) + ext;
        files.put("/" + path, data);
        return base + path;
    }

    /** The bytes of a file kept by saveFile, by its URL; null when this server holds no such file. */
    public byte[] savedFile(String url) {
        return url != null && url.startsWith(base) ? files.get(url.substring(base.length() - 1)) : null;
    }

    /** URL of a plain one-colour placeholder picture (rrggbb), for the seed data. */
    public String image(String rgb) {
        return base + "img/" + rgb + ".png";
    }

    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The first row whose key holds this value, or null. */
    public static Map<String, Object> first(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose key holds this value, in their order. */
    public static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The rows of one page (page starts at 1; page 0 is read as 1). */
    public static <T> List<T> page(List<T> rows, Req req, int defaultLimit) {
        int limit = req.intParam("limit", defaultLimit);
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (files.containsKey(path)) {
                send(exchange, 200, "image/jpeg", files.get(path));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/page/")) {
                String title = path.endsWith("private_agreement") ? "隐私政策" : "用户协议";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                        + title + "</h3><p>使用本应用即表示您同意本" + title + "。</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (routes.containsKey(path)) {
                Req req = new Req(this, exchange);
                Object reply;
                try {
                    Object result;
                    synchronized (this) {
                        result = routes.get(path).handle(req);
                    }
                    reply = result instanceof Reply
                            ? obj("code", 0, "msg", ((Reply) result).msg, "data", ((Reply) result).data)
                            : obj("code", 0, "msg", "成功", "data", result);
                } catch (ApiError e) {
                    reply = obj("code", e.code, "msg", e.getMessage(), "data", null);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] png(String rgb) throws IOException {
        int color = Integer.parseInt(rgb.matches("[0-9a-fA-F]{6}") ? rgb : "999999", 16);
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (color >> 16);
                raw[i++] = (byte) (color >> 8);
                raw[i++] = (byte) color;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, size);
        writeInt(ihdr, size);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** One request: its form or multipart parameters (repeated keys kept), files and token. */
    public static class Req {
        private final ReplacementServer server;
        private final Map<String, List<String>> params = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();
        private final Map<String, String> fileNames = new HashMap<>();
        public final String token;

        Req(ReplacementServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? "" : auth;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The parameter's value, or null when absent. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The parameter's value, or "" when absent. */
        public String str(String name) {
            String value = param(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        /** All values of a repeated key such as "content_pic[]" (empty when absent). */
        public List<String> list(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        public String fileName(String name) {
            return fileNames.get(name);
        }

        /** The logged-in user of this request; LOGIN_ERROR when the token is missing or not current. */
        public Map<String, Object> user() {
            Map<String, Object> user = server.accounts.byToken(token);
            if (user == null) {
                throw new ApiError(UriConstant.LOGIN_ERROR, token.isEmpty() ? "请先登录" : "您的账号已在另一台设备登录，您被迫下线");
            }
            return user;
        }

        /** The logged-in user, or null. */
        public Map<String, Object> optUser() {
            return server.accounts.byToken(token);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            if (boundary.startsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name == null) {
                    continue;
                }
                name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (fileName != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, fileName);
                } else {
                    String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                }
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
