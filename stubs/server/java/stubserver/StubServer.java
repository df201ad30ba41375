// Stand-in of the app's server: serves the nine Retrofit services of the app on 127.0.0.1, the OSS
// uploads it makes and the images its data names (also as an HTTP proxy for plain-http image URLs).
package stubserver;

import com.dorrevik.lishou.constant.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The stand-in of the app's server. {@link #start(int)} starts one on 127.0.0.1 with fresh state read
 * from seed.json; every request is routed by HTTP method and path.
 */
public class StubServer {

    /** A service method: answers one request with the whole reply body. */
    interface Handler {
        JsonElement handle(Req q) throws Exception;
    }

    /** A failure the app reacts to: its code and message go into the reply. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, query and form fields, JSON body, path parts, caller. */
    static class Req {
        String method;
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        JsonElement body;
        final Map<String, String> vars = new LinkedHashMap<>();
        JsonObject user;
        JsonObject dealer;

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int pi(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        List<String> all(String k) {
            List<String> v = params.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonObject dealer() {
            if (dealer == null) {
                throw new ApiError("D0001", "请先激活经销商账户");
            }
            return dealer;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final boolean coupon;
        final Handler handler;

        Route(String method, String pattern, boolean open, boolean coupon, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.open = open;
            this.coupon = coupon;
            this.handler = handler;
        }

        boolean literal() {
            return !String.join("/", parts).contains("{");
        }

        boolean match(String m, String[] path, Map<String, String> vars) {
            if (!method.equals(m) || parts.length != path.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String BUCKET = "lishou-stub";

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger started = new AtomicInteger();
    private final AtomicInteger finished = new AtomicInteger();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (seed == null) {
            throw new IOException("stubserver/seed.json is not on the class path");
        }
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        LoginApi.register(this);
        HomeApi.register(this);
        CartApi.register(this);
        MineApi.register(this);
        ShopApi.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port), beginning from the seed data. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.store.baseUrl = "http://127.0.0.1:" + s.getPort();
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "sent" by SMS to this mobile (as a user reads it on the console), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** The feedback received from the suggestion box, oldest first, as kept (with the sender's userId). */
    public List<JsonObject> feedbacks() {
        return copies(store.feedbacks);
    }

    /** The bank transfers saved for orders, oldest first, as kept (with the dealer's id). */
    public List<JsonObject> bankTransfers() {
        return copies(store.bankTransfers);
    }

    private List<JsonObject> copies(List<JsonObject> kept) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : kept) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    /** How many requests have come in, and whether each of them has been answered. */
    public int requestCount() {
        return started.get();
    }

    public boolean answeredAll() {
        return started.get() == finished.get();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("[stub server] listening at " + s.baseUrl()
                + " (also an HTTP proxy for image URLs: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
        System.out.println("[stub server] known user: mobile " + s.store.seedMobile() + ", token " + s.store.seedUserId());
        Thread.currentThread().join();
    }

    // ---- route registration (used by the *Api classes)

    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, false, false, h));
    }

    /** A route a caller that is not logged in may use. */
    void open(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, true, false, h));
    }

