/*
 * Stand-in for the app's backend (not the real service): the "mine" screens. Addresses and
 * regions, card recognition from the "ocr" catalog, real-name and bank-card binding, company
 * authentication, to-dos, footprints, order claims, sign contracts and the brand form.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MineModule {
    private static final Random RANDOM = new Random();

    private MineModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // addresses
        s.get("koc-jupiter/koc/user/receive-address/V1/list", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject a : c.user().list("addresses")) {
                if (Json.integer(a, "isDefault") != null && Json.integer(a, "isDefault") == 1) out.add(0, a.deepCopy());
                else out.add(a.deepCopy());
            }
            return out;
        });
        s.post("koc-jupiter/koc/user/receive-address/V1/save", c -> {
            c.need("name");
            AccountModule.checkMobile(c.need("mobile"), c.s("countryCode"));
            c.need("address");
            List<JsonObject> list = c.user().list("addresses");
            JsonObject item = Json.pick(c.body(), "id", "provinceId", "provinceName", "cityId", "cityName",
                    "districtId", "districtName", "address", "postCode", "mobile", "name", "countryCode", "isDefault");
            if (item.has("id") && Store.find(list, "id", Json.str(item, "id")) == null) {
                throw new StubServer.Fail("ADDRESS_NOT_FOUND", "地址不存在");
            }
            boolean makeDefault = list.isEmpty() || Json.flag(item, "isDefault");
            if (makeDefault) for (JsonObject a : list) a.addProperty("isDefault", 0);
            item.addProperty("isDefault", makeDefault ? 1 : 0);
            return st.save(list, item, "id");
        });
        s.post("koc-jupiter/koc/user/receive-address/V1/delete", c -> {
            JsonObject a = Store.find(c.user().list("addresses"), "id", c.need("id"));
            if (a == null) throw new StubServer.Fail("ADDRESS_NOT_FOUND", "地址不存在");
            c.user().list("addresses").remove(a);
            return null;
        });
        s.route("GET", "koc-titan/all/address", true, c -> Store.copies(st.catalog("regions")));
        s.post("koc-jupiter/koc/address/V1/address-resolution", c -> resolve(st, c.need("addressText")));

        // card recognition, real name, bank cards
        s.post("koc-titan/koc/common/id-card/V1/parse", c -> {
            JsonObject r = new JsonObject();
            for (String url : new String[]{c.s("idCardFrontUrl"), c.s("idCardBackUrl")}) {
                if (url != null && !url.isEmpty()) Json.merge(r, recognise(st, url));
            }
            if (!r.has("idNumber") && !r.has("validDate")) throw new StubServer.Fail("OCR_FAIL", "识别失败，请重新上传");
            return parseKey(st, c.user(), r, "idCardParseKey");
        });
        s.post("koc-titan/koc/common/bank-card/V1/parse", c -> {
            JsonObject r = recognise(st, c.need("bankCardUrl"));
            if (!r.has("cardNo")) throw new StubServer.Fail("OCR_FAIL", "识别失败，请重新上传");
            if (!r.has("name") && c.user().records.containsKey("realName")) {
                r.addProperty("name", Json.str(c.user().records.get("realName"), "name"));
            }
            return parseKey(st, c.user(), r, "bankCardParseKey");
        });
        s.post("koc-jupiter/koc/common/business_license/V1/ocr", c -> {
            JsonObject r = recognise(st, c.need("businessLicenseImgUrl"));
            if (!r.has("companyName")) throw new StubServer.Fail("OCR_FAIL", "识别失败，请重新上传");
            return r;
        });
        s.post("koc-jupiter/koc/user/bind/v1/id_card", c -> {
            JsonObject parsed = Store.find(c.user().list("parses"), "idCardParseKey", c.need("idCardParseKey"));
            if (parsed == null || !parsed.has("idNumber")) throw new StubServer.Fail("PARSE_KEY_INVALID", "请重新上传身份证");
            c.user().records.put("realName", Json.pick(parsed, "name", "gender", "idNumber", "validDate", "perpetual"));
            c.user().info.addProperty("name", Json.str(parsed, "name"));
            return null;
        });
        s.get("koc-jupiter/koc/user/V1/real-name-info", c -> {
            JsonObject r = c.user().records.get("realName");
            if (r == null) throw new StubServer.Fail("KOC_UN_REAL_AUTH", "请先完成实名认证");
            // the recognised validity (milliseconds, or perpetual) as the text the app shows
            JsonObject out = Json.pick(r, "name", "gender", "idNumber");
            String valid = Json.str(r, "validDate");
            if (Json.flag(r, "perpetual")) out.addProperty("validDate", "长期");
            else if (valid != null) out.addProperty("validDate", AccountModule.format(AccountModule.millis(valid)).substring(0, 10));
            return out;
        });
        s.get("koc-jupiter/koc/common/V1/bank", c -> Store.copies(st.catalog("banks")));
        s.post("koc-titan/koc/common/bank-type/V1/query", c -> {
            JsonObject bank = bankOf(st, c.need("bankCardNo"));
            return Json.pick(bank, "icon", "name", "type");
        });
        s.post("koc-jupiter/koc/adjust_corporate/v1/bank_info", c -> {
            // the app sends the chosen bank's name followed by the typed text: branches of that
            // bank whose name holds the typed text
            String name = c.need("bankName");
            String bank = null;
            for (JsonObject b : st.catalog("banks")) {
                String n = Json.str(b, "name");
                if (n != null && name.startsWith(n) && (bank == null || n.length() > bank.length())) bank = n;
            }
            String typed = bank == null ? name : name.substring(bank.length()).trim();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject b : st.catalog("bankBranches")) {
                String n = Json.str(b, "bankName");
                boolean ofBank = bank == null || bank.equals(Json.str(b, "bank")) || (n != null && n.contains(bank));
                if (n != null && ofBank && n.contains(typed)) out.add(b.deepCopy());
            }
            return out;
        });
        s.post("koc-jupiter/koc/user/bind/v1/bank_card", c -> {
            Store.User u = c.user();
            JsonObject real = u.records.get("realName");
            if (real == null) throw new StubServer.Fail("KOC_UN_REAL_AUTH", "请先完成实名认证");
            String cardNo = c.s("bankCardNo");
            if (cardNo == null && c.s("bankCardParseKey") != null) {
                cardNo = Json.str(Store.find(u.list("parses"), "bankCardParseKey", c.s("bankCardParseKey")), "cardNo");
            }
            if (cardNo == null || !cardNo.replace(" ", "").matches("\\d{12,19}") || !luhn(cardNo.replace(" ", ""))) {
                throw new StubServer.Fail("BANK_CARD_ERROR", "银行卡号不正确");
            }
            cardNo = cardNo.replace(" ", "");
            if (Store.find(u.list("payAccounts"), "account", cardNo) != null) {
                throw new StubServer.Fail("BANK_CARD_EXIST", "该银行卡已绑定");
            }
            JsonObject bank = c.s("bankType") != null ? Store.find(st.catalog("banks"), "type", c.s("bankType")) : null;
            if (bank == null) bank = bankOf(st, cardNo);
            JsonObject acc = Json.obj("payAccountId", String.valueOf(st.nextId()), "account", cardNo, "type", "BANK",
                    "accountBizType", Json.str(bank, "type"), "accountBizName", Json.str(bank, "name"),
                    "accountBizIcon", Json.str(bank, "icon"), "realName", Json.str(real, "name"), "ownType", 1);
            // a new card replaces the one bound before (the bank card screen offers the change)
            u.list("payAccounts").clear();
            u.list("payAccounts").add(acc);
            return acc;
        });
        s.get("koc-jupiter/koc/user/V1/pay-account", c -> Store.copies(c.user().list("payAccounts")));
        s.post("koc-jupiter/koc/user/v1/unbind-card", c -> {
            JsonObject acc = Store.find(c.user().list("payAccounts"), "payAccountId", c.need("payAccountId"));
            if (acc == null) throw new StubServer.Fail("BANK_CARD_NOT_FOUND", "银行卡不存在");
            c.user().list("payAccounts").remove(acc);
            return null;
        });

        // company (adjust_corporate) authentication; status as the app reads it: 0 verifying, 1 verified
        // (contract to sign), 2 verification failed, 3 authenticated, 4 signing failed
        String ac = "koc-jupiter/koc/adjust_corporate/";
        s.post(ac + "v1/info", c -> enterprise(c.user()).deepCopy());
        s.post(ac + "v1/authentication", c -> {
            c.need("companyName");
            c.need("socialCreditCode");
            JsonObject e = Json.merge(enterprise(c.user()), c.body());
            e.addProperty("kocAdjustCorporateId", e.has("kocAdjustCorporateId") ? Json.integer(e, "kocAdjustCorporateId") : st.nextId());
            if (Json.integer(e, "authenticationType") == null) e.addProperty("authenticationType", 3);
            // the verified user is the legal representative (type 1): verified at once
            e.addProperty("status", Json.integer(e, "authenticationType") == 1 ? 1 : 0);
            if (Json.integer(e, "authenticationType") == 3) sendAmount(st, c.user(), e);
            return null;
        });
        s.post(ac + "v1/num", c -> {
            JsonObject e = enterprise(c.user());
            // querySource 3 counts the legal representative's sign messages, the others the transfers
            String counter = Integer.valueOf(3).equals(c.i("querySource")) ? "signSentNum" : "sentNum";
            int sent = Json.integer(e, counter) == null ? 0 : Json.integer(e, counter);
            return Json.obj("dayNumLimit", Math.max(0, 3 - sent), "dayTotalNumLimit", 3,
                    "monthNumLimit", Math.max(0, 10 - sent), "monthTotalNumLimit", 10);
        });
        s.post(ac + "v1/resend", c -> {
            JsonObject e = enterprise(c.user());
            if (Json.integer(e, "status") == null) throw new StubServer.Fail("NOT_AUTH", "请先提交企业认证");
            if (Json.integer(e, "sentNum") != null && Json.integer(e, "sentNum") >= 3) {
                throw new StubServer.Fail("VERIFY_RANDOM_AMOUNT_LIMIT", "今日打款次数已用完");
            }
            sendAmount(st, c.user(), e);
            return null;
        });
        s.post(ac + "v1/verify_random_amount", c -> {
            JsonObject e = enterprise(c.user());
            if (!e.has("amount")) throw new StubServer.Fail("VERIFY_RANDOM_AMOUNT_TIMEOUT", "打款已失效，请重新打款");
            // the app sends the amount in cents
            if (Math.round(Json.num(e, "amount") * 100) == Math.round(Double.parseDouble(c.need("amount")))) {
                e.remove("amount");
                e.addProperty("status", 1);
                return true;
            }
            int wrong = (Json.integer(e, "wrongNum") == null ? 0 : Json.integer(e, "wrongNum")) + 1;
            e.addProperty("wrongNum", wrong);
            if (wrong >= 3) {
                e.remove("amount");
                e.addProperty("status", 2);
                e.addProperty("failMsg", "打款金额验证失败次数过多");
                throw new StubServer.Fail("VERIFY_RANDOM_AMOUNT_LIMIT", "验证失败次数过多");
            }
            throw new StubServer.Fail("VERIFY_RANDOM_AMOUNT_ERROR", "打款金额不正确，还可输入" + (3 - wrong) + "次");
        });
        s.post(ac + "v1/legal_sign", c -> {
            c.need("legalRepCertName");
            JsonObject e = Json.merge(enterprise(c.user()), c.body());
            e.addProperty("authenticationType", 2);
            if (!e.has("kocAdjustCorporateId")) e.addProperty("kocAdjustCorporateId", st.nextId());
            // waits for the legal representative to sign through the link (OutsideModule: mobile/sign/legal)
            e.addProperty("status", 0);
            sendSignLink(st, s, c.user(), e);
            return null;
        });
        s.post(ac + "v1/reauth", c -> {
            JsonObject e = enterprise(c.user());
            if (Json.integer(e, "authenticationType") == null || Json.integer(e, "authenticationType") != 2) {
                throw new StubServer.Fail("NOT_AUTH", "请先提交法人授权");
            }
            if (Json.integer(e, "signSentNum") != null && Json.integer(e, "signSentNum") >= 3) {
                throw new StubServer.Fail("SEND_LIMIT", "今日发送次数已用完");
            }
            sendSignLink(st, s, c.user(), e);
            return Json.pick(e, "flowId", "signUrl");
        });
        s.post(ac + "v1/sign_result", c -> {
            JsonObject e = enterprise(c.user());
            Integer status = Json.integer(e, "status");
            if (status == null) throw new StubServer.Fail("NOT_AUTH", "请先提交企业认证");
            // 1 signed, 2 failed (with the reason), 0 still waiting
            int result = status == 1 || status == 3 || status == 4 ? 1 : status == 2 || status == 5 ? 2 : 0;
            return Json.obj("legalRepSignResult", result, "failMsg", result == 2 ? Json.str(e, "failMsg") : null);
        });
        s.post(ac + "v1/sign_contract", c -> {
            JsonObject e = enterprise(c.user());
            if (Json.integer(e, "status") == null || Json.integer(e, "status") != 1) {
                throw new StubServer.Fail("NOT_VERIFIED", "企业认证未完成");
            }
            Integer period = c.i("authorizationPeriod");
            e.addProperty("authorizationPeriod", period == null ? 12 : period);
            // signing the contract through this page (OutsideModule: mobile/sign/contract) authenticates the company
            e.addProperty("contractUrl", s.baseUrl() + "/mobile/sign/contract?id=" + Json.str(e, "kocAdjustCorporateId"));
            e.addProperty("kocAdjustCorporateResultId", st.nextId());
            return Json.pick(e, "contractUrl");
        });
        s.post(ac + "v1/invoice_rate", c -> {
            Integer rate = c.i("invoiceRate");
            if (rate == null || rate < 0 || rate > 100) throw new StubServer.Fail("PARAM_ERROR", "税率不正确");
            enterprise(c.user()).addProperty("invoiceRate", rate);
            return null;
        });
        s.post(ac + "v1/result", c -> {
            JsonObject e = enterprise(c.user());
            if (Json.integer(e, "status") == null || Json.integer(e, "status") != 3) throw new StubServer.Fail("NOT_AUTH", "企业认证未完成");
            return Json.pick(e, "appName", "authorizationPeriod", "companyName", "invoiceRate", "contractUrl",
                    "kocAdjustCorporateId", "kocAdjustCorporateResultId");
        });
        s.post(ac + "bind/v1/bank_card", c -> {
            c.need("cardCode");
            c.need("bankName");
            JsonObject e = enterprise(c.user());
            if (!e.has("companyName")) throw new StubServer.Fail("NOT_AUTH", "请先提交企业认证");
            Json.merge(c.user().record("enterpriseBank"), c.body()).addProperty("adjustCorporateForBankId", String.valueOf(st.nextId()));
            return null;
        });
        s.post(ac + "bind/v1/bank_card/info", c ->
                Json.merge(Json.pick(enterprise(c.user()), "companyName", "socialCreditCode"), c.user().record("enterpriseBank")));

        // to-dos, new events, footprints
        s.post("koc-jupiter/koc/common/todo/V2/list", c -> Store.copies(c.user().list("todos")));
        s.post("koc-jupiter/koc/user/my/new-event", c -> {
            long since = AccountModule.millis(c.s("lastViewActivityTime"));
            int n = 0;
            for (JsonObject a : st.catalog("activities")) {
                if (AccountModule.millis(Json.str(a, "beginTime")) > since) n++;
            }
            return Json.obj("newActivityNum", n);
        });
        s.post("koc-jupiter/koc/user/task/footprint/V1/list", c -> {
            List<JsonObject> all = StubServer.after(c.user().list("footprints"), "startId", c.s("startId"));
            Integer size = c.i("pageSize");
            int n = Math.min(all.size(), size == null ? 10 : size);
            List<JsonObject> page = all.subList(0, n);
            return Json.obj("footprintList", Json.array(Store.copies(page)), "hasNext", n < all.size(),
                    "startId", n == 0 ? 0 : Json.integer(page.get(n - 1), "startId"));
        });

        // order claims
        s.get("koc-jupiter/koc/platform-order/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            String no = c.s("orderNo");
            for (JsonObject o : c.user().list("claims")) {
                if (no == null || no.isEmpty() || no.equals(Json.str(o, "orderNo"))) out.add(o);
            }
            return StubServer.page(Store.copies(out), c);
        });
        s.post("koc-jupiter/koc/platform-order/claim", c -> {
            String no = c.need("orderNo");
            JsonObject order = Store.find(st.catalog("orders"), "orderNo", no);
            if (order == null) throw new StubServer.Fail("ORDER_NOT_FOUND", "订单不存在");
            if (Store.find(c.user().list("claims"), "orderNo", no) != null) throw new StubServer.Fail("ORDER_CLAIMED", "该订单已认领");
            JsonObject claim = Json.merge(order.deepCopy(), Json.obj("privateId", st.nextId(),
                    "platformType", c.i("platformType"), "claimStatus", 1, "claimStatusName", "认领中"));
            c.user().list("claims").add(claim);
            return claim;
        });
        s.post("koc-jupiter/koc/platform-order/claim-cancel/{}", c -> {
            JsonObject claim = Store.find(c.user().list("claims"), "privateId", c.var(0));
            if (claim == null) throw new StubServer.Fail("ORDER_NOT_FOUND", "认领记录不存在");
            c.user().list("claims").remove(claim);
            return null;
        });

        // sign contracts: lists by sign type ("1","2","3","5","6" on the wire); "1" always comes,
        // the others only when they hold a sign: the app opens the sign guide when only "1" comes
        s.get("koc-jupiter/koc/sign/sign-info", c -> {
            JsonObject r = new JsonObject();
            for (String type : new String[]{"1", "2", "3", "5", "6"}) {
                List<JsonElement> signs = Store.copies(Store.where(c.user().list("signs"), "signType", type));
                if (type.equals("1") || !signs.isEmpty()) r.add(type, Json.array(signs));
            }
            return r;
        });
        s.route("*", "koc-jupiter/koc/sign/{}/rescind", false, c -> {
            String reason = c.need("rescindReason");
            for (JsonObject sign : c.user().list("signs")) {
                JsonObject base = sign.getAsJsonObject("contractBaseInfo");
                if (base != null && c.var(0).equals(Json.str(base, "contractId"))) {
                    sign.addProperty("expireStatus", 2);
                    sign.addProperty("rescindReason", reason);
                    return null;
                }
            }
            throw new StubServer.Fail("CONTRACT_NOT_FOUND", "合同不存在");
        });
        s.post("koc-titan/koc/customer/recruit/V1/save", c -> {
            c.need("comName");
            c.need("contact");
            JsonObject item = Json.merge(c.body().deepCopy(), Json.obj("userId", c.user().id));
            return st.save(st.catalog("recruits"), item, "id");
        });
    }

    /** The name of a region id anywhere in the "regions" tree, or null. */
    static String regionName(Store st, String id) {
        JsonObject r = id == null ? null : region(st.catalog("regions"), "id", id);
        return r == null ? null : Json.str(r, "name");
    }

    private static JsonObject region(List<JsonObject> level, String field, String value) {
        for (JsonObject r : level) {
            if (value.equals(Json.str(r, field))) return r;
            JsonArray kids = r.getAsJsonArray("childList");
            if (kids != null) {
                List<JsonObject> sub = new ArrayList<>();
                for (JsonElement k : kids) sub.add(k.getAsJsonObject());
                JsonObject found = region(sub, field, value);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Splits a pasted address into name, mobile, province/city/district (by the "regions" tree) and the rest. */
    private static JsonObject resolve(Store st, String text) {
        JsonObject out = new JsonObject();
        String rest = text;
        Matcher m = Pattern.compile("1\\d{10}").matcher(rest);
        if (m.find()) {
            out.addProperty("mobile", m.group());
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        List<JsonObject> level = st.catalog("regions");
        String[] keys = {"province", "city", "district"};
        for (String key : keys) {
            JsonObject hit = null;
            for (JsonObject r : level) {
                String n = Json.str(r, "name");
                if (n != null && rest.contains(n)) hit = r;
            }
            if (hit == null) break;
            out.addProperty(key + "Id", Json.integer(hit, "id"));
            out.addProperty(key + "Name", Json.str(hit, "name"));
            rest = rest.replaceFirst(Pattern.quote(Json.str(hit, "name")), " ");
            level = new ArrayList<>();
            JsonArray kids = hit.getAsJsonArray("childList");
            if (kids != null) for (JsonElement k : kids) level.add(k.getAsJsonObject());
        }
        String name = null;
        StringBuilder address = new StringBuilder();
        for (String part : rest.trim().split("[\\s,，;；:：]+")) {
            if (part.isEmpty()) continue;
            if (name == null && part.length() <= 4 && part.matches("[\\u4e00-\\u9fa5A-Za-z·]+")) name = part;
            else address.append(part);
        }
        if (name != null) out.addProperty("name", name);
        if (address.length() > 0) out.addProperty("address", address.toString());
        if (!out.has("mobile") && !out.has("provinceName") && name == null) {
            throw new StubServer.Fail("ADDRESS_RESOLVE_FAIL", "无法识别该地址");
        }
        return out;
    }

    /** What the "ocr" catalog holds for an uploaded image, by its URL or its bytes as text ("content"); the stand-in reads no pictures. */
    private static JsonObject recognise(Store st, String url) {
        JsonObject r = shown(st, url);
        if (r == null) throw new StubServer.Fail("OCR_FAIL", "识别失败，请重新上传");
        JsonObject out = r.deepCopy();
        out.remove("url");
        out.remove("content");
        out.remove("id");
        return out;
    }

    /** The "ocr" entry of an image stored here (uploaded file or OSS object), or null. */
    static JsonObject shown(Store st, String url) {
        JsonObject r = Store.find(st.catalog("ocr"), "url", url);
        int at = url == null ? -1 : Math.max(url.indexOf("/files/"), url.indexOf("/example-common/"));
        byte[] data = r == null && at >= 0 ? st.blobs.get(url.substring(at + 1).replaceFirst("\\?.*", "")) : null;
        if (data != null) r = Store.find(st.catalog("ocr"), "content", new String(data, java.nio.charset.StandardCharsets.UTF_8));
        return r;
    }

    private static JsonObject parseKey(Store st, Store.User u, JsonObject parsed, String keyField) {
        parsed.addProperty(keyField, "P" + st.nextId());
        u.list("parses").add(parsed);
        return parsed.deepCopy();
    }

    /** The check digit bank card numbers carry (Luhn). */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static JsonObject bankOf(Store st, String cardNo) {
        String no = cardNo.replace(" ", "");
        for (JsonObject b : st.catalog("banks")) {
            String bin = Json.str(b, "bin");
            if (bin != null && no.startsWith(bin)) return b;
        }
        throw new StubServer.Fail("BANK_UNKNOWN", "暂不支持该银行卡");
    }

    private static JsonObject enterprise(Store.User u) {
        return u.record("enterprise");
    }

    /** Sends the legal representative a new sign link; the message is recorded in "smsSent". */
    private static void sendSignLink(Store st, StubServer s, Store.User u, JsonObject e) {
        String flowId = String.valueOf(st.nextId());
        e.addProperty("flowId", flowId);
        e.addProperty("signUrl", s.baseUrl() + "/mobile/sign/legal?flowId=" + flowId);
        e.addProperty("signSentNum", (Json.integer(e, "signSentNum") == null ? 0 : Json.integer(e, "signSentNum")) + 1);
        st.catalog("smsSent").add(Json.obj("mobile", Json.str(e, "legalPersonMobile"), "signUrl", Json.str(e, "signUrl")));
    }

    /** Sends a random small amount to the company's account; the transfer is recorded in "transfers". */
    private static void sendAmount(Store st, Store.User u, JsonObject e) {
        String amount = String.format("%.2f", (1 + RANDOM.nextInt(99)) / 100.0);
        e.addProperty("amount", amount);
        e.addProperty("sentNum", (Json.integer(e, "sentNum") == null ? 0 : Json.integer(e, "sentNum")) + 1);
        st.catalog("transfers").add(Json.obj("mobile", u.mobile, "cardCode", Json.str(e, "cardCode"), "amount", amount));
    }
}
