package stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/** Test-side view of the stand-in backend's state: an SMS login's token, and one user's stored lists. */
public final class StubServerAccess {
    private StubServerAccess() {
    }

    /** An SMS login through the server's own calls: the login result (token, refreshToken, tokenExpire...). */
    public static JsonObject login(StubServer server, String mobile) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String base = server.baseUrl() + "/koc/data/";
        http.send(HttpRequest.newBuilder(URI.create(base + "koc-jupiter/login/send-check-code?mobile=" + mobile + "&countryCode=86&systemType=7")).build(),
                HttpResponse.BodyHandlers.ofString());
        String body = "{\"loginType\":\"3\",\"mobile\":\"" + mobile + "\",\"mobileCheckCode\":\"" + server.lastSmsCode(mobile) + "\",\"countryCode\":\"86\"}";
        HttpRequest login = HttpRequest.newBuilder(URI.create(base + "koc-jupiter/koc/V3/login")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return Json.parse(http.send(login, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject()
                .getAsJsonObject("result");
    }

    /** The last item of a user's list, or null. */
    public static JsonObject last(StubServer server, String mobile, String list) {
        List<JsonObject> items = server.store.user(mobile, "86").list(list);
        return items.isEmpty() ? null : items.get(items.size() - 1).deepCopy();
    }

    /** A user whose real name the backend already holds (the real-name job's result). */
    public static void realName(StubServer server, String mobile, String name, String idNumber) {
        server.store.user(mobile, "86").records.put("realName", Json.obj("name", name, "idNumber", idNumber));
    }

    public static int userId(StubServer server, String mobile) {
        return server.store.user(mobile, "86").id;
    }

    public static JsonObject find(StubServer server, String mobile, String list, String id) {
        return Store.find(server.store.user(mobile, "86").list(list), "id", id).deepCopy();
    }

    /** The platform account's owner writes this into its profile (bio), outside the app. */
    public static void profile(StubServer server, String homePage, String description) {
        Store.find(server.store.catalog("platformAccounts"), "homePage", homePage).addProperty("description", description);
    }

    /** Held, it keeps the server from answering (every call runs under it). */
    public static Object lock(StubServer server) {
        return server.store;
    }

    /** One user's single record (markTags, realName...), or null. */
    public static JsonObject record(StubServer server, String mobile, String name) {
        JsonObject r = server.store.user(mobile, "86").records.get(name);
        return r == null ? null : r.deepCopy();
    }
}
