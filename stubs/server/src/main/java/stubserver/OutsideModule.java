/*
 * Stand-in for the outside services the app and the mini-program runtime call directly (not
 * the real ones): the log service, the analytics collector, WeChat's cgi-bin token and subscribe-message calls, the
 * Taobao OAuth page and the backend's sign pages opened in a WebView.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class OutsideModule {
    private OutsideModule() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("POST", "logstores/{}/track", true, c -> {
            if (c.body == null || !c.body.isJsonObject()) return new StubServer.Raw(400, "text/plain", new byte[0], null);
            JsonObject log = c.body().deepCopy();
            log.addProperty("logstore", c.var(0));
            st.catalog("logs").add(log);
            return new StubServer.Raw(200, "text/plain", new byte[0], null);
        });
        s.route("POST", "analytics/track", true, c -> {
            if (c.body == null || !c.body.isJsonObject()) return new StubServer.Raw(400, "text/plain", new byte[0], null);
            st.catalog("events").add(c.body().deepCopy());
            return new StubServer.Raw(200, "text/plain", new byte[0], null);
        });
        s.route("GET", "cgi-bin/token", true, c -> {
            if (c.s("appid") == null || c.s("secret") == null) return wx(41002, "appid or secret missing");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.catalog("wxTokens").add(Json.obj("access_token", token, "appid", c.s("appid")));
            JsonObject r = Json.obj("access_token", token, "expires_in", 7200);
            return StubServer.Raw.json(r);
        });
        s.route("POST", "cgi-bin/message/template/subscribe", true, c -> {
            if (Store.find(st.catalog("wxTokens"), "access_token", c.params.get("access_token")) == null) {
                return wx(40001, "invalid credential");
            }
            if (Json.str(c.body(), "touser") == null) return wx(40003, "invalid openid");
            if (Json.str(c.body(), "template_id") == null) return wx(40037, "invalid template_id");
            st.catalog("wxMessages").add(c.body().deepCopy());
            return wx(0, "ok");
        });
        s.route("GET", "authorize", true, c -> {
            String redirect = c.s("redirect_uri");
            if (!"code".equals(c.s("response_type")) || c.s("client_id") == null || redirect == null) {
                return new StubServer.Raw(400, "text/html;charset=utf-8", "<html><body>invalid request</body></html>".getBytes(StandardCharsets.UTF_8), null);
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            st.catalog("oauthCodes").add(Json.obj("code", code, "client_id", c.s("client_id"), "state", c.s("state")));
            String state = c.s("state") == null ? "" : "&state=" + URLEncoder.encode(c.s("state"), StandardCharsets.UTF_8);
            return StubServer.Raw.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + state);
        });

        // sign pages on the backend host (ApiHelper.getSignUrl)
        s.route("GET", "mobile/sign/sign-preview", true, c -> StubServer.Raw.html("<html><body><h3>签约预览</h3><p>signType="
                + esc(c.s("signType")) + "</p><p>platformIds=" + esc(c.s("platformIds")) + "</p>"
                + (c.s("contractId") == null ? "" : "<p>contractId=" + esc(c.s("contractId")) + "</p>") + "</body></html>"));
        s.route("GET", "mobile/sign/agreement", true, c -> {
            JsonObject a = Store.find(st.catalog("agreements"), "id", c.s("id"));
            if (a == null) return StubServer.Raw.html("<html><body>协议不存在</body></html>");
            a.addProperty("signed", true);
            return StubServer.Raw.html("<html><body><h3>" + esc(Json.str(a, "contractName")) + "</h3><p>已签署</p></body></html>");
        });
        s.route("GET", "mobile/sign/legal", true, c -> {
            for (Store.User u : st.usersById.values()) {
                JsonObject e = u.records.get("enterprise");
                if (e != null && String.valueOf(c.s("flowId")).equals(Json.str(e, "flowId"))) {
                    e.addProperty("status", 1);
                    return StubServer.Raw.html("<html><body><h3>" + esc(Json.str(e, "companyName")) + "</h3><p>法人已签署授权书</p></body></html>");
                }
            }
            return StubServer.Raw.html("<html><body>签署链接已失效</body></html>");
        });
        s.route("GET", "mobile/sign/contract", true, c -> {
            for (Store.User u : st.usersById.values()) {
                JsonObject e = u.records.get("enterprise");
                if (e != null && String.valueOf(c.s("id")).equals(Json.str(e, "kocAdjustCorporateId"))) {
                    if (e.has("contractUrl") && Integer.valueOf(1).equals(Json.integer(e, "status"))) e.addProperty("status", 3); // signed: authenticated
                    return StubServer.Raw.html("<html><body><h3>" + esc(Json.str(e, "companyName")) + "</h3><p>授权期限 "
                            + Json.str(e, "authorizationPeriod") + " 个月</p></body></html>");
                }
            }
            return StubServer.Raw.html("<html><body>合同不存在</body></html>");
        });
    }

    private static StubServer.Raw wx(int code, String message) {
        return StubServer.Raw.json(Json.obj("errcode", code, "errmsg", message));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
