/*
 * Stand-in for the app's backend (not the real service): the community Q&A. Questions and
 * answers that users publish, likes/favourites/votes, not-interested and blacklist filters,
 * interest tags, and the interaction messages a user's question receives.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityModule {
    private CommunityModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String qa = "koc-halley/koc/content/qa/";
        s.post(qa + "user/V1/query", c -> {
            Store.User u = c.user();
            String place = (Json.str(u.info, "provinceName") == null ? "" : Json.str(u.info, "provinceName"))
                    + (Json.str(u.info, "cityName") == null ? "" : Json.str(u.info, "cityName"));
            return Json.obj("kocId", u.id, "headImgUrl", Json.str(u.info, "headImgUrl"), "kocNickName", Json.str(u.info, "nickName"),
                    "kocMute", u.records.get("mute"), "address", place, "unReadNum", unread(u, null));
        });
        s.post(qa + "user/V1/queryFinishMarkTag", c -> {
            List<String> chosen = Json.strings(c.user().record("markTags"), "tagIdList");
            JsonArray out = new JsonArray();
            for (JsonObject t : st.catalog("markTags")) {
                JsonObject item = Json.pick(t, "id", "name");
                item.addProperty("select", chosen.contains(Json.str(t, "id")));
                out.add(item);
            }
            return out;
        });
        s.post(qa + "user/V1/markTag", c -> {
            for (String id : Json.strings(c.body(), "tagIdList")) {
                if (Store.find(st.catalog("markTags"), "id", id) == null) throw new StubServer.Fail("TAG_NOT_FOUND", "标签不存在");
            }
            c.user().records.put("markTags", Json.pick(c.body(), "tagIdList"));
            return null;
        });
        s.route("POST", qa + "content/V4/page", true, c -> {
            List<JsonObject> feed = StubServer.after(feed(st, c.userOrNull()), "id", c.s("lastId"));
            Integer size = c.i("pageSize");
            return new StubServer.Page(view(feed, c.userOrNull()), 1, size == null ? 10 : size);
        });
        s.route("GET", qa + "content/V3/page", true, c -> StubServer.page(view(feed(st, c.userOrNull()), c.userOrNull()), c));
        s.route("GET", qa + "content/V1/detail", true, c -> {
            JsonObject q = question(st, c.need("id"));
            q.addProperty("pvCount", (Json.integer(q, "pvCount") == null ? 0 : Json.integer(q, "pvCount")) + 1);
            return view(List.of(q), c.userOrNull()).get(0);
        });
        s.post(qa + "content/V1/publish", c -> {
            Store.User u = c.user();
            long now = System.currentTimeMillis();
            JsonObject q = Json.obj("title", c.need("title"), "description", c.s("description"),
                    "contentPics", c.body().get("contentPics"), "publishTime", now, "type", 1, "auditStatus", 1,
                    "auditStatusDesc", "审核中", "answerCount", 0, "favoriteCount", 0, "pvCount", 0, "participantCount", 0,
                    "publishUser", author(u));
            st.save(st.catalog("questions"), q, "id");
            return Json.merge(q.deepCopy(), credit(st, u, "QA_PUBLISH"));
        });
        s.post(qa + "content/V1/edit", c -> {
            JsonObject q = question(st, c.need("id"));
            if (!String.valueOf(c.user().id).equals(Json.str(q.getAsJsonObject("publishUser"), "publishUserId"))) {
                throw new StubServer.Fail("NO_PERMISSION", "只能编辑自己发布的内容");
            }
            Json.merge(q, Json.pick(c.body(), "title", "description", "contentPics"));
            return q.deepCopy();
        });
        s.post(qa + "answer/V1/publish", c -> {
            Store.User u = c.user();
            JsonObject q = question(st, c.need("contentId"));
            JsonObject a = Json.obj("answerContentId", Json.str(q, "id"), "answerContentTitle", Json.str(q, "title"),
                    "contentText", c.need("contentText"), "contentPics", c.body().get("contentPics"),
                    "publishTime", String.valueOf(System.currentTimeMillis()), "publishUser", author(u),
                    "auditStatus", "1", "likeCount", 0, "hasLiked", 0, "favoriteCount", 0, "hasFavourite", 0);
            st.save(st.catalog("answers"), a, "id");
            q.addProperty("answerCount", Json.integer(q, "answerCount") == null ? 1 : Json.integer(q, "answerCount") + 1);
            if (!q.has("recommendAnswerInfo")) {
                q.add("recommendAnswerInfo", Json.obj("id", Json.integer(a, "id"), "publishUser", author(u),
                        "contentText", Json.str(a, "contentText"), "contentPics", a.get("contentPics")));
            }
            notify(st, q, u, 1, "回答了你的问题", Json.str(a, "contentText"));
            return Json.merge(a.deepCopy(), credit(st, u, "QA_ANSWER"));
        });
        s.post(qa + "content/V1/vote", c -> {
            JsonObject q = question(st, c.need("contentId"));
            String option = c.need("optionId");
            List<JsonObject> votes = c.user().list("votes");
            if (Store.find(votes, "contentId", Json.str(q, "id")) != null) throw new StubServer.Fail("VOTED", "已经投过票了");
            JsonArray options = q.getAsJsonArray("optionVoteInfo");
            JsonObject chosen = null;
            if (options != null) for (JsonElement o : options) if (option.equals(Json.str(o.getAsJsonObject(), "optionId"))) chosen = o.getAsJsonObject();
            if (chosen == null) throw new StubServer.Fail("OPTION_NOT_FOUND", "选项不存在");
            chosen.addProperty("voteCount", (Json.integer(chosen, "voteCount") == null ? 0 : Json.integer(chosen, "voteCount")) + 1);
            votes.add(Json.obj("contentId", Json.str(q, "id"), "optionId", option));
            return null;
        });
        s.post(qa + "V1/likeFavorite", c -> {
            Store.User u = c.user();
            JsonObject q = question(st, c.need("contentId"));
            String kind = Integer.valueOf(2).equals(c.i("type")) ? "favorites" : "likes";
            boolean add = Integer.valueOf(1).equals(c.i("optType"));
            JsonObject had = Store.find(u.list(kind), "contentId", Json.str(q, "id"));
            if (add && had == null) {
                u.list(kind).add(Json.obj("contentId", Json.str(q, "id")));
                if (kind.equals("favorites")) q.addProperty("favoriteCount", Json.integer(q, "favoriteCount") == null ? 1 : Json.integer(q, "favoriteCount") + 1);
                notify(st, q, u, 2, kind.equals("favorites") ? "收藏了你的问题" : "赞了你的问题", null);
                return credit(st, u, kind.equals("favorites") ? "QA_FAVORITE" : "QA_LIKE");
            }
            if (!add && had != null) {
                u.list(kind).remove(had);
                if (kind.equals("favorites")) q.addProperty("favoriteCount", Math.max(0, Json.integer(q, "favoriteCount") - 1));
            }
            return Json.obj("needToast", false);
        });
        s.post(qa + "V1/notInterested", c -> {
            JsonObject q = question(st, c.need("contentId"));
            c.user().list("notInterested").add(Json.obj("contentId", Json.str(q, "id")));
            return null;
        });
        s.post(qa + "user/blacklist/V1/pageQuery", c -> StubServer.page(Store.copies(c.user().list("blacklist")), c));
        s.post(qa + "user/blacklist/V1/update", c -> {
            String id = c.need("userId");
            List<JsonObject> list = c.user().list("blacklist");
            JsonObject had = Store.find(list, "userId", id);
            if (Integer.valueOf(0).equals(c.i("opType"))) {
                if (had == null) throw new StubServer.Fail("NOT_IN_BLACKLIST", "该用户不在黑名单中");
                list.remove(had);
            } else if (had == null) {
                Store.User other = st.usersById.get(Integer.valueOf(id));
                list.add(Json.obj("userId", Integer.valueOf(id), "userType", c.s("userType"),
                        "nickName", other == null ? null : Json.str(other.info, "nickName"),
                        "headImgUrl", other == null ? null : Json.str(other.info, "headImgUrl")));
            }
            return null;
        });
        s.post(qa + "user/message/V1/statistic", c -> {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject m : c.user().list("qaMessages")) {
                String type = Json.str(m, "msgType");
                byType.put(type, Json.obj("msgType", Json.integer(m, "msgType"), "firstMsgContent", Json.str(m, "optContent"),
                        "firstMsgPublishTime", Json.str(m, "msgCreateTime"), "unReadNum", unread(c.user(), type)));
            }
            return Json.obj("voList", Json.array(new ArrayList<>(byType.values())));
        });
        s.post(qa + "user/message/interactive/V1/pageQuery", c -> {
            List<JsonObject> list = new ArrayList<>(Store.where(c.user().list("qaMessages"), "msgType", c.s("msgType")));
            java.util.Collections.reverse(list);
            return StubServer.page(Store.copies(list), c);
        });
    }

    static int unread(Store.User u, String msgType) {
        int n = 0;
        for (JsonObject m : Store.where(u.list("qaMessages"), "msgType", msgType)) if (!Json.flag(m, "read")) n++;
        return n;
    }

    private static List<JsonObject> feed(Store st, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(st.catalog("questions"));
        java.util.Collections.reverse(all);
        for (JsonObject q : all) {
            if (u != null && Store.find(u.list("notInterested"), "contentId", Json.str(q, "id")) != null) continue;
            JsonObject by = q.getAsJsonObject("publishUser");
            if (u != null && by != null && Store.find(u.list("blacklist"), "userId", Json.str(by, "publishUserId")) != null) continue;
            out.add(q);
        }
        return out;
    }

    /** Copies with the caller's own favourite and vote flags. */
    private static List<JsonElement> view(List<JsonObject> list, Store.User u) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject q : list) {
            JsonObject item = q.deepCopy();
            if (u == null) {
                out.add(item);
                continue;
            }
            item.addProperty("hasFavourite", Store.find(u.list("favorites"), "contentId", Json.str(q, "id")) == null ? 0 : 1);
            JsonObject vote = Store.find(u.list("votes"), "contentId", Json.str(q, "id"));
            JsonArray options = item.getAsJsonArray("optionVoteInfo");
            if (options != null) {
                for (JsonElement o : options) {
                    o.getAsJsonObject().addProperty("hasVoted", vote != null && Json.str(vote, "optionId").equals(Json.str(o.getAsJsonObject(), "optionId")));
                }
            }
            out.add(item);
        }
        return out;
    }

    private static JsonObject question(Store st, String id) {
        JsonObject q = Store.find(st.catalog("questions"), "id", id);
        if (q == null) throw new StubServer.Fail("CONTENT_NOT_FOUND", "内容不存在或已删除");
        return q;
    }

    private static JsonObject author(Store.User u) {
        return Json.obj("publishUserId", u.id, "publishUsername", Json.str(u.info, "nickName"),
                "publishUserIcon", Json.str(u.info, "headImgUrl"), "publishUserType", 1, "isOfficialUser", false);
    }

    /** Tells the question's author (when another registered user) what was done to it. */
    private static void notify(Store st, JsonObject q, Store.User by, int msgType, String what, String text) {
        JsonObject author = q.getAsJsonObject("publishUser");
        Store.User to = author == null ? null : st.usersById.get(Json.integer(author, "publishUserId"));
        if (to == null || to == by) return;
        to.list("qaMessages").add(Json.obj("msgId", st.nextId(), "msgType", msgType, "msgSubType", what,
                "optUserId", by.id, "optUserType", 1, "nickName", Json.str(by.info, "nickName"),
                "headImgUrl", Json.str(by.info, "headImgUrl"), "optContent", text == null ? what : text,
                "targetContentId", Json.integer(q, "id"), "targetContent", Json.str(q, "title"),
                "msgCreateTime", AccountModule.format(System.currentTimeMillis()), "read", false));
    }

    /** Credits the "creditTasks" task of this code once per day, if the catalog has it. */
    static JsonObject credit(Store st, Store.User u, String code) {
        JsonObject task = Store.find(st.catalog("creditTasks"), "creditTaskCode", code);
        if (task == null) return Json.obj("needToast", false);
        String today = AccountModule.format(System.currentTimeMillis()).substring(0, 10);
        int done = 0;
        for (JsonObject e : Store.where(u.list("credits"), "creditTaskCode", code)) if (today.equals(Json.str(e, "day"))) done++;
        Integer limit = Json.integer(task, "totalNum");
        if (limit != null && done >= limit) return Json.obj("needToast", false);
        u.list("credits").add(Json.obj("creditTaskCode", code, "creditNum", Json.integer(task, "creditNum"),
                "creditType", Json.integer(task, "creditType"), "day", today));
        return Json.obj("creditNum", Json.integer(task, "creditNum"), "creditTaskName", Json.str(task, "creditTaskName"), "needToast", true);
    }
}