    /** A route answering in the BaseCouponResult shape ({code: 200, message, data}). */
    void coupon(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, false, true, h));
    }

    // ---- reply shapes

    static JsonObject ok(Object data) {
        return reply("0", "成功", data);
    }

    static JsonObject reply(String code, String msg, Object data) {
        JsonObject r = new JsonObject();
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        r.add("errMsg", e);
        if (data != null) {
            r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return r;
    }

    static JsonObject cok(Object data) {
        return cReply(200, "成功", data);
    }

    static JsonObject cReply(int code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", msg);
        if (data != null) {
            r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return r;
    }

    // ---- request handling

    private void serve(HttpExchange ex) throws IOException {
        started.incrementAndGet();
        try {
            route(ex);
        } finally {
            finished.incrementAndGet();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : decode(uri.getRawPath());
            byte[] body = readAll(ex.getRequestBody());
            String[] parts = path.replaceAll("^/+", "").split("/");
            Map<String, String> vars = new LinkedHashMap<>();
            Route route = null;
            for (int pass = 0; pass < 2 && route == null; pass++) {
                for (Route r : routes) {
                    vars.clear();
                    if (r.literal() == (pass == 0) && r.match(method, parts, vars)) {
                        route = r;
                        break;
                    }
                }
            }
            if (route != null) {
                Req q = new Req();
                q.method = method;
                q.path = path;
                q.vars.putAll(vars);
                parseForm(uri.getRawQuery(), q.params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (type != null && type.contains("form-urlencoded")) {
                    parseForm(text, q.params);
                } else if (text.startsWith("{") || text.startsWith("[")) {
                    q.body = new JsonParser().parse(text);
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(api(route, q, ex.getRequestHeaders())).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                putObject(ex, uri, path, body);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                getFile(ex, uri, path);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(Route route, Req q, Headers h) throws Exception {
        synchronized (store) {
            try {
                store.tick();
                String sign = h.getFirst("sign");
                if (sign == null && !route.open) {
                    throw new ApiError("S0001", "缺少签名");
                }
                if (sign != null && !sign.equalsIgnoreCase(md5(h.getFirst("timestamp") + Constant.HEADSIGN))) {
                    throw new ApiError("S0002", "签名错误");
                }
                String token = h.getFirst("token");
                q.user = token == null ? null : store.loggedInUser(token);
                if (q.user == null && !route.open) {
                    throw new ApiError("401", "登录已失效，请重新登录");
                }
                q.dealer = q.user == null ? null : store.dealerOfUser(q.user.get("uid").getAsString());
                return route.handler.handle(q);
            } catch (ApiError e) {
                if (route.coupon) {
                    return cReply("401".equals(e.code) ? 401 : 400, e.getMessage(), null);
                }
                return reply(e.code, e.getMessage(), null);
            }
        }
    }

    // ---- OSS objects and images

    private String objectKey(URI uri, String path, Headers h) {
        String key = path.replaceAll("^/+", "");
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(h.getFirst("Host")).replaceAll(":\\d+$", "");
        if (!host.startsWith(BUCKET + ".") && key.startsWith(BUCKET + "/")) {
            key = key.substring(BUCKET.length() + 1);
        }
        return key;
    }

    private void putObject(HttpExchange ex, URI uri, String path, byte[] body) throws IOException {
        String key = objectKey(uri, path, ex.getRequestHeaders());
        if (key.isEmpty()) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        // Any PUT is stored under its key without checking an Authorization header. OSS differs:
        // it rejects an unsigned upload with 403 unless the bucket allows public writes.
        objects.put(key, body);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        objectTypes.put(key, type == null ? "application/octet-stream" : type);
        Headers out = ex.getResponseHeaders();
        out.add("ETag", "\"" + hex(digest("MD5", body)).toUpperCase(Locale.ROOT) + "\"");
        out.add("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        out.add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        out.add("Server", "AliyunOSS");
        ex.sendResponseHeaders(200, -1);
    }

    private void getFile(HttpExchange ex, URI uri, String path) throws IOException {
        String key = objectKey(uri, path, ex.getRequestHeaders());
        byte[] data = objects.get(key);
        if (data != null) {
            send(ex, 200, objectTypes.get(key), data);
            return;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        // A missing key ending in .png, .jpg or .jpeg gets status 200 and a generated PNG, sent as
        // image/png even for a .jpg name. Any other missing key gets 404 with a plain-text body.
        // OSS differs in both cases: it answers a missing object with 404 and an XML NoSuchKey
        // error document.
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            send(ex, 200, "image/png", placeholder(key));
        } else {
            send(ex, 404, "text/plain", ("no such object: " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small PNG of one solid colour, picked from the name. */
    private byte[] placeholder(String name) throws IOException {
        byte[] png = placeholders.get(name);
        if (png == null) {
            byte[] d = digest("MD5", name.getBytes(StandardCharsets.UTF_8));
            Color c = Color.getHSBColor((d[0] & 0xff) / 255f, 0.35f + (d[1] & 0x3f) / 255f, 0.65f + (d[2] & 0x3f) / 255f);
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 160, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            placeholders.put(name, png);
        }
        return png;
    }

    // ---- small helpers

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = decodeForm(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decodeForm(pair.substring(i + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decode(String rawPath) {
        return decodeForm(rawPath.replace("+", "%2B"));
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all bits set at start and end). */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
