/*
 * Stand-in for the app's backend (not the real service): home and learning screens. Banners,
 * notices, channels, task feed and collections, activities and invitations, inspiration
 * content, courses, and the business-side projects and quotas. Content comes from catalogs;
 * what users do (subscribe, join, invite) is stored per user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeModule {
    private HomeModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "koc-halley/koc/banner/V1/view", true, c -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject b : Store.where(st.catalog("banners"), "type", c.s("type"))) {
                Integer status = Json.integer(b, "status");
                if (status == null || status != 0) out.add(b.deepCopy());
            }
            return out;
        });
        s.route("POST", "koc-jupiter/koc/common/notice/V1/list", true, c -> Store.copies(st.catalog("notices")));
        s.route("GET", "koc-titan/koc/channel/V1/list", true, c -> sorted(st.catalog("channels"), "sort"));
        s.get("koc-titan/koc/channel/V1/subscribeList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject ch : st.catalog("channels")) {
                JsonObject sub = Store.find(c.user().list("channelSubs"), "channelId", Json.str(ch, "id"));
                JsonObject bean = ch.deepCopy();
                bean.addProperty("subscribe", sub != null);
                out.add(Json.obj("channel", bean, "subscribeTime", Json.str(sub, "subscribeTime"),
                        "subscribeDuration", sub == null ? null : (int) ((System.currentTimeMillis() - (long) Json.num(sub, "since")) / 86_400_000L)));
            }
            return out;
        });
        s.post("koc-titan/koc/channel/V1/subscribe", c -> {
            String id = c.need("id");
            if (Store.find(st.catalog("channels"), "id", id) == null) throw new StubServer.Fail("CHANNEL_NOT_FOUND", "频道不存在");
            List<JsonObject> subs = c.user().list("channelSubs");
            subs.remove(Store.find(subs, "channelId", id));
            if (Json.flag(c.body(), "subscribe")) {
                long now = System.currentTimeMillis();
                subs.add(Json.obj("channelId", id, "since", now, "subscribeTime", AccountModule.format(now)));
            }
            return null;
        });
        s.route("POST", "koc-halley/koc/activity/porcelain/V1/query", true, c ->
                Store.copies(Store.where(st.catalog("porcelains"), "porcelainType", c.s("porcelainType"))));

        // tasks
        s.route("POST", "koc-titan/koc/task/V2/pageQuery", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            String name = c.s("searchName");
            Integer fansMin = c.i("fansMin");
            Integer fansMax = c.i("fansMax");
            for (JsonObject t : st.catalog("tasks")) {
                if (t.has("parentTaskCode")) continue;
                if (!matches(t, "workType", c.s("workType")) || !matches(t, "platformType", c.s("platformType"))
                        || !matches(t, "channelId", c.s("channelId"))) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(Json.str(t, "title")).contains(name)
                        && !String.valueOf(Json.str(t, "brandName")).contains(name)) continue;
                Integer need = Json.integer(t, "fansMin");
                if (need != null && ((fansMax != null && need > fansMax) || (fansMin != null && need < fansMin))) continue;
                out.add(t);
            }
            if (Integer.valueOf(1).equals(c.i("sort"))) out.sort(Comparator.comparingDouble(t -> -Json.num(t, "publishTime")));
            return StubServer.page(Store.copies(out), c);
        });
        s.route("POST", "koc-titan/koc/task/V1/pageQueryChild", true, c -> {
            String code = c.need("collectionTaskCode");
            JsonObject parent = Store.find(st.catalog("tasks"), "taskCode", code);
            if (parent == null) throw new StubServer.Fail("TASK_NOT_FOUND", "任务不存在");
            List<JsonObject> children = Store.where(st.catalog("tasks"), "parentTaskCode", code);
            StubServer.Page page = StubServer.page(Store.copies(children), c);
            JsonObject r = Json.pick(parent, "id", "title", "subtitle", "taskImageUrl", "taskInfo", "taskCode");
            r.addProperty("childNum", children.size());
            r.add("children", page.items);
            return StubServer.Raw.json(StubServer.paged(StubServer.envelope(true, "0", "", r), page));
        });
        s.route("POST", "koc-titan/koc/task/V1/queryPvHigestBrand", true, c -> {
            List<JsonObject> tasks = new ArrayList<>(st.catalog("tasks"));
            tasks.sort(Comparator.comparingDouble(t -> -Json.num(t, "pvCount")));
            Set<String> brands = new LinkedHashSet<>();
            for (JsonObject t : tasks) if (Json.str(t, "brandName") != null) brands.add(Json.str(t, "brandName"));
            List<JsonElement> out = new ArrayList<>();
            for (String b : brands) out.add(Json.obj("name", b));
            return StubServer.page(out, c).items;
        });
        s.route("GET", "koc-titan/koc/task/detail/{}", true, c -> {
            JsonObject t = Store.find(st.catalog("tasks"), "taskId", c.var(0));
            if (t == null) t = Store.find(st.catalog("tasks"), "id", c.var(0));
            if (t == null) throw new StubServer.Fail("TASK_NOT_FOUND", "任务不存在");
            return Json.pick(t, "publishPlatform", "lowestWordsNum", "lowestImageNum", "keyWords", "platformKeepDays");
        });

        // activities
        String act = "koc-halley/koc/activity/";
        s.route("POST", act + "V1/page", true, c -> StubServer.page(joined(st, c.session == null ? null : c.user(), st.catalog("activities")), c));
        s.post(act + "V1/progress", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.catalog("activities")) {
                if (Store.find(c.user().list("activityJoins"), "activityCode", Json.str(a, "activityCode")) != null) mine.add(a);
            }
            return StubServer.page(joined(st, c.user(), mine), c);
        });
        s.post(act + "V1/biz", c -> {
            List<JsonElement> out = new ArrayList<>();
            List<String> types = Json.strings(c.body(), "activityTypeList");
            for (JsonObject a : Store.where(st.catalog("activities"), "relateCode", c.s("relateCode"))) {
                if (!types.isEmpty() && !types.contains(Json.str(a, "activityType"))) continue;
                JsonObject item = a.deepCopy();
                item.addProperty("shareCode", c.user().id + "-" + Json.str(a, "activityCode"));
                item.addProperty("invitedId", c.user().id);
                out.add(item);
            }
            return out;
        });
        s.post(act + "V1/reward", c -> {
            String code = c.need("activityCode");
            Map<Integer, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject r : Store.where(c.user().list("rewards"), "activityCode", code)) {
                Integer type = Json.integer(r, "rewardType");
                JsonObject sum = byType.computeIfAbsent(type, t -> Json.obj("rewardType", t, "totalRewardNum", 0,
                        "issueRewardNum", 0, "freezeRewardNum", 0));
                String field = Json.flag(r, "frozen") ? "freezeRewardNum" : "issueRewardNum";
                sum.addProperty(field, Json.num(sum, field) + Json.num(r, "rewardNum"));
                sum.addProperty("totalRewardNum", Json.num(sum, "totalRewardNum") + Json.num(r, "rewardNum"));
            }
            return Json.obj("invitedNum", Store.where(c.user().list("invites"), "activityCode", code).size(),
                    "rewardList", Json.array(new ArrayList<>(byType.values())));
        });
        s.post(act + "share/V1/invited/list", c ->
                StubServer.page(Store.copies(Store.where(c.user().list("invites"), "activityCode", c.need("activityCode"))), c));

        // inspiration content
        s.route("POST", "koc-halley/koc/content/V1/big-category", true, c -> {
            Integer n = c.i("queryCategoryNum");
            Integer m = c.i("queryContentNum");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject cat : Store.where(st.catalog("contentCategories"), "parentId", c.s("parentId"))) {
                if (n != null && n > 0 && out.size() >= n) break;
                List<JsonObject> contents = Store.where(st.catalog("contents"), "categoryId", Json.str(cat, "categoryId"));
                if (m != null && m >= 0 && contents.size() > m) contents = contents.subList(0, m);
                JsonObject item = cat.deepCopy();
                item.add("contentList", Json.array(Store.copies(contents)));
                out.add(item);
            }
            return out;
        });
        s.route("POST", "koc-halley/koc/content/V1/simple-query", true, c ->
                StubServer.page(Store.copies(Store.where(st.catalog("contents"), "categoryId", c.s("categoryId"))), c));

        // courses
        s.post("koc-halley/koc/course/V1/config", c -> Json.obj("startCourse", c.user().list("courseProgress").isEmpty() ? 0 : 1));
        s.route("POST", "koc-halley/koc/course/V1/page", true, c -> StubServer.page(Store.copies(st.catalog("courses")), c));
        s.route("GET", "koc-halley/koc/course/collection/V1/index", true, c -> collections(st, false));
        s.route("GET", "koc-halley/koc/course/collection/V1/indexCourseNum", true, c -> collections(st, true));

        // business side
        s.post("koc-titan/picker/project/V1/page-list", c -> {
            List<JsonObject> out = new ArrayList<>();
            String name = c.s("name");
            for (JsonObject p : c.user().list("projects")) {
                if (!matches(p, "lastTaskStatus", c.s("taskStatus")) || !matches(p, "code", c.s("code"))) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(Json.str(p, "name")).contains(name)) continue;
                out.add(p);
            }
            return StubServer.page(Store.copies(out), c);
        });
        s.post("koc-titan/picker/project/self/status/statistics", c -> {
            Map<String, JsonObject> byStatus = new LinkedHashMap<>();
            List<JsonObject> projects = c.user().list("projects");
            for (JsonObject p : projects) {
                JsonObject row = byStatus.computeIfAbsent(Json.str(p, "lastTaskStatus"), k -> Json.obj("status", k,
                        "statusName", Json.str(p, "lastTaskStatusName"), "num", 0));
                row.addProperty("num", Json.integer(row, "num") + 1);
            }
            return Json.obj("customerId", c.user().id, "allNum", projects.size(),
                    "statusList", Json.array(new ArrayList<>(byStatus.values())));
        });
        s.post("koc-halley/picker/charge/V1/queryFunctionQuota", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject q : Store.where(st.catalog("functionQuotas"), "productType", c.s("productType"))) {
                JsonObject item = q.deepCopy();
                int used = Store.where(c.user().list("quotaUse"), "functionCode", Json.str(q, "functionCode")).size();
                item.addProperty("availableNum", Math.max(0, Json.integer(q, "totalNum") == null ? 0 : Json.integer(q, "totalNum") - used));
                out.add(item);
            }
            return out;
        });
    }

    static boolean matches(JsonObject o, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || !o.has(field) || wanted.equals(Json.str(o, field));
    }

    private static List<JsonElement> sorted(List<JsonObject> list, String field) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingDouble(o -> Json.num(o, field)));
        return Store.copies(copy);
    }

    private static List<JsonElement> joined(Store st, Store.User u, List<JsonObject> activities) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject a : activities) {
            JsonObject item = a.deepCopy();
            item.addProperty("joinActivity", u != null && Store.find(u.list("activityJoins"), "activityCode", Json.str(a, "activityCode")) != null);
            out.add(item);
        }
        return out;
    }

    private static JsonArray collections(Store st, boolean counts) {
        Map<String, JsonArray> byLabel = new LinkedHashMap<>();
        for (JsonObject col : st.catalog("courseCollections")) {
            JsonObject item = col.deepCopy();
            JsonArray courses = col.getAsJsonArray("courseList");
            if (counts) {
                item = Json.pick(col, "collectionCode", "collectionName");
                item.addProperty("courseNum", courses == null ? 0 : courses.size());
            }
            byLabel.computeIfAbsent(Json.str(col, "collectionLabelType"), k -> new JsonArray()).add(item);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLabel.entrySet()) {
            out.add(Json.obj("collectionLabelType", e.getKey() == null ? 0 : Integer.parseInt(e.getKey()), "collectionList", e.getValue()));
        }
        return out;
    }
}
