/*
 * Stand-in for the app's backend (not the real service): the user's platform cards (accounts
 * on content platforms). Authorisation makes a verification code; the account passes when the
 * "platformAccounts" catalog shows the code in its profile, or when an OAuth code/token came
 * with it. Cards carry quotes and labels (from the "tags" catalog).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PlatformModule {
    static final int MAX_LABELS = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PlatformModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String p = "koc-jupiter/koc/platform/";
        s.post(p + "auth/V1/launchAuth", c -> {
            String home = c.s("homePage");
            Integer type = c.i("platformType");
            if (type == null) throw new StubServer.Fail("PARAM_ERROR", "platformType不能为空");
            JsonObject account = account(st, c);
            if (home == null && account != null) home = Json.str(account, "homePage");
            for (JsonObject card : c.user().list("platforms")) {
                if (home != null && home.equals(Json.str(card, "homePage"))) throw new StubServer.Fail("PLATFORM_EXIST", "该账号已认证");
            }
            JsonObject rec = Json.obj("id", st.nextId(), "platformType", type, "homePage", home,
                    "code", Integer.toString(1000 + RANDOM.nextInt(9000)), "leftSymbol", "【", "rightSymbol", "】",
                    "status", 0, "oauth", c.s("accessToken") != null || c.s("authCode") != null,
                    "nickName", Json.str(account, "nickname"), "icon", Json.str(account, "headImgUrl"),
                    "officeAccount", Json.str(account, "officeAccount"), "pid", c.s("pid"));
            c.user().list("authRecords").add(rec);
            return rec.deepCopy();
        });
        s.post(p + "auth/V1/startAuth", c -> {
            Store.User u = c.user();
            JsonObject rec = Store.find(u.list("authRecords"), "id", c.need("authRecordId"));
            if (rec == null) throw new StubServer.Fail("AUTH_RECORD_NOT_FOUND", "认证记录不存在");
            JsonObject account = Store.find(st.catalog("platformAccounts"), "homePage", Json.str(rec, "homePage"));
            String desc = Json.str(account, "description");
            // authMode 4 (home page link and screenshot): the operator reviews the screenshot, the card waits as status 4
            boolean review = Integer.valueOf(4).equals(c.i("authMode"));
            if (review && Json.str(rec, "pid") == null) throw new StubServer.Fail("PARAM_ERROR", "请上传主页截图");
            if (!review && !Json.flag(rec, "oauth") && (desc == null || !desc.contains(Json.str(rec, "code")))) {
                JsonObject failed = Json.obj("authRecordId", Json.integer(rec, "id"), "platformType", Json.integer(rec, "platformType"),
                        "platformId", c.i("cancelPlatformId"), "errorTip", "未在主页简介中找到验证码");
                u.list("authFailed").remove(Store.find(u.list("authFailed"), "authRecordId", Json.str(rec, "id")));
                u.list("authFailed").add(failed);
                throw new StubServer.Fail("AUTH_FAIL", "未在主页简介中找到验证码");
            }
            if (c.s("cancelPlatformId") != null) u.list("platforms").remove(Store.find(u.list("platforms"), "id", c.s("cancelPlatformId")));
            JsonObject card = Json.obj("id", st.nextId(), "kocId", u.id, "platformType", Json.integer(rec, "platformType"),
                    "homePage", Json.str(rec, "homePage"), "status", review ? 4 : 1, "signStatus", 0, "bravatroSign", false,
                    "canCancelAuth", 1, "expireAuth", 0, "authModeList", c.s("authMode"), "isNew", true,
                    "labelList", new JsonArray(), "quoteList", new JsonArray());
            Json.merge(card, Json.pick(account, "nickname", "headImgUrl", "fans", "upvoteFavoriteCount", "outAccount"));
            if (review) card.add("platformAuthModeVOS", Json.array(java.util.List.of(Json.obj("authMode", 4))));
            u.list("platforms").add(card);
            u.list("authRecords").remove(rec);
            u.list("authFailed").remove(Store.find(u.list("authFailed"), "authRecordId", Json.str(rec, "id")));
            return null;
        });
        s.get(p + "V1/list", c -> {
            JsonArray cards = new JsonArray();
            boolean fresh = false;
            for (JsonObject card : c.user().list("platforms")) {
                fresh |= Json.flag(card, "isNew");
                card.remove("isNew");
                cards.add(card.deepCopy());
            }
            JsonArray failed = new JsonArray();
            for (JsonObject f : c.user().list("authFailed")) if (!Json.flag(f, "popped")) failed.add(f.deepCopy());
            return Json.obj("kocPlatformVOS", cards, "failedPlatformList", failed, "hasNewPlatform", fresh ? 1 : 0);
        });
        s.get(p + "V1/summary", c -> {
            Set<Integer> types = new LinkedHashSet<>();
            boolean reAuth = false;
            for (JsonObject card : c.user().list("platforms")) {
                types.add(Json.integer(card, "platformType"));
                reAuth |= Json.flag(card, "expireAuth");
            }
            return Json.obj("count", c.user().list("platforms").size(), "existReAuth", reAuth,
                    "existAuthFailed", !c.user().list("authFailed").isEmpty(), "platformTypeList", types);
        });
        s.get(p + "V2/detail", c -> {
            JsonObject card = card(c, c.need("id")).deepCopy();
            card.addProperty("hasReward", card.getAsJsonArray("quoteList").size() > 0);
            return card;
        });
        s.get(p + "checkReleasePlatform/{}", c -> {
            JsonObject card = card(c, c.var(0));
            for (JsonObject w : c.user().list("works")) {
                if (Json.integer(w, "workStatus") != null && Json.integer(w, "workStatus") == 1
                        && String.valueOf(Json.integer(card, "platformType")).equals(Json.str(w, "platformType"))) {
                    throw new StubServer.Fail("PLATFORM_IN_USE", "该账号有进行中的合作，暂不能删除");
                }
            }
            return true;
        });
        s.route("DELETE", p + "{}", false, c -> {
            c.user().list("platforms").remove(card(c, c.var(0)));
            return null;
        });
        s.post(p + "quote/V2/batch-update", c -> {
            JsonObject card = card(c, c.need("platformId"));
            JsonElement quotes = c.body().get("quoteList");
            if (quotes == null || !quotes.isJsonArray()) throw new StubServer.Fail("PARAM_ERROR", "quoteList不能为空");
            card.add("quoteList", quotes.deepCopy());
            return null;
        });
        s.post("koc-jupiter/koc/tag/V1/optional", c -> {
            JsonObject card = Store.find(c.user().list("platforms"), "id", c.s("objId"));
            Set<String> chosen = new LinkedHashSet<>();
            if (card != null) for (JsonElement l : card.getAsJsonArray("labelList")) chosen.add(Json.str(l.getAsJsonObject(), "id"));
            JsonArray tags = new JsonArray();
            for (JsonObject t : st.catalog("tags")) {
                if (!HomeModule.matches(t, "tagSceneCode", c.s("tagSceneCode"))) continue;
                JsonObject item = t.deepCopy();
                item.addProperty("select", chosen.contains(Json.str(t, "id")));
                tags.add(item);
            }
            return Json.obj("maxNum", MAX_LABELS, "optionalTagList", tags);
        });
        s.post("koc-jupiter/koc/tag/V1/labels", c -> {
            JsonObject card = card(c, c.need("objId"));
            JsonArray labels = new JsonArray();
            JsonElement ids = c.body().get("tagIdList");
            if (ids != null && ids.isJsonArray()) {
                if (ids.getAsJsonArray().size() > MAX_LABELS) throw new StubServer.Fail("LABEL_LIMIT", "最多选择" + MAX_LABELS + "个标签");
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject tag = Store.find(st.catalog("tags"), "id", id.getAsString());
                    if (tag == null) throw new StubServer.Fail("LABEL_NOT_FOUND", "标签不存在");
                    labels.add(tag.deepCopy());
                }
            }
            card.add("labelList", labels);
            return null;
        });
        s.post(p + "auth/V1/cancel", c -> {
            // the card list cancels a card's authentication by {platformId}
            if (c.s("platformId") != null) c.user().list("platforms").remove(card(c, c.s("platformId")));
            for (String id : Json.strings(c.body(), "authRecordIdList")) {
                c.user().list("authFailed").remove(Store.find(c.user().list("authFailed"), "authRecordId", id));
            }
            return null;
        });
        s.post(p + "auth/V1/popCallBack", c -> {
            for (String id : Json.strings(c.body(), "authRecordIdList")) {
                JsonObject f = Store.find(c.user().list("authFailed"), "authRecordId", id);
                if (f != null) f.addProperty("popped", true);
            }
            return null;
        });
        s.post(p + "auth/V1/checkAuth", c -> {
            JsonObject conf = Store.find(st.catalog("authConfig"), "platformType", c.need("platformType"));
            return Json.obj("wbAuthConfig", Json.integer(conf, "wbAuthConfig"));
        });
        s.post(p + "spiderForUpdate", c -> {
            JsonObject card = card(c, c.need("platformId"));
            Json.merge(card, Json.pick(Store.find(st.catalog("platformAccounts"), "homePage", Json.str(card, "homePage")),
                    "nickname", "headImgUrl", "fans", "upvoteFavoriteCount"));
            return Json.pick(card, "headImgUrl", "nickname", "fans", "platformType");
        });
        s.post(p + "auth/V1/checkForHomeDesc", c -> {
            JsonObject account = account(st, c);
            if (account == null) throw new StubServer.Fail("HOME_PAGE_ERROR", "主页链接无法识别");
            JsonObject r = Json.pick(account, "nickname", "headImgUrl", "fans", "praise");
            r.addProperty("platformType", c.i("platformType"));
            return r;
        });
        s.get(p + "auth/V1/getHomePageAndScreenshotConfig", c -> {
            JsonObject conf = Store.find(st.catalog("settings"), "key", "homePageAndScreenshotConfig");
            return Json.obj("configResult", Json.integer(conf, "value"));
        });
        s.post(p + "auth/V1/reauthorize", c -> {
            JsonObject card = card(c, c.need("platformId"));
            JsonObject account = Store.find(st.catalog("platformAccounts"), "authCode", c.need("authCode"));
            if (account == null || !String.valueOf(Json.str(account, "homePage")).equals(Json.str(card, "homePage"))) {
                throw new StubServer.Fail("JUPITER_040009", "授权账号与认证账号不一致");
            }
            card.addProperty("expireAuth", 0);
            return null;
        });
        s.post(p + "v1/activate", c -> {
            boolean quoted = false;
            for (JsonObject card : c.user().list("platforms")) quoted |= card.getAsJsonArray("quoteList").size() > 0;
            boolean late = false;
            for (JsonObject w : c.user().list("works")) late |= Json.flag(w, "auditLate");
            return Json.obj("hasAuditLate", late, "platformScoreActivate", !c.user().list("platforms").isEmpty(),
                    "hasPlatformScore", quoted);
        });
        s.get(p + "gg/V1/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject card : c.user().list("platforms")) {
                JsonObject item = Json.pick(card, "id", "kocId", "nickname", "homePage", "headImgUrl", "platformType", "expireAuth");
                item.addProperty("hasBindServiceProvider", Json.flag(card, "bravatroSign") ? 1 : 0);
                out.add(item);
            }
            return out;
        });
        s.get("koc-earth/koc/tb/gg/cooperative/account/V1/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject card : c.user().list("platforms")) {
                out.add(Json.obj("kocPlatformId", Json.integer(card, "id"), "platformType", Json.integer(card, "platformType"),
                        "platformHeadImgUrl", Json.str(card, "headImgUrl"), "platformNickname", Json.str(card, "nickname"),
                        "select", out.size() == 0));
            }
            return out;
        });
    }

    private static JsonObject card(Call c, String id) {
        JsonObject card = Store.find(c.user().list("platforms"), "id", id);
        if (card == null) throw new StubServer.Fail("PLATFORM_NOT_FOUND", "账号不存在");
        return card;
    }

    /** The platform account a request names, by homePage or outUserId, from the "platformAccounts" catalog. */
    private static JsonObject account(Store st, Call c) {
        JsonObject a = Store.find(st.catalog("platformAccounts"), "homePage", c.s("homePage"));
        return a != null ? a : Store.find(st.catalog("platformAccounts"), "outUserId", c.s("outUserId"));
    }

}
