/*
 * Stand-in for the app's backend (not the real service): the chat service's server side. The
 * user's own IM account ("koc" + user id, with a fresh sign each time), IM
 * peer accounts from the "imAccounts" catalog (role robot/customer), FAQ pages from "faqs",
 * the user's works as chat cards; what is sent is kept in the user's "imMessages" list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ImModule {
    static final int FAQ_PAGE = 5;

    private ImModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String im = "koc-halley/koc/im/V1/";
        s.get(im + "queryKocIMInfo", c -> Json.obj("accountNo", "koc" + c.user().id, "userSign", java.util.UUID.randomUUID().toString()));
        s.get(im + "queryCustomerRobotAccount", c -> peer(st, "robot"));
        s.post(im + "transCustomer", c -> peer(st, "customer"));
        s.post(im + "refreshFaq", c -> {
            boolean task = "KOCM00020".equals(c.s("businessID")); // the task FAQ card's businessID, as the app sends it
            List<JsonObject> faqs = Store.where(st.catalog("faqs"), "group", task ? "task" : "customer");
            if (faqs.isEmpty()) throw new StubServer.Fail("NO_FAQ", "暂无常见问题");
            Integer at = c.i("index");
            int from = at == null ? 0 : (at + FAQ_PAGE) % faqs.size();
            JsonArray questions = new JsonArray();
            for (int i = 0; i < Math.min(FAQ_PAGE, faqs.size()); i++) {
                JsonObject f = faqs.get((from + i) % faqs.size());
                if (task) questions.add(Json.pick(f, "questionDesc", "questionCode"));
                else questions.add(Json.str(f, "questionDesc"));
            }
            JsonObject item = Json.obj("index", from, "questionList", questions);
            // the human service's hours, from its account (role customer)
            JsonObject human = Store.find(st.catalog("imAccounts"), "role", "customer");
            item.addProperty(task ? "serviceStartTime" : "customerStartTime", Json.str(human, "serviceStartTime"));
            item.addProperty(task ? "serviceEndTime" : "customerEndTime", Json.str(human, "serviceEndTime"));
            return task ? Json.obj("taskFaqItem", item) : Json.obj("customerFaqItem", item);
        });
        s.post(im + "sendFaq", c -> keep(st, c, "faq", c.need("toAccountNo")));
        s.post(im + "customerQuick", c -> keep(st, c, "quick", c.need("quickText")));
        s.post(im + "taskFaqAsk", c -> {
            JsonObject f = Store.find(st.catalog("faqs"), "questionCode", c.need("questionCode"));
            if (f == null) throw new StubServer.Fail("FAQ_NOT_FOUND", "问题不存在");
            return keep(st, c, "ask", Json.str(f, "answer"));
        });
        s.post(im + "pageQueryTaskWorkFaq", c -> {
            List<JsonElement> cards = new ArrayList<>();
            for (JsonObject w : c.user().list("works")) {
                if ("ALL".equals(c.s("queryType")) || HomeModule.matches(w, "queryType", c.s("queryType"))) cards.add(card(w)); // the 全部 tab sends "ALL"
            }
            return StubServer.page(cards, c);
        });
        s.post(im + "queryCurrentWork", c -> {
            // the chat asks by its peer (toAccount): the user's latest work that this account handles ("imAccount")
            JsonObject w = null;
            for (JsonObject work : Store.where(c.user().list("works"), "imAccount", c.need("toAccount"))) w = work;
            if (w == null) throw new StubServer.Fail("WORK_NOT_FOUND", "暂无关联的合作");
            JsonObject r = card(w);
            Json.merge(r, Json.pick(w, "operateStatusName", "operateExpireTime", "workStatus", "cooperativeType"));
            return r;
        });
        s.post(im + "confirmWork", c -> {
            JsonObject w = WorkModule.work(c, c.need("workId"));
            if (Integer.valueOf(1).equals(Json.integer(w, "confirmStatus"))) throw new StubServer.Fail("WORK_CONFIRMED", "合作已确认");
            w.addProperty("confirmStatus", 1);
            return null;
        });
    }

    private static JsonObject peer(Store st, String role) {
        JsonObject p = Store.find(st.catalog("imAccounts"), "role", role);
        if (p == null) throw new StubServer.Fail("NO_CUSTOMER", "客服暂不在线");
        return Json.pick(p, "customerName", "customerAccountNo", "accountNo");
    }

    private static Object keep(Store st, Call c, String kind, String text) {
        JsonObject m = c.body().deepCopy();
        m.addProperty("kind", kind);
        m.addProperty("text", text);
        st.save(c.user().list("imMessages"), m, "id");
        return m;
    }

    private static JsonObject card(JsonObject w) {
        JsonObject r = Json.pick(w, "confirmStatus", "costPrice", "scheduleStartTime", "scheduleEndTime", "reported",
                "platformType", "taskCategoryLabels", "workStatusName", "replace", "taskId");
        r.addProperty("workId", Json.integer(w, "id"));
        r.addProperty("taskTitle", Json.str(w, "taskTitle"));
        JsonArray images = w.getAsJsonArray("taskImages");
        if (images != null && images.size() > 0) r.addProperty("taskMainPicUrl", images.get(0).getAsString());
        r.addProperty("cooperativeTypeName", Json.str(w, "confirmCooperativeTypeName"));
        return r;
    }
}
