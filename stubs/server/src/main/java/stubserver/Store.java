/*
 * Stand-in for the app's backend (not the real service): the in-memory state of the server in
 * this package. Users, sessions, sent SMS codes, per-user lists and the operator's catalogs
 * (banners, tasks, banks, regions...) that tests or a seed file fill.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<Integer, User> usersById = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> catalogs = new ConcurrentHashMap<>();
    final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    static final class User {
        final int id;
        String mobile;
        /** Fields as the app's UserInfo names them. */
        final JsonObject info = new JsonObject();
        /** Per-user lists (addresses, payAccounts, platforms, messages, ledger...). */
        final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
        /** Per-user single records (realName, enterprise, subscriptions...). */
        final Map<String, JsonObject> records = new ConcurrentHashMap<>();
        String password;
        String wxOpenId;
        boolean deregistering;

        User(int id, String mobile, String countryCode) {
            this.id = id;
            this.mobile = mobile;
            info.addProperty("id", id);
            info.addProperty("mobile", mobile);
            info.addProperty("phone", mobile);
            info.addProperty("countryCode", countryCode);
            info.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            info.addProperty("kocCode", "K" + id);
        }

        List<JsonObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        }

        JsonObject record(String name) {
            return records.computeIfAbsent(name, k -> new JsonObject());
        }
    }

    static final class Session {
        final User user;
        final String token;
        final String refreshToken;
        final long expiresAt;
        final int identityType;

        Session(User user, String token, String refreshToken, long expiresAt, int identityType) {
            this.user = user;
            this.token = token;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
            this.identityType = identityType;
        }
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    User user(String mobile, String countryCode) {
        return usersByMobile.computeIfAbsent(mobile, m -> {
            User u = new User(nextId(), m, countryCode == null ? "86" : countryCode);
            usersById.put(u.id, u);
            return u;
        });
    }

    List<JsonObject> catalog(String name) {
        return catalogs.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds or replaces (same {@code idField} value) an item; a missing id is assigned. */
    JsonObject save(List<JsonObject> list, JsonObject item, String idField) {
        String id = Json.str(item, idField);
        if (id == null || id.isEmpty() || "0".equals(id)) {
            item.addProperty(idField, nextId());
            list.add(item);
            return item;
        }
        for (JsonObject old : list) {
            if (id.equals(Json.str(old, idField))) {
                Json.merge(old, item);
                return old;
            }
        }
        list.add(item);
        return item;
    }

    static JsonObject find(List<JsonObject> list, String field, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JsonObject o : list) {
            if (v.equals(Json.str(o, field))) return o;
        }
        return null;
    }

    static List<JsonObject> where(List<JsonObject> list, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (value == null || String.valueOf(value).equals(Json.str(o, field))) out.add(o);
        }
        return out;
    }

    static List<JsonElement> copies(List<JsonObject> list) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }
}
