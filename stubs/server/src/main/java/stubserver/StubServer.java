/*
 * Stand-in for the app's backend (the real service can't be had): a small HTTP server on the
 * JDK's com.sun.net.httpserver with in-memory state. It answers the paths that the app's
 * ApiHelper builds (../shared/gaps/backend.md section 5) in the app's envelope
 * {success, errorCode, errorMessage, isRetry, result[, pageNo, pageSize, totalCount]}, the
 * outside services the app calls (section 7) and the mini-program runtime's calls (section 8).
 * What one call stores, another returns; operator content (banners, tasks, banks, regions...)
 * comes from add()/addFor() or a seed file. Usage: start() gives the base URL, which the app
 * reads from the system property koc.baseUrl.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** Property the app's ApiHelper reads in place of the base URL it names. */
    public static final String BASE_URL_PROPERTY = "koc.baseUrl";

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    long tokenLifetimeSeconds = 7 * 24 * 3600;

    interface Handler {
        Object handle(Call c) throws IOException;
    }

    /** A failure answer: success=false with the app's errorCode and errorMessage. */
    static final class Fail extends RuntimeException {
        final String code;
        final JsonElement result;

        Fail(String code, String message) {
            this(code, message, null);
        }

        Fail(String code, String message, JsonElement result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    /** A page of a list, answered with pageNo/pageSize/totalCount beside result. */
    static final class Page {
        final JsonArray items = new JsonArray();
        final int pageNo;
        final int pageSize;
        final int total;

        Page(List<? extends JsonElement> all, int pageNo, int pageSize) {
            this.pageNo = Math.max(1, pageNo);
            this.pageSize = pageSize <= 0 ? 10 : pageSize;
            this.total = all.size();
            for (int i = (this.pageNo - 1) * this.pageSize; i < Math.min(total, this.pageNo * this.pageSize); i++) {
                items.add(all.get(i).deepCopy());
            }
        }
    }

    /** A body sent as is (outside services, pages, files). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;
        final String location;

        Raw(int status, String type, byte[] data, String location) {
            this.status = status;
            this.type = type;
            this.data = data;
            this.location = location;
        }

        static Raw json(JsonElement e) {
            return new Raw(200, "application/json;charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw html(String s) {
            return new Raw(200, "text/html;charset=utf-8", s.getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw redirect(String url) {
            return new Raw(302, "text/plain", new byte[0], url);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(Pattern.quote(path).replace("{*}", "\\E(.*)\\Q").replace("{}", "\\E([^/]+)\\Q"));
            this.open = open;
            this.handler = handler;
        }
    }

    public StubServer() {
        AccountModule.register(this);
        MineModule.register(this);
        ActivityModule.register(this);
        WalletModule.register(this);
        PlatformModule.register(this);
        HomeModule.register(this);
        WorkModule.register(this);
        CommunityModule.register(this);
        NewsModule.register(this);
        ImModule.register(this);
        FileModule.register(this);
        OutsideModule.register(this);
        AppletModule.register(this);
    }

    /** Starts on 127.0.0.1 with a free port and returns the base URL. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code sent to a mobile number, or null. */
    public String lastSmsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** Lifetime of the tokens issued from now on ({@code tokenExpire}, seconds). */
    public void setTokenLifetime(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** Adds an item to an operator catalog (banners, tasks, banks, regions...); an id is assigned when absent. */
    public JsonObject add(String catalog, String json) {
        return store.save(store.catalog(catalog), Json.parse(json).getAsJsonObject(), "id");
    }

    /** Adds an item to one user's list (messages, works, ledger...), registering the mobile if new. */
    public JsonObject addFor(String mobile, String list, String json) {
        return store.save(store.user(mobile, "86").list(list), Json.parse(json).getAsJsonObject(), "id");
    }

    /**
     * Adds a mini-program to the applet store: its info as the runtime's FinApplet names it (id,
     * name, version, sequence, appletType...) and its package (a zip); the package's url and
     * fileMd5 are filled in from the bytes.
     */
    public JsonObject addApplet(String json, byte[] packageBytes) {
        return AppletModule.addApplet(store, Json.parse(json).getAsJsonObject(), packageBytes);
    }

    /** Adds a base library (framework) version with its zip to the applet store. */
    public JsonObject addFramework(String version, byte[] zipBytes) {
        return AppletModule.addFramework(store, version, zipBytes);
    }

    /** The requests served so far, as "METHOD path" (the service path, no query). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A copy of an operator catalog or of what outside-service calls recorded (e.g. "logs"). */
    public List<JsonElement> records(String catalog) {
        return Store.copies(store.catalog(catalog));
    }

    /** Seeds from a JSON object: {catalog: [items], "users": {mobile: {list: [items]}}}. */
    public void seed(String json) {
        JsonObject all = Json.parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (e.getKey().equals("users")) {
                for (Map.Entry<String, JsonElement> u : e.getValue().getAsJsonObject().entrySet()) {
                    for (Map.Entry<String, JsonElement> l : u.getValue().getAsJsonObject().entrySet()) {
                        for (JsonElement item : l.getValue().getAsJsonArray()) addFor(u.getKey(), l.getKey(), item.toString());
                    }
                }
            } else {
                for (JsonElement item : e.getValue().getAsJsonArray()) add(e.getKey(), item.toString());
            }
        }
    }

    /** Runs the server alone: {@code java stubserver.StubServer [seed.json]}. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        if (args.length > 0) server.seed(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        System.out.println(server.start());
    }

    // ---- routing -------------------------------------------------------------------------

    void route(String method, String path, boolean open, Handler h) {
        routes.add(new Route(method, path, open, h));
    }

    void get(String path, Handler h) {
        route("GET", path, false, h);
    }

    void post(String path, Handler h) {
        route("POST", path, false, h);
    }

    /** The service path: slashes collapsed, the "koc/data/" or "combs/data/" module (and the test env's "koc/" before "mobile/") dropped. */
    static String servicePath(String rawPath) {
        String p = rawPath.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("koc/data/")) return p.substring(9);
        if (p.startsWith("combs/data/")) return p.substring(11);
        if (p.startsWith("koc/mobile/")) return p.substring(4);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = servicePath(ex.getRequestURI().getRawPath());
            requests.add(ex.getRequestMethod() + " " + path);
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches() || !(r.method.equals("*") || r.method.equals(ex.getRequestMethod()))) continue;
                String[] vars = new String[m.groupCount()];
                for (int i = 0; i < vars.length; i++) vars[i] = m.group(i + 1);
                Call c = new Call(ex, path, vars);
                Raw out;
                synchronized (store) {
                    try {
                        c.session = session(c, !r.open);
                        out = render(r.handler.handle(c));
                    } catch (Fail f) {
                        out = Raw.json(envelope(false, f.code, f.getMessage(), f.result));
                    }
                }
                send(ex, out);
                return;
            }
            send(ex, new Raw(404, "application/json;charset=utf-8",
                    envelope(false, "404", "接口不存在: " + path, null).toString().getBytes(StandardCharsets.UTF_8), null));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, new Raw(500, "application/json;charset=utf-8",
                    envelope(false, "500", "系统开小差了: " + e, null).toString().getBytes(StandardCharsets.UTF_8), null));
        } finally {
            ex.close();
        }
    }

    /** The caller's session from the token header; C10 when missing or unknown, C11 when expired. */
    private Store.Session session(Call c, boolean required) {
        String token = c.header("token");
        Store.Session s = token == null || token.isEmpty() ? null : store.sessions.get(token);
        if (!required) return s != null && s.expiresAt > System.currentTimeMillis() ? s : null;
        if (s == null) throw new Fail("C10", "登录信息已失效，请重新登录");
        if (s.expiresAt <= System.currentTimeMillis()) throw new Fail("C11", "登录已过期，请重新登录");
        if (s.user.deregistering && !c.path.contains("/register/V1/")) {
            throw new Fail("C_USER_DEREGISTER", "账号注销中");
        }
        return s;
    }

    static JsonObject envelope(boolean ok, String code, String message, JsonElement result) {
        JsonObject o = Json.obj("success", ok, "errorCode", code, "errorMessage", message, "isRetry", false);
        if (result != null) o.add("result", result);
        return o;
    }

    /** A handler's answer as sent: a Raw as is, a Page or any other result in the success envelope. */
    private static Raw render(Object out) {
        if (out instanceof Raw) return (Raw) out;
        if (out instanceof Page) {
            Page p = (Page) out;
            return Raw.json(paged(envelope(true, "0", "", p.items), p));
        }
        return Raw.json(envelope(true, "0", "", out == null ? null : Json.tree(out)));
    }

    static JsonObject paged(JsonObject envelope, Page p) {
        envelope.addProperty("pageNo", p.pageNo);
        envelope.addProperty("pageSize", p.pageSize);
        envelope.addProperty("totalCount", p.total);
        return envelope;
    }

    private void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        ex.sendResponseHeaders(raw.status, raw.data.length == 0 ? -1 : raw.data.length);
        if (raw.data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.data);
            }
        }
    }

    // ---- helpers for the modules ---------------------------------------------------------

    /** A page of {@code all} by the request's pageNo (or currentPage) and pageSize. */
    static Page page(List<? extends JsonElement> all, Call c) {
        Integer no = c.i("pageNo");
        if (no == null) no = c.i("currentPage");
        Integer size = c.i("pageSize");
        return new Page(all, no == null ? 1 : no, size == null ? 10 : size);
    }

    /** Items after the one whose {@code idField} is {@code startId} (lists paged by startId/lastId). */
    static List<JsonObject> after(List<JsonObject> all, String idField, String startId) {
        if (startId == null || startId.isEmpty() || "0".equals(startId)) return all;
        for (int i = 0; i < all.size(); i++) {
            if (startId.equals(Json.str(all.get(i), idField))) return all.subList(i + 1, all.size());
        }
        return new ArrayList<>();
    }

    /** Issues a new session for a user and returns the login result fields. */
    JsonObject issueTokens(Store.User u, int identityType) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        String refresh = java.util.UUID.randomUUID().toString().replace("-", "");
        Store.Session s = new Store.Session(u, token, refresh,
                System.currentTimeMillis() + tokenLifetimeSeconds * 1000, identityType);
        store.sessions.put(token, s);
        return Json.obj("token", token, "refreshToken", refresh, "tokenExpire", tokenLifetimeSeconds,
                "refreshTokenExpire", tokenLifetimeSeconds * 4, "id", String.valueOf(u.id), "mobile", u.mobile,
                "hasPw", u.password != null, "hasRegister", true, "deregisterIng", u.deregistering,
                "userIdentityType", identityType);
    }
}
