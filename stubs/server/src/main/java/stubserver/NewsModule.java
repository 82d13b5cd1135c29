/*
 * Stand-in for the app's backend (not the real service): the message centre. Notices in the
 * user's "news" list (type 1 platform, 2 activity, 3 funds; bizType a sub-kind), read flags,
 * notification subscriptions, and the app versions of the "appVersions" catalog.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsModule {
    private NewsModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String app = "koc-mars/koc/app/";
        s.get(app + "V2/searchHomePage", c -> Json.obj("platformMsg", box(c.user(), "1"), "activityMsg", box(c.user(), "2"),
                "awardsChangeMsg", box(c.user(), "3")));
        s.post(app + "V1/searchMessageList", c -> {
            List<JsonObject> list = newest(c.user(), c.s("type"), c.s("bizType"));
            list = StubServer.after(list, "msgId", c.s("msgId"));
            Integer size = c.i("pageSize");
            return Store.copies(list.subList(0, Math.min(list.size(), size == null ? 20 : size)));
        });
        s.post(app + "V1/readMessage", c -> {
            if (c.s("msgType") != null) {
                List<String> ids = Json.strings(c.body(), "msgIdList");
                for (JsonObject m : Store.where(c.user().list("qaMessages"), "msgType", c.s("msgType"))) {
                    if (ids.isEmpty() || ids.contains(Json.str(m, "msgId"))) m.addProperty("read", true);
                }
            } else {
                for (JsonObject m : newest(c.user(), c.s("type"), c.s("bizType"))) m.addProperty("read", true);
            }
            return null;
        });
        s.route("POST", app + "pkg/V1/getLatestVersion", true, c -> {
            JsonObject prod = null;
            JsonObject gray = null;
            for (JsonObject v : st.catalog("appVersions")) {
                if (Json.flag(v, "isBeta")) gray = v;
                else prod = v;
            }
            return Json.obj("prodPkgVersionVO", prod, "grayPkgVersionVO", gray);
        });
        s.post("koc-mars/koc/touch/subscribe/V1/getSubStatus", c -> {
            JsonObject sub = c.user().record("subStatus");
            String biz = c.need("bizType");
            return Json.obj("subStatus", sub.has(biz) ? sub.get(biz).getAsInt() : 0);
        });
        s.post("koc-mars/koc/touch/subscribe/V1/modifySubStatus", c -> {
            Integer status = c.i("subStatus");
            if (status == null) throw new StubServer.Fail("PARAM_ERROR", "subStatus不能为空");
            c.user().record("subStatus").addProperty(c.need("bizType"), status);
            return null;
        });
    }

    /** The user's notices of a type (and bizType), newest first. */
    private static List<JsonObject> newest(Store.User u, String type, String bizType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : u.list("news")) {
            if (HomeModule.matches(m, "type", type) && HomeModule.matches(m, "bizType", bizType)) out.add(m);
        }
        Collections.reverse(out);
        return out;
    }

    private static JsonObject box(Store.User u, String type) {
        Map<String, JsonObject> byBiz = new LinkedHashMap<>();
        int unread = 0;
        for (JsonObject m : newest(u, type, null)) {
            boolean isUnread = !Json.flag(m, "read");
            if (isUnread) unread++;
            JsonObject row = byBiz.computeIfAbsent(Json.str(m, "bizType"), k -> Json.obj("bizType", Json.integer(m, "bizType"),
                    "msgType", Json.integer(m, "type"), "msgId", Json.str(m, "msgId"), "msgTitle", Json.str(m, "msgTitle"),
                    "msgName", Json.str(m, "msgName"), "icon", Json.str(m, "icon"), "firstMsgContent", Json.str(m, "msgContent"),
                    "firstMsgDate", Json.str(m, "msgDate") == null ? null : (long) Json.num(m, "msgDate"), "unReadNum", 0));
            if (isUnread) row.addProperty("unReadNum", Json.integer(row, "unReadNum") + 1);
        }
        JsonArray msgs = new JsonArray();
        for (JsonObject row : byBiz.values()) msgs.add(row);
        return Json.obj("msgUnReadNumTotal", unread, "msgs", msgs);
    }
}
