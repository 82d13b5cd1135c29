/*
 * Stand-in for the app's backend (not the real service): the user's cooperation works (the
 * "works" list) and their execution (publish link, read-count return, complaints), links
 * recognised from the "publishes" catalog, and the Taobao goods/orders side.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WorkModule {
    private WorkModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "koc-earth/koc/cooperative/V1/list-tab", true, c -> Store.copies(st.catalog("workTabs")));
        s.post("koc-earth/koc/cooperative/V1/page", c -> StubServer.page(filter(c.user().list("works"), c), c));
        s.post("koc-earth/koc/cooperative/V1/remove-prompt", c -> {
            work(c, c.need("id")).remove("promptType");
            return null;
        });
        s.get("koc-earth/koc/cooperation/V4/detail", c -> {
            JsonObject w = work(c, c.need("workId"));
            JsonObject r = Json.pick(w, "id", "taskId", "confirmWorkType", "taskInfo", "currentNode", "executeNodeList");
            r.add("explainOtherList", Json.array(Store.copies(Store.where(c.user().list("files"), "pid", "explain-" + Json.str(w, "id")))));
            return r;
        });
        String ex = "koc-venus/koc/execute/work/";
        s.post(ex + "V1/publish", c -> {
            JsonObject w = work(c, c.need("workId"));
            String url = c.need("publishUrl");
            node(w).addProperty("content", url);
            node(w).addProperty("approveStatus", 1);
            w.addProperty("publishUrl", url);
            w.addProperty("publishSource", c.i("publishSource"));
            return null;
        });
        s.post(ex + "publish/V1/spiderWork", c -> {
            work(c, c.need("workId"));
            JsonObject p = Store.find(st.catalog("publishes"), "publishUrl", c.need("publishUrl"));
            if (p == null) return Json.obj("code", "150002", "message", "链接无法识别，请检查链接", "success", false);
            JsonObject content = p.deepCopy();
            content.remove("id");
            return Json.obj("code", "", "message", "", "success", true, "content", content, "result", content);
        });
        s.post(ex + "V1/triggerAutoMatchPublish", c -> {
            JsonObject w = work(c, c.need("workId"));
            JsonObject match = null;
            for (JsonObject card : c.user().list("platforms")) {
                JsonObject p = Store.find(st.catalog("publishes"), "homePage", Json.str(card, "homePage"));
                if (p != null && (match == null || Json.num(p, "publishTime") > Json.num(match, "publishTime"))) match = p;
            }
            if (match == null) throw new StubServer.Fail("000128", "未匹配到已发布的作品，请手动填写链接");
            w.addProperty("autoMatchUrl", Json.str(match, "publishUrl"));
            return null;
        });
        s.post(ex + "V1/getAutoMatchPublish", c -> {
            JsonObject w = work(c, c.need("workId"));
            JsonObject p = Store.find(st.catalog("publishes"), "publishUrl", Json.str(w, "autoMatchUrl"));
            if (p == null) throw new StubServer.Fail("000128", "未匹配到已发布的作品");
            JsonObject content = p.deepCopy();
            content.remove("id");
            return content;
        });
        s.post(ex + "V1/identifyReturnPic", c -> {
            work(c, c.need("workId"));
            String pid = c.need("pid");
            Integer views = null;
            for (JsonObject f : Store.where(c.user().list("files"), "pid", pid)) {
                JsonObject seen = MineModule.shown(st, Json.str(f, "url"));
                if (seen != null && Json.integer(seen, "viewNum") != null) views = Json.integer(seen, "viewNum");
            }
            if (views == null) throw new StubServer.Fail("IDENTIFY_FAIL", "未识别到阅读数，请手动填写");
            return Json.obj("viewNum", views);
        });
        s.post(ex + "V1/submitReturn", c -> {
            JsonObject w = work(c, c.need("workId"));
            String pid = c.need("pid");
            if (Store.where(c.user().list("files"), "pid", pid).isEmpty()) throw new StubServer.Fail("PARAM_ERROR", "请上传回填截图");
            JsonObject ret = Json.pick(c.body(), "pid", "extraPid", "viewNum", "identifyErrMsg");
            ret.addProperty("approveStatus", 1);
            w.add("returnInfo", ret);
            return null;
        });
        s.post(ex + "V1/complainReturn", c -> {
            JsonObject w = work(c, c.need("workId"));
            c.need("complaintDesc");
            w.add("complaint", Json.pick(c.body(), "pid", "extraPid", "viewNum", "complaintDesc", "identifyErrMsg"));
            return null;
        });
        s.post("koc-halley/koc/rebate/questionnaire/V1/query", c -> {
            JsonObject q = c.user().records.get("questionnaire");
            if (q == null) throw new StubServer.Fail("NO_QUESTIONNAIRE", "暂无问卷");
            return q;
        });

        // Taobao goods and orders
        s.get("koc-earth/koc/tb/gg/cooperative/V1/list-tab", c -> Store.copies(st.catalog("tbTabs")));
        s.post("koc-earth/koc/tb/gg/cooperative/V1/page", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.user().list("tbOrders")) {
                if (HomeModule.matches(o, "queryType", all(c.s("queryType"))) && HomeModule.matches(o, "kocPlatformId", c.s("kocPlatformId"))) out.add(o);
            }
            return StubServer.page(Store.copies(out), c);
        });
        s.route("GET", "koc-titan/koc/gg/product/V1/queryCategoryList", true, c -> Store.copies(st.catalog("goodsCategories")));
        s.route("POST", "koc-titan/koc/gg/product/V1/pageQuery", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            String name = c.s("name");
            for (JsonObject g : st.catalog("goods")) {
                if (!HomeModule.matches(g, "cateId", c.s("cateId"))) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(Json.str(g, "name")).contains(name)) continue;
                out.add(g);
            }
            Integer order = c.i("orderType");
            if (order != null && order == 1) out.sort((a, b) -> Double.compare(Json.num(b, "commissionRate"), Json.num(a, "commissionRate")));
            if (order != null && order == 2) out.sort((a, b) -> Double.compare(Json.num(a, "preferentialPrice"), Json.num(b, "preferentialPrice")));
            return StubServer.page(Store.copies(out), c);
        });
    }

    private static List<JsonElement> filter(List<JsonObject> works, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : works) {
            if (HomeModule.matches(w, "queryType", all(c.s("queryType"))) && HomeModule.matches(w, "subQueryType", c.s("subQueryType"))) out.add(w);
        }
        List<JsonElement> copies = new ArrayList<>();
        for (JsonObject w : out) {
            JsonObject item = w.deepCopy();
            for (String k : new String[]{"currentNode", "executeNodeList", "taskInfo", "returnInfo", "complaint"}) item.remove(k);
            copies.add(item);
        }
        return copies;
    }

    /** A tab's queryType; the "ALL" tab filters nothing. */
    private static String all(String queryType) {
        return "ALL".equals(queryType) ? null : queryType;
    }

    static JsonObject work(Call c, String id) {
        JsonObject w = Store.find(c.user().list("works"), "id", id);
        if (w == null) throw new StubServer.Fail("WORK_NOT_FOUND", "合作不存在");
        return w;
    }

    private static JsonObject node(JsonObject w) {
        if (!w.has("currentNode") || !w.get("currentNode").isJsonObject()) {
            w.add("currentNode", Json.obj("nodeId", 1, "mediaUrls", new JsonArray()));
        }
        return w.getAsJsonObject("currentNode");
    }
}
