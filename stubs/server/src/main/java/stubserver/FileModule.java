/*
 * Stand-in for the app's backend and object storage (not the real services): file upload
 * (multipart), registering already-stored URLs under a pid, deleting, serving the bytes back;
 * and the STS credentials and bucket that the OSS client writes to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class FileModule {
    private FileModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.post("base/upload", c -> {
            if (c.files.isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "请选择文件");
            String pid = c.s("pid") == null || c.s("pid").isEmpty() ? "P" + st.nextId() : c.s("pid");
            JsonElement extend = c.s("extendInfos") == null ? null : Json.parse(c.s("extendInfos"));
            JsonObject first = null;
            for (Call.Part p : c.files) {
                int id = st.nextId();
                String key = "files/" + id + "/" + p.fileName.replaceAll("[^\\w.-]", "_");
                st.blobs.put(key, p.data);
                JsonObject f = Json.obj("id", id, "pid", pid, "url", s.baseUrl() + "/" + key, "fileName", p.fileName,
                        "size", p.data.length, "userName", Json.str(c.user().info, "nickName"), "mainPic", first == null ? 1 : 0,
                        "info", Json.obj("extendInfo", extend == null || extend.isJsonNull() ? null : extend.toString()));
                c.user().list("files").add(f);
                if (first == null) first = f;
            }
            return first.deepCopy();
        });
        s.post("base/uploadUrl", c -> {
            String pid = c.need("pid");
            List<JsonObject> files = c.user().list("files");
            files.removeAll(Store.where(files, "pid", pid));
            JsonArray out = new JsonArray();
            JsonElement images = c.body().get("images");
            if (images != null && images.isJsonArray()) {
                for (JsonElement e : images.getAsJsonArray()) {
                    JsonObject img = e.getAsJsonObject();
                    if (Json.str(img, "url") == null) throw new StubServer.Fail("PARAM_ERROR", "url不能为空");
                    JsonObject f = Json.obj("id", st.nextId(), "pid", pid, "url", Json.str(img, "url"),
                            "fileName", Json.str(img, "fileName"), "mainPic", Json.integer(img, "mainPic"));
                    files.add(f);
                    out.add(Json.pick(f, "pid", "url", "id"));
                }
            }
            return out;
        });
        s.route("DELETE", "base/fileDelete/{}", false, c -> {
            JsonObject f = Store.find(c.user().list("files"), "id", c.var(0));
            if (f == null) throw new StubServer.Fail("FILE_NOT_FOUND", "文件不存在");
            c.user().list("files").remove(f);
            return null;
        });
        s.route("GET", "files/{}/{}", true, c -> blob(st, c.path));

        // OSS: STS credentials (plain JSON, no envelope) and the objects of the app's bucket, addressed
        // path-style as the OSS SDK does on an IP endpoint
        s.route("GET", "base/oss/sts", true, c -> {
            JsonObject cred = Json.obj("StatusCode", 200, "AccessKeyId", "STS." + UUID.randomUUID().toString().substring(0, 8),
                    "AccessKeySecret", UUID.randomUUID().toString(), "SecurityToken", UUID.randomUUID().toString(),
                    "Expiration", AccountModule.format(System.currentTimeMillis() + 3600_000L).replace(' ', 'T') + "+08:00");
            st.catalog("stsTokens").add(cred);
            return StubServer.Raw.json(cred);
        });
        s.route("PUT", "example-common/{*}", true, c -> {
            if (Store.find(st.catalog("stsTokens"), "SecurityToken", c.header("x-oss-security-token")) == null) {
                return new StubServer.Raw(403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".getBytes(), null);
            }
            st.blobs.put(c.path, c.raw);
            return new StubServer.Raw(200, "text/plain", new byte[0], null);
        });
        s.route("GET", "example-common/{*}", true, c -> blob(st, c.path));
    }

    private static StubServer.Raw blob(Store st, String key) {
        byte[] data = st.blobs.get(key);
        if (data == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes(), null);
        return new StubServer.Raw(200, "application/octet-stream", data, null);
    }
}
