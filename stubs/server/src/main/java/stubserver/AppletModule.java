/*
 * Stand-in for the mini-program runtime's applet store server (not the real one): applet info
 * and package download, the base library (framework) info and download, favourites, net-disk
 * uploads and feedback, report settings and event reports, privacy guides, domain certificates,
 * short links. Answers are
 * {data, errcode, error} (errcode "OK" on success). Applets and base libraries come from
 * StubServer.addApplet/addFramework; what one call stores, another returns.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AppletModule {
    private static final String API = "api/v1/mop/";

    /** The slices of the net-disk uploads under way, by file id. */
    private static final Map<String, byte[][]> slices = new ConcurrentHashMap<>();

    private AppletModule() {
    }

    /** Keeps an applet (its info as FinApplet names it) with its package; url and fileMd5 come from the bytes. */
    static JsonObject addApplet(Store st, JsonObject info, byte[] packageBytes) {
        if (Json.str(info, "id") == null) throw new IllegalArgumentException("an applet needs its id");
        if (Json.str(info, "appletType") == null) info.addProperty("appletType", "release");
        if (Json.integer(info, "sequence") == null) info.addProperty("sequence", 1);
        String path = "mop/files/applet/" + Json.str(info, "id") + "/" + Json.integer(info, "sequence") + "/" + Json.str(info, "id") + ".zip";
        st.blobs.put(path, packageBytes);
        info.addProperty("url", "/" + path);
        info.addProperty("fileMd5", md5(packageBytes));
        st.catalog("applets").add(info);
        return info.deepCopy();
    }

    /** Keeps a base library version with its zip; downUrl (relative to the server) and downMd5 come from the bytes. */
    static JsonObject addFramework(Store st, String version, byte[] zipBytes) {
        String path = "mop/files/framework/" + version + ".zip";
        st.blobs.put(path, zipBytes);
        JsonObject framework = Json.obj("version", version, "downUrl", "/" + path, "downMd5", md5(zipBytes),
                "sequence", st.catalog("frameworks").size() + 1);
        st.catalog("frameworks").add(framework);
        return framework.deepCopy();
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", API + "runtime/applet/{}", true, c -> {
            String id = c.var(0);
            String type = c.s("appType") == null || c.s("appType").isEmpty() ? "release" : c.s("appType");
            Integer sequence = c.i("sequence");
            JsonObject found = null;
            for (JsonObject a : st.catalog("applets")) {
                if (!(id.equals(Json.str(a, "id")) || id.equals(Json.str(a, "codeId"))) || !type.equals(Json.str(a, "appletType"))) continue;
                if (sequence != null && sequence > 0 && !sequence.equals(Json.integer(a, "sequence"))) continue;
                if (found == null || Json.integer(a, "sequence") > Json.integer(found, "sequence")) found = a;
            }
            if (found == null) return mop(404, null, "NOT_FOUND", "applet " + id + " (" + type + ") not found");
            JsonObject answer = found.deepCopy();
            answer.addProperty("url", absolute(s, Json.str(answer, "url")));
            if (answer.get("packages") != null && answer.get("packages").isJsonArray()) {
                for (JsonElement p : answer.getAsJsonArray("packages")) {
                    JsonObject pack = p.getAsJsonObject();
                    if (Json.str(pack, "fileUrl") != null) pack.addProperty("fileUrl", absolute(s, Json.str(pack, "fileUrl")));
                }
            }
            return mop(200, answer, "OK", "");
        });
        s.route("GET", "mop/files/{*}", true, c -> {
            byte[] data = st.blobs.get(c.path);
            if (data == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return new StubServer.Raw(200, "application/zip", data, null);
        });
        s.route("GET", API + "runtime/latest-basic-pack", true, c -> {
            JsonObject latest = null;
            for (JsonObject f : st.catalog("frameworks")) {
                if (latest == null || compare(Json.str(f, "version"), Json.str(latest, "version")) > 0) latest = f;
            }
            if (latest == null) return mop(404, null, "NOT_FOUND", "no framework package");
            return mop(200, Json.pick(latest, "version", "downUrl", "downMd5", "ftpkgUrl", "ftpkgSha256", "sequence"), "OK", "");
        });

        // favourites of a user (plain context or encoded userId)
        s.route("GET", API + "runtime/favorite/state", true, c ->
                mop(200, Json.obj("isFavorite", favorite(st, owner(c), c.s("appId")) != null), "OK", ""));
        s.route("POST", API + "runtime/favorite/add", true, c -> {
            String appId = c.s("appId");
            if (appId == null || Store.find(st.catalog("applets"), "id", appId) == null) {
                return mop(404, null, "NOT_FOUND", "applet " + appId + " not found");
            }
            if (favorite(st, owner(c), appId) == null) {
                st.catalog("favorites").add(Json.obj("owner", owner(c), "appId", appId, "time", System.currentTimeMillis()));
            }
            return mop(200, new JsonObject(), "OK", "");
        });
        s.route("POST", API + "runtime/favorite/remove", true, c -> {
            JsonObject f = favorite(st, owner(c), c.s("appId"));
            if (f != null) st.catalog("favorites").remove(f);
            return mop(200, new JsonObject(), "OK", "");
        });
        s.route("GET", API + "runtime/favorite/list", true, c -> {
            List<JsonObject> mine = Store.where(st.catalog("favorites"), "owner", owner(c));
            int page = c.i("page") == null ? 1 : Math.max(1, c.i("page"));
            int size = c.i("size") == null ? 10 : Math.max(1, c.i("size"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject a = Store.find(st.catalog("applets"), "id", Json.str(mine.get(i), "appId"));
                if (a != null) list.add(Json.obj("appId", Json.str(a, "id"), "name", Json.str(a, "name"), "logo", Json.str(a, "icon"),
                        "version", Json.str(a, "version"), "groupName", Json.str(a, "groupName")));
            }
            return mop(200, Json.obj("total", mine.size(), "list", list), "OK", "");
        });

        // net disk: a file in 1-based slices of one fileId, stored once the last one is in
        s.route("POST", API + "netdisk/upload", true, c -> {
            Integer count = c.i("sliceCount");
            Integer index = c.i("sliceIndex");
            String fileId = c.s("fileId");
            Call.Part part = part(c, "file");
            if (count == null || index == null || fileId == null || part == null || index < 1 || index > Math.max(1, count)) {
                return mop(400, null, "PARAM_ERROR", "sliceCount, sliceIndex, fileId and file are needed");
            }
            byte[][] parts = slices.computeIfAbsent(fileId, k -> new byte[Math.max(1, count)][]);
            parts[index - 1] = part.data;
            for (byte[] p : parts) {
                if (p == null) return mop(200, new JsonObject(), "OK", "");
            }
            slices.remove(fileId);
            String id = storeNetDiskFile(st, part.fileName, parts);
            return mop(200, Json.obj("path", "/" + API + "netdisk/download/" + id), "OK", "");
        });
        s.route("POST", API + "netdisk/upload-file", true, c -> {
            Call.Part part = part(c, "uploadFile");
            if (part == null) return mop(400, null, "PARAM_ERROR", "uploadFile is needed");
            String id = storeNetDiskFile(st, part.fileName, new byte[][]{part.data});
            return mop(200, Json.obj("netdiskID", id, "resourceID", id), "OK", "");
        });
        s.route("GET", API + "netdisk/download/{}", true, c -> {
            byte[] data = st.blobs.get("netdisk/" + c.var(0));
            if (data == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return new StubServer.Raw(200, "application/octet-stream", data, null);
        });
        s.route("POST", API + "runtime/feedback", true, c -> {
            if (c.s("appId") == null || c.s("description") == null) return mop(400, null, "PARAM_ERROR", "appId and description are needed");
            st.catalog("feedbacks").add(c.body().deepCopy());
            return mop(200, null, "OK", "");
        });

        // reports: the operator's settings (catalog "reportConfig", the last one counts) and the events sent
        s.route("POST", API + "runtime/report/config", true, c -> {
            List<JsonObject> configs = st.catalog("reportConfig");
            if (configs.isEmpty()) return mop(404, null, "NOT_FOUND", "no report config");
            JsonObject config = configs.get(configs.size() - 1).deepCopy();
            config.remove("id");
            return mop(200, config, "OK", "");
        });
        s.route("POST", API + "runtime/report/events", true, c -> {
            JsonElement events = c.body().get("events");
            if (events == null || !events.isJsonArray()) return mop(400, null, "PARAM_ERROR", "events are needed");
            for (JsonElement e : events.getAsJsonArray()) st.catalog("reportEvents").add(e.getAsJsonObject().deepCopy());
            return mop(200, null, "OK", "");
        });

        // an applet's privacy guide (catalog "privacyDocs": {appId, htmlStr}) and its organization's domain
        // certificates (catalog "domainCrts": {appId, data}, data encoded as the SDK core reads it)
        s.route("GET", API + "runtime/privacy-doc/{}", true, c -> {
            JsonObject doc = Store.find(st.catalog("privacyDocs"), "appId", c.var(0));
            if (doc == null) return mop(404, null, "NOT_FOUND", "no privacy guide for " + c.var(0));
            return mop(200, Json.obj("htmlStr", Json.str(doc, "htmlStr")), "OK", "");
        });
        s.route("POST", API + "runtime/domain-crts", true, c -> {
            String appId = c.s("appId");
            if (appId == null) return mop(400, null, "PARAM_ERROR", "appId is needed");
            JsonObject crts = Store.find(st.catalog("domainCrts"), "appId", appId);
            JsonObject o = Json.obj("data", crts == null ? null : Json.str(crts, "data"), "errcode", "OK", "error", "");
            return new StubServer.Raw(200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8), null);
        });

        // short links: a stored long link behind /s/{id}
        s.route("POST", API + "open-api/app/short-chain/generate", true, c -> {
            String url = c.s("lUrl");
            if (url == null || url.isEmpty()) return mop(400, null, "PARAM_ERROR", "lUrl missing");
            JsonObject link = st.save(st.catalog("shortLinks"), Json.obj("lUrl", url), "id");
            return mop(200, Json.obj("sUrl", "/s/" + Json.str(link, "id")), "OK", "");
        });
        s.route("GET", "s/{}", true, c -> {
            JsonObject link = Store.find(st.catalog("shortLinks"), "id", c.var(0));
            return link == null ? new StubServer.Raw(404, "text/plain", new byte[0], null) : StubServer.Raw.redirect(Json.str(link, "lUrl"));
        });
    }

    /** Whose favourites: the plain user id (context) or the encoded one. */
    private static String owner(Call c) {
        String context = c.s("context");
        if (context != null && !context.isEmpty()) return context;
        String userId = c.s("userId");
        if (userId == null || userId.isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "context or userId is needed");
        return userId;
    }

    private static JsonObject favorite(Store st, String owner, String appId) {
        for (JsonObject f : Store.where(st.catalog("favorites"), "owner", owner)) {
            if (String.valueOf(appId).equals(Json.str(f, "appId"))) return f;
        }
        return null;
    }

    private static Call.Part part(Call c, String name) {
        for (Call.Part p : c.files) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    private static String storeNetDiskFile(Store st, String fileName, byte[][] parts) {
        int size = 0;
        for (byte[] p : parts) size += p.length;
        byte[] data = new byte[size];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, data, at, p.length);
            at += p.length;
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        st.blobs.put("netdisk/" + id, data);
        st.catalog("netDiskFiles").add(Json.obj("id", id, "fileName", fileName, "size", size, "md5", md5(data)));
        return id;
    }

    private static String absolute(StubServer s, String url) {
        return url != null && url.startsWith("/") ? s.baseUrl() + url : url;
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer.Raw mop(int status, JsonObject data, String code, String error) {
        JsonObject o = Json.obj("data", data, "errcode", code, "error", error);
        return new StubServer.Raw(status, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
