/*
 * Stand-in for the app's backend (not the real service): accounts. SMS codes, login by code,
 * password and WeChat, token refresh, identity switch, user info, mobile/password/WeChat
 * binding and deregistration.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class AccountModule {
    /** Bytes of an RSA block under the app's 1024-bit public key (crypto/RsaEncryptor). */
    static final int RSA_BLOCK = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "koc-jupiter/login/send-check-code", true, c -> {
            String mobile = checkMobile(c.need("mobile"), c.s("countryCode"));
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.smsCodes.put(mobile, code);
            return null;
        });
        s.route("POST", "koc-jupiter/koc/V3/login", true, c -> login(s, c));
        s.route("POST", "koc-jupiter/koc/V3/refresh-login", true, c -> {
            Store.Session old = c.header("token") == null ? null : st.sessions.get(c.header("token"));
            if (old == null || !old.refreshToken.equals(c.header("refreshToken"))) {
                throw new StubServer.Fail("C11", "登录已过期，请重新登录");
            }
            st.sessions.remove(old.token);
            return s.issueTokens(old.user, old.identityType);
        });
        s.get("koc-jupiter/koc/user/V2/detail", c -> userInfo(c.user()));
        s.get("koc-titan/login/external/V1/user-base-info", c -> userInfo(c.user()));
        s.post("koc-jupiter/koc/user/bind-mobile", c -> {
            String mobile = checkMobile(c.need("mobile"), c.s("countryCode"));
            checkCode(st, mobile, c.need("mobileCheckCode"));
            Store.User u = c.user();
            if (st.usersByMobile.containsKey(mobile)) throw new StubServer.Fail("MOBILE_EXIST", "该手机号已注册");
            st.usersByMobile.remove(u.mobile);
            u.mobile = mobile;
            u.info.addProperty("mobile", mobile);
            u.info.addProperty("phone", mobile);
            st.usersByMobile.put(mobile, u);
            return null;
        });
        s.post("koc-jupiter/koc/user/pw", c -> {
            Store.User u = c.user();
            // ModifyPwdActivity changes a password with an SMS code; SetPwdActivity sets the first one
            // right after a login, without a code. Both send the password as typed.
            if (u.password != null || c.s("mobileCheckCode") != null) checkCode(st, u.mobile, c.need("mobileCheckCode"));
            u.password = c.need("password");
            return null;
        });
        s.post("koc-jupiter/koc/third/bind", c -> {
            String openId = wxOpenId(st, c.need("code"));
            for (Store.User other : st.usersById.values()) {
                if (other != c.user() && openId.equals(other.wxOpenId)) {
                    throw new StubServer.Fail("WX_BOUND", "该微信已绑定其他账号");
                }
            }
            bindWx(st, c.user(), openId);
            return null;
        });
        s.post("koc-jupiter/koc/third/unbind", c -> {
            if (c.user().wxOpenId == null) throw new StubServer.Fail("WX_NOT_BOUND", "未绑定微信");
            c.user().wxOpenId = null;
            c.user().info.remove("weixinName");
            return null;
        });
        s.post("koc-titan/login/external/V1/change-identity", c -> {
            Integer type = c.i("userIdentityType");
            if (type == null) throw new StubServer.Fail("PARAM_ERROR", "userIdentityType不能为空");
            st.sessions.remove(c.session.token);
            JsonObject r = s.issueTokens(c.user(), type);
            r.addProperty("expireTime", System.currentTimeMillis() + s.tokenLifetimeSeconds * 1000);
            r.addProperty("needChooseLoginTenant", type == 5 && !c.user().info.has("tenantId"));
            return r;
        });
        s.post("koc-titan/login/external/V1/tenant-list", c ->
                Store.copies(Store.where(st.catalog("tenants"), "tenantAppId", c.s("tenantAppId"))));
        s.post("koc-jupiter/koc/register/V1/deregister-apply", c -> {
            Store.User u = c.user();
            double balance = WalletModule.balance(u);
            boolean working = !Store.where(u.list("works"), "workStatus", 1).isEmpty();
            JsonArray checks = new JsonArray();
            checks.add(Json.obj("type", "ASSETS", "typeDesc", "账户余额", "pass", balance <= 0,
                    "unPassReason", balance <= 0 ? null : "账户仍有余额未提现"));
            checks.add(Json.obj("type", "WORK", "typeDesc", "进行中的合作", "pass", !working,
                    "unPassReason", working ? "仍有进行中的合作" : null));
            boolean ok = balance <= 0 && !working;
            long at = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
            String when = format(at);
            if (ok) {
                u.deregistering = true;
                JsonArray reasons = new JsonArray();
                JsonElement given = c.body().get("reasons");
                if (given != null && given.isJsonArray()) reasons = given.getAsJsonArray();
                // the logoff screen reads this one as milliseconds
                u.records.put("deregister", Json.obj("expectedDeregisterTime", String.valueOf(at),
                        "gmtCreated", format(System.currentTimeMillis()), "status", "1", "statusName", "注销中",
                        "reasons", reasons));
            }
            return Json.obj("applySuccess", ok, "expectedDeregisterTime", ok ? when : null, "checkList", checks);
        });
        s.get("koc-jupiter/koc/register/V1/deregister-apply-info", c -> {
            JsonObject r = c.user().records.get("deregister");
            if (r == null || !c.user().deregistering) throw new StubServer.Fail("NO_DEREGISTER_APPLY", "没有注销申请");
            return r;
        });
        s.post("koc-jupiter/koc/register/V1/cancel-deregister", c -> {
            if (!c.user().deregistering) throw new StubServer.Fail("NO_DEREGISTER_APPLY", "没有注销申请");
            c.user().deregistering = false;
            c.user().records.remove("deregister");
            return null;
        });
        s.post("koc-jupiter/koc/user/info/update", c -> {
            JsonObject b = c.body();
            JsonObject info = c.user().info;
            Json.merge(info, Json.pick(b, "name", "birthday", "headImgUrl"));
            for (String k : new String[]{"height", "weight", "shoeSize", "cityId", "provinceId"}) {
                if (Json.integer(b, k) != null) info.addProperty(k, Json.integer(b, k));
            }
            if (Json.str(b, "sex") != null) info.addProperty("gender", Json.str(b, "sex"));
            if (Json.str(b, "headImgUrl") != null) info.addProperty("headImg", Json.str(b, "headImgUrl"));
            if (Json.str(b, "name") != null) info.addProperty("nickName", Json.str(b, "name"));
            String province = MineModule.regionName(st, Json.str(b, "provinceId"));
            String city = MineModule.regionName(st, Json.str(b, "cityId"));
            if (province != null) info.addProperty("provinceName", province);
            if (city != null) info.addProperty("cityName", city);
            return null;
        });
        s.route("POST", "koc-jupiter/koc/common/international/regional/V1/code", true,
                c -> Store.copies(st.catalog("countryCodes")));
    }

    private static Object login(StubServer s, Call c) {
        Store st = s.store;
        String type = c.need("loginType");
        String country = c.s("countryCode");
        if ("3".equals(type)) {
            String mobile = checkMobile(c.need("mobile"), country);
            checkCode(st, mobile, c.need("mobileCheckCode"));
            boolean isNew = !st.usersByMobile.containsKey(mobile);
            Store.User u = st.user(mobile, country);
            if (isNew) invited(st, u, c.header("Koc-Activity"));
            JsonObject r = s.issueTokens(u, 1);
            r.addProperty("isNew", isNew);
            return r;
        }
        if ("4".equals(type)) {
            String mobile = checkMobile(c.need("mobile"), country);
            Store.User u = st.usersByMobile.get(mobile);
            if (u == null || u.password == null) throw new StubServer.Fail("L10", "该账号未设置密码，请使用验证码登录");
            checkCipher(c.need("password"));
            return s.issueTokens(u, 1);
        }
        if ("2".equals(type)) {
            String openId = wxOpenId(st, c.need("code"));
            if (c.s("mobile") != null) {
                String mobile = checkMobile(c.s("mobile"), country);
                checkCode(st, mobile, c.need("mobileCheckCode"));
                Store.User u = st.user(mobile, country);
                bindWx(st, u, openId);
                return s.issueTokens(u, 1);
            }
            for (Store.User u : st.usersById.values()) {
                if (openId.equals(u.wxOpenId)) return s.issueTokens(u, 1);
            }
            JsonObject wx = Store.find(st.catalog("wxUsers"), "openid", openId);
            return Json.obj("mobile", "", "wxCode", c.s("code"), "hasRegister", false,
                    "thirdUserNickname", Json.str(wx, "nickname"), "thirdUserAvatarUrl", Json.str(wx, "headimgurl"));
        }
        throw new StubServer.Fail("PARAM_ERROR", "不支持的登录方式");
    }

    /** A new user who came by a share code ("Koc-Activity: shareCode=<inviterId>-<activityCode>") counts as the inviter's invitee. */
    private static void invited(Store st, Store.User u, String header) {
        if (header == null || !header.startsWith("shareCode=")) return;
        String[] code = header.substring(10).split("-", 2);
        Store.User inviter = code.length == 2 && code[0].matches("\\d+") ? st.usersById.get(Integer.valueOf(code[0])) : null;
        if (inviter == null || inviter == u) return;
        inviter.list("invites").add(Json.obj("id", st.nextId(), "activityCode", code[1], "invited",
                Json.obj("kocId", u.id, "kocName", Json.str(u.info, "nickName"), "newKoc", true)));
    }

    static String checkMobile(String mobile, String countryCode) {
        String m = mobile.replace(" ", "");
        boolean china = countryCode == null || countryCode.isEmpty() || "86".equals(countryCode);
        if (china ? !m.matches("1\\d{10}") : !m.matches("\\d{5,15}")) {
            throw new StubServer.Fail("MOBILE_ERROR", "手机号格式不正确");
        }
        return m;
    }

    static void checkCode(Store st, String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new StubServer.Fail("CHECK_CODE_ERROR", "验证码错误");
        st.smsCodes.remove(mobile);
    }

    /**
     * The server has no private key for the app's RSA public key, and PKCS#1 v1.5 encrypts the same
     * password differently each time: a password is accepted when it is one Base64 RSA block.
     */
    static String checkCipher(String cipher) {
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(cipher);
        } catch (IllegalArgumentException e) {
            raw = new byte[0];
        }
        if (raw.length != RSA_BLOCK) throw new StubServer.Fail("PASSWORD_ERROR", "账号或密码错误");
        return cipher;
    }

    /** The WeChat user behind an auth code: a code the "wxUsers" catalog names, else the code itself. */
    static String wxOpenId(Store st, String code) {
        JsonObject wx = Store.find(st.catalog("wxUsers"), "code", code);
        return wx != null && Json.str(wx, "openid") != null ? Json.str(wx, "openid") : code;
    }

    private static void bindWx(Store st, Store.User u, String openId) {
        u.wxOpenId = openId;
        JsonObject wx = Store.find(st.catalog("wxUsers"), "openid", openId);
        u.info.addProperty("weixinName", wx != null && Json.str(wx, "nickname") != null ? Json.str(wx, "nickname") : "微信用户");
    }

    static JsonObject userInfo(Store.User u) {
        JsonObject info = u.info.deepCopy();
        List<JsonObject> cards = u.list("payAccounts");
        info.addProperty("hasPw", u.password != null);
        info.addProperty("hasWeixin", u.wxOpenId != null);
        info.addProperty("hasBindPayAccount", !cards.isEmpty());
        info.addProperty("realAuthStatus", u.records.containsKey("realName") ? "2" : "1"); // the app reads "1" as not yet verified
        info.addProperty("isSign", !u.list("signs").isEmpty());
        info.addProperty("isExistSignedRecord", !u.list("signs").isEmpty());
        if (!info.has("isShow")) info.addProperty("isShow", true); // the mine tab's sign entry shows unless the operator hid it
        info.addProperty("status", u.deregistering ? "2" : "1");
        JsonObject ent = u.records.get("enterprise");
        if (ent != null) info.addProperty("adjustCorporateStatus", Json.integer(ent, "status"));
        return info;
    }

    /** Milliseconds from a millisecond count or a "yyyy-MM-dd HH:mm:ss" (GMT+8) time; 0 when absent. */
    static long millis(String time) {
        if (time == null || time.isEmpty()) return 0;
        if (time.matches("\\d+")) return Long.parseLong(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return f.parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }
}
