/*
 * Stand-in for the app's backend (not the real service): the activity centre. Activities come
 * from the "activities" catalog; a user's "activityJoins" (activityCode), "awards" (activityCode,
 * activityName, rewardType, rewardNum in cents, rewardStatus 0 frozen / 1 issued, rewardTime) and
 * "invited" (activityCode, invited...) lists are filled through addFor, as the operator does.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ActivityModule {
    private ActivityModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String a = "koc-halley/koc/activity/";
        // all activities, each marked with whether the caller joined it
        s.post(a + "V1/page", c -> StubServer.page(activities(st, c.user(), false), c));
        // the activities the caller joined
        s.post(a + "V1/progress", c -> StubServer.page(activities(st, c.user(), true), c));
        // reward totals per rewardType, of one activity when activityCode is given
        s.post(a + "V1/reward", c -> {
            String code = c.s("activityCode");
            Map<Integer, double[]> sums = new TreeMap<>();
            for (JsonObject w : Store.where(c.user().list("awards"), "activityCode", code)) {
                double[] sum = sums.computeIfAbsent(Json.integer(w, "rewardType"), k -> new double[2]);
                sum[Json.integer(w, "rewardStatus") == 1 ? 1 : 0] += Json.num(w, "rewardNum");
            }
            JsonArray list = new JsonArray();
            sums.forEach((type, sum) -> list.add(Json.obj("rewardType", type, "freezeRewardNum", sum[0],
                    "issueRewardNum", sum[1], "totalRewardNum", sum[0] + sum[1])));
            return Json.obj("invitedNum", Store.where(c.user().list("invited"), "activityCode", code).size(), "rewardList", list);
        });
        // the caller's award records of one status
        s.post(a + "V1/reward/page", c -> StubServer.page(Store.copies(Store.where(c.user().list("awards"), "rewardStatus", c.i("rewardStatus"))), c));
        s.post(a + "share/V1/invited/list", c -> StubServer.page(Store.copies(Store.where(c.user().list("invited"), "activityCode", c.s("activityCode"))), c));
    }

    private static List<JsonElement> activities(Store st, Store.User u, boolean joinedOnly) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject act : st.catalog("activities")) {
            boolean joined = Store.find(u.list("activityJoins"), "activityCode", Json.str(act, "activityCode")) != null;
            if (joinedOnly && !joined) continue;
            JsonObject copy = act.deepCopy();
            copy.addProperty("joinActivity", joined);
            out.add(copy);
        }
        return out;
    }
}
