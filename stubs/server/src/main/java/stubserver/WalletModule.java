/*
 * Stand-in for the app's backend (not the real service): wallet and points. Balances come from
 * the user's "ledger" list (incomes added through addFor, withdrawals made through the app),
 * points from the "credits" list and the "creditTasks"/"creditGoods" catalogs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class WalletModule {
    static final int WITHDRAW_PER_MONTH = 4;

    private WalletModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("koc-jupiter/koc/assets/V1/summary", c -> {
            Store.User u = c.user();
            double income = 0;
            Double last = null;
            for (JsonObject e : incomes(u)) {
                income += Json.num(e, "amount");
                last = Json.num(e, "amount");
            }
            return Json.obj("totalCash", balance(u), "totalIncomeAmount", income, "lastIncomeAmount", last,
                    "reputation", Json.integer(u.info, "reputation"));
        });
        s.get("koc-jupiter/koc/assets/wallet/V1/detail", c -> {
            Store.User u = c.user();
            int count = withdrawsThisMonth(u);
            boolean pending = false;
            for (JsonObject w : withdraws(u)) pending |= Json.integer(w, "status") == 1;
            // the upgrade to company settlement: offered (1) once the user is verified and has a
            // card or has begun it, else (2) with the conditions and whether each is met; none (0)
            // once the company is authenticated (status 3)
            JsonObject ent = u.records.get("enterprise");
            JsonArray reasons = new JsonArray();
            boolean real = u.records.containsKey("realName");
            boolean card = !u.list("payAccounts").isEmpty();
            reasons.add(Json.obj("content", "实名认证", "matchItem", real ? "已完成" : "未完成", "match", real));
            reasons.add(Json.obj("content", "绑定银行卡", "matchItem", card ? "已绑定" : "未绑定", "match", card));
            boolean done = ent != null && Integer.valueOf(3).equals(Json.integer(ent, "status"));
            return Json.obj("totalCash", balance(u), "canBeWithdrawAmount", available(u),
                    "unSettlementAmount", unsettled(u), "showSettlementTip", done ? 0 : real && card || ent != null && ent.has("status") ? 1 : 2,
                    "showWithdrawingTip", pending, "withdrawCount", count, "withdrawFreq", WITHDRAW_PER_MONTH,
                    "withdrawRemindCount", Math.max(0, WITHDRAW_PER_MONTH - count), "withdrawType", 1,
                    "reasonList", reasons);
        });
        s.post("koc-jupiter/koc/assets/V1/record", c -> records(c, c.user().list("ledger"))); // incomes and withdrawals
        s.post("koc-jupiter/koc/assets/record", c -> records(c, incomes(c.user())));
        s.post("koc-jupiter/koc/withdraw/V2/record", c -> records(c, withdraws(c.user())));
        s.get("koc-jupiter/koc/withdraw/V1/check", c -> {
            Store.User u = c.user();
            checkWithdraw(st, u);
            JsonArray accounts = new JsonArray();
            for (JsonObject a : u.list("payAccounts")) {
                accounts.add(Json.pick(a, "type", "realName", "account", "accountBizType", "accountBizName", "accountBizIcon"));
            }
            return Json.obj("totalAmount", balance(u), "canBeWithdrawAmount", available(u),
                    "limitWithdrawAmount", available(u), "payChannel", "1", "payAccountList", accounts);
        });
        s.post("koc-jupiter/koc/withdraw/create-agreement", c -> {
            JsonObject a = Store.find(st.catalog("agreements"), "userId", c.user().id);
            if (a != null && Json.flag(a, "signed")) throw new StubServer.Fail("KOC_CONTRACT_SIGNED", "协议已签署");
            if (a == null) {
                a = Json.obj("userId", c.user().id, "signed", false, "contractName", "提现服务协议");
                st.save(st.catalog("agreements"), a, "id");
            }
            a.addProperty("signUrl", s.baseUrl() + "/mobile/sign/agreement?id=" + Json.str(a, "id"));
            return Json.pick(a, "signUrl", "contractName");
        });
        s.post("koc-jupiter/koc/withdraw/V2/apply", c -> {
            Store.User u = c.user();
            checkWithdraw(st, u);
            double amount;
            try {
                amount = Double.parseDouble(c.need("amount"));
            } catch (NumberFormatException e) {
                throw new StubServer.Fail("AMOUNT_ERROR", "提现金额不正确");
            }
            if (amount <= 0 || amount > available(u) + 1e-9) throw new StubServer.Fail("AMOUNT_ERROR", "提现金额超出可提现金额");
            if (withdrawsThisMonth(u) >= WITHDRAW_PER_MONTH) throw new StubServer.Fail("WITHDRAW_LIMIT", "本月提现次数已用完");
            long now = System.currentTimeMillis();
            String account = Json.str(u.list("payAccounts").get(0), "account");
            u.list("ledger").add(Json.obj("id", st.nextId(), "type", 2, "amount", amount, "title", "提现",
                    "detail", "提现至 ****" + account.substring(Math.max(0, account.length() - 4)),
                    "status", 1, "statusDesc", "提现中", "applyTime", now, "createdTime", now));
            return Json.obj("processType", 1);
        });

        // points
        s.post("koc-jupiter/koc/user/credit/V1/detail", c -> {
            double seeds = 0;
            double basic = 0;
            for (JsonObject e : c.user().list("credits")) {
                if (Json.integer(e, "creditType") != null && Json.integer(e, "creditType") == 1) seeds += Json.num(e, "creditNum");
                else basic += Json.num(e, "creditNum");
            }
            return Json.obj("grassSeedNum", seeds, "basicCreditNum", basic);
        });
        s.post("koc-halley/koc/credit/task/V1/list", c -> {
            JsonArray daily = new JsonArray();
            JsonArray community = new JsonArray();
            for (JsonObject t : st.catalog("creditTasks")) {
                JsonObject item = t.deepCopy();
                item.addProperty("finishNum", Store.where(c.user().list("credits"), "creditTaskCode", Json.str(t, "creditTaskCode")).size());
                Integer type = Json.integer(t, "creditTaskType");
                (type != null && type == 1 ? community : daily).add(item); // creditTaskType: 0 daily, 1 community
            }
            return Json.obj("dailyTaskList", daily, "communityTaskList", community);
        });
        s.post("koc-halley/koc/credit/community/task/V1/apply", c -> {
            String code = c.need("creditTaskCode");
            c.need("applyReason");
            if (Store.find(st.catalog("creditTasks"), "creditTaskCode", code) == null) {
                throw new StubServer.Fail("TASK_NOT_FOUND", "任务不存在");
            }
            for (JsonObject a : Store.where(c.user().list("creditApplies"), "creditTaskCode", code)) {
                if (!Json.flag(a, "audited")) throw new StubServer.Fail("APPLY_EXIST", "已提交申请，请等待审核");
            }
            return st.save(c.user().list("creditApplies"), c.body().deepCopy(), "id");
        });
        s.post("koc-halley/koc/credit/scratch_ticket/V1/num", c -> {
            List<JsonObject> tickets = c.user().list("tickets");
            return Json.obj("totalNum", tickets.size(), "num", tickets.size() - Store.where(tickets, "used", true).size());
        });
        s.post("koc-halley/koc/credit/exchange/goods/V1/list", c -> StubServer.page(Store.copies(st.catalog("creditGoods")), c));
    }

    private static void checkWithdraw(Store st, Store.User u) {
        if (!u.records.containsKey("realName")) throw new StubServer.Fail("KOC_UN_REAL_AUTH", "请先完成实名认证");
        if (u.list("payAccounts").isEmpty()) throw new StubServer.Fail("KOC_UN_BIND_BANK_CARD", "请先绑定银行卡");
        JsonObject a = Store.find(st.catalog("agreements"), "userId", u.id);
        if (a == null || !Json.flag(a, "signed")) throw new StubServer.Fail("UN_SIGN_YITAX_AGREEMENT", "请先签署提现协议");
    }

    static List<JsonObject> incomes(Store.User u) {
        return byType(u, false);
    }

    static List<JsonObject> withdraws(Store.User u) {
        return byType(u, true);
    }

    private static List<JsonObject> byType(Store.User u, boolean withdraw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : u.list("ledger")) {
            Integer type = Json.integer(e, "type");
            if ((type != null && type == 2) == withdraw) out.add(e);
        }
        return out;
    }

    /** Income less withdrawals not failed (status 3). */
    static double balance(Store.User u) {
        double sum = 0;
        for (JsonObject e : incomes(u)) sum += Json.num(e, "amount");
        return sum - withdrawn(u);
    }

    private static double withdrawn(Store.User u) {
        double sum = 0;
        for (JsonObject w : withdraws(u)) {
            if (Json.integer(w, "status") == null || Json.integer(w, "status") != 3) sum += Json.num(w, "amount");
        }
        return sum;
    }

    private static double unsettled(Store.User u) {
        double sum = 0;
        for (JsonObject e : incomes(u)) if (e.has("settled") && !Json.flag(e, "settled")) sum += Json.num(e, "amount");
        return sum;
    }

    private static double available(Store.User u) {
        return Math.max(0, balance(u) - unsettled(u));
    }

    private static int withdrawsThisMonth(Store.User u) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        int n = 0;
        for (JsonObject w : withdraws(u)) if ((long) Json.num(w, "applyTime") >= cal.getTimeInMillis()) n++;
        return n;
    }

    /** Ledger entries newest first, paged by startId, grouped by day. */
    private static JsonObject records(Call c, List<JsonObject> entries) {
        List<JsonObject> all = new ArrayList<>(entries);
        java.util.Collections.reverse(all);
        List<String> types = new ArrayList<>();
        JsonElement typeList = c.body().get("typeList");
        if (typeList != null && typeList.isJsonArray()) for (JsonElement t : typeList.getAsJsonArray()) types.add(t.getAsString());
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject e : StubServer.after(all, "id", c.s("startId"))) {
            if (types.isEmpty() || types.contains(String.valueOf(Json.str(e, "itemType")))) rest.add(e);
        }
        Integer size = c.i("pageSize");
        int n = Math.min(rest.size(), size == null || size <= 0 ? 20 : size);
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject e : rest.subList(0, n)) {
            long time = (long) Json.num(e, e.has("applyTime") ? "applyTime" : "incomeTime");
            long day = time - Math.floorMod(time + 8 * 3600_000L, 24 * 3600_000L);
            JsonObject g = groups.computeIfAbsent(day, d -> Json.obj("date", d, "summaryList", new JsonArray(),
                    "awardsRecordList", new JsonArray(), "recordList", new JsonArray()));
            JsonObject item = e.deepCopy();
            item.addProperty("amount", String.format("%.2f", Json.num(e, "amount")));
            item.addProperty("incomeAmount", String.format("%.2f", Json.num(e, "amount")));
            item.addProperty("id", Json.str(e, "id"));
            // the app reads flows 0 as income and 1 as expense, and a row's name from detail
            item.addProperty("flows", Integer.valueOf(2).equals(Json.integer(e, "type")) ? 1 : 0);
            if (!item.has("detail")) item.addProperty("detail", Json.str(e, "title"));
            g.getAsJsonArray("awardsRecordList").add(item);
            g.getAsJsonArray("recordList").add(item.deepCopy());
        }
        for (JsonObject g : groups.values()) {
            double[] sums = new double[2];
            for (JsonElement i : g.getAsJsonArray("recordList")) sums[Json.integer(i.getAsJsonObject(), "flows")] += Json.num(i.getAsJsonObject(), "amount");
            for (int flows = 0; flows < 2; flows++) g.getAsJsonArray("summaryList").add(Json.obj("type", 1, "flows", flows, "amount", sums[flows]));
        }
        String last = n == 0 ? null : Json.str(rest.get(n - 1), "id");
        return Json.obj("groupList", Json.array(new ArrayList<>(groups.values())), "startId", last,
                "corporateStartId", last, "hasNext", n < rest.size());
    }
}
