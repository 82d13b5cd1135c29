package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

/** The stand-in backend's rules, spoken to over HTTP as the app's client does. */
public class StubServerTest {
    private static final String MOBILE = "13800000001";
    private final HttpClient http = HttpClient.newHttpClient();
    private StubServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        base = server.start() + "/koc/data/";
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json");
        if (token != null) b.header("token", token);
        b.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        return Json.parse(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private String login() throws Exception {
        assertTrue(call("GET", "koc-jupiter/login/send-check-code?mobile=" + MOBILE + "&countryCode=86&systemType=7", null, null)
                .get("success").getAsBoolean());
        String code = server.lastSmsCode(MOBILE);
        JsonObject r = call("POST", "koc-jupiter/koc/V3/login", null,
                "{\"loginType\":\"3\",\"mobile\":\"" + MOBILE + "\",\"mobileCheckCode\":\"" + code + "\",\"countryCode\":\"86\"}");
        assertTrue(r.get("success").getAsBoolean());
        return r.getAsJsonObject("result").get("token").getAsString();
    }

    @Test
    public void smsLoginIssuesTokenThatLaterCallsNeed() throws Exception {
        String token = login();
        JsonObject me = call("GET", "koc-jupiter/koc/user/V2/detail", token, null);
        assertEquals(MOBILE, me.getAsJsonObject("result").get("mobile").getAsString());

        JsonObject noToken = call("GET", "koc-jupiter/koc/user/V2/detail", null, null);
        assertFalse(noToken.get("success").getAsBoolean());
        assertEquals("C10", noToken.get("errorCode").getAsString());
        assertEquals("C10", call("GET", "koc-jupiter/koc/user/V2/detail", "unknown", null).get("errorCode").getAsString());
    }

    @Test
    public void wrongOrUsedCodeAndBadMobileAnswerErrors() throws Exception {
        call("GET", "koc-jupiter/login/send-check-code?mobile=" + MOBILE + "&countryCode=86", null, null);
        String wrong = server.lastSmsCode(MOBILE).equals("000000") ? "111111" : "000000";
        JsonObject r = call("POST", "koc-jupiter/koc/V3/login", null,
                "{\"loginType\":\"3\",\"mobile\":\"" + MOBILE + "\",\"mobileCheckCode\":\"" + wrong + "\"}");
        assertFalse(r.get("success").getAsBoolean());
        assertEquals("CHECK_CODE_ERROR", r.get("errorCode").getAsString());
        assertEquals("验证码错误", r.get("errorMessage").getAsString());

        login();
        assertNull("a used code is spent", server.lastSmsCode(MOBILE));
        assertEquals("MOBILE_ERROR", call("GET", "koc-jupiter/login/send-check-code?mobile=123&countryCode=86", null, null)
                .get("errorCode").getAsString());
    }

    @Test
    public void passwordLoginNeedsASetPasswordAndOneRsaBlock() throws Exception {
        String token = login();
        String cipher = Base64.getEncoder().encodeToString(new byte[AccountModule.RSA_BLOCK]);
        String body = "{\"loginType\":\"4\",\"mobile\":\"" + MOBILE + "\",\"password\":\"" + cipher + "\"}";
        assertEquals("L10", call("POST", "koc-jupiter/koc/V3/login", null, body).get("errorCode").getAsString());

        call("GET", "koc-jupiter/login/send-check-code?mobile=" + MOBILE + "&countryCode=86", null, null);
        JsonObject set = call("POST", "koc-jupiter/koc/user/pw", token,
                "{\"mobileCheckCode\":\"" + server.lastSmsCode(MOBILE) + "\",\"password\":\"" + cipher + "\"}");
        assertTrue(set.get("success").getAsBoolean());
        assertTrue(call("POST", "koc-jupiter/koc/V3/login", null, body).get("success").getAsBoolean());
        assertEquals("PASSWORD_ERROR", call("POST", "koc-jupiter/koc/V3/login", null,
                body.replace(cipher, "cGxhaW4=")).get("errorCode").getAsString());
    }

    @Test
    public void savedAddressIsListedBackAndDefaultMoves() throws Exception {
        String token = login();
        JsonObject bad = call("POST", "koc-jupiter/koc/user/receive-address/V1/save", token, "{\"name\":\"张三\"}");
        assertFalse(bad.get("success").getAsBoolean());
        assertEquals("PARAM_ERROR", bad.get("errorCode").getAsString());

        call("POST", "koc-jupiter/koc/user/receive-address/V1/save", token,
                "{\"name\":\"张三\",\"mobile\":\"13800000002\",\"address\":\"一号路1号\",\"isDefault\":0}");
        call("POST", "koc-jupiter/koc/user/receive-address/V1/save", token,
                "{\"name\":\"李四\",\"mobile\":\"13800000003\",\"address\":\"二号路2号\",\"isDefault\":1}");
        JsonObject list = call("GET", "koc-jupiter/koc/user/receive-address/V1/list", token, null);
        assertEquals(2, list.getAsJsonArray("result").size());
        JsonObject first = list.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("李四", first.get("name").getAsString());
        assertEquals(1, first.get("isDefault").getAsInt());

        call("POST", "koc-jupiter/koc/user/receive-address/V1/delete", token, "{\"id\":" + first.get("id").getAsInt() + "}");
        assertEquals(1, call("GET", "koc-jupiter/koc/user/receive-address/V1/list", token, null).getAsJsonArray("result").size());
    }
}
