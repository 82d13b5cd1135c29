package com.bravatro.recommend.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.AddressReq;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.request.SetPwdReq;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.KocInfoRes;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.base.entities.response.QuestionnaireRes;
import com.bravatro.recommend.base.entities.response.wx.SubscribeRes;
import com.bravatro.recommend.base.entities.response.wx.WXToken;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import stubserver.StubServer;

/**
 * The app's request path (ApiHelper, OkGo, ApiCallback, the entity classes, UserSession) against the backend stand-in,
 * and against answers shaped as the API documents them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    private static final String MOBILE = "13800000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("koc.baseUrl", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("koc.baseUrl");
    }

    @Before
    public void loggedOut() {
        UserSession.getInstance().logout();
    }

    /** Sends a request with the app's callback and runs the main looper until it has answered. */
    private static <T> T send(Request<T, ?> request, Class<T> type) throws InterruptedException {
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        request.execute(new ApiCallback<T>((java.lang.reflect.Type) type) {
            @Override
            public void onSuccess(Response<T> response) {
                got[0] = response.body();
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done[0]);
        return type.cast(got[0]);
    }

    private static String url(String path) {
        return ApiHelper.buildUrl("koc/data", path);
    }

    private static LoginRes loginByCode(String code) throws InterruptedException {
        LoginReq req = new LoginReq();
        req.loginType = "3";
        req.mobile = MOBILE;
        req.mobileCheckCode = code;
        return send(OkGo.<LoginRes>post(url("koc-jupiter/koc/V3/login")).headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req)), LoginRes.class);
    }

    private static String sendCode() throws InterruptedException {
        HttpResultRes sent = send(OkGo.<HttpResultRes>get(url("koc-jupiter/login/send-check-code")
                + "?mobile=" + MOBILE + "&countryCode=86&systemType=7"), HttpResultRes.class);
        assertTrue(sent.success);
        return server.lastSmsCode(MOBILE);
    }

    private static void login() throws InterruptedException {
        LoginRes res = loginByCode(sendCode());
        assertTrue(res.success);
        UserSession.getInstance().saveTokens(res.result.token, res.result.refreshToken, res.result.tokenExpire);
    }

    @Test
    public void smsCodeLoginTokenReachesUserSessionAndOpensUserInfo() throws Exception {
        login();
        assertTrue(UserSession.getInstance().isLoggedIn());
        KocInfoRes me = send(OkGo.<KocInfoRes>get(url("koc-jupiter/koc/user/V2/detail")).headers(ApiHelper.buildHeaders()), KocInfoRes.class);
        assertTrue(me.success);
        UserSession.getInstance().setUserInfo(me.result);
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);

        // A password set with an SMS code then logs in, sent RSA-encrypted as the login screen sends it.
        SetPwdReq pw = new SetPwdReq();
        pw.mobileCheckCode = sendCode();
        pw.password = RsaEncryptor.encrypt("abc12345");
        assertTrue(send(OkGo.<HttpResultRes>post(url("koc-jupiter/koc/user/pw")).headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(pw)), HttpResultRes.class).success);
        LoginReq byPw = new LoginReq();
        byPw.loginType = "4";
        byPw.mobile = MOBILE;
        byPw.password = RsaEncryptor.encrypt("abc12345");
        assertTrue(send(OkGo.<LoginRes>post(url("koc-jupiter/koc/V3/login")).headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(byPw)), LoginRes.class).success);
    }

    @Test
    public void savedAddressIsListedBack() throws Exception {
        login();
        AddressReq req = new AddressReq();
        req.name = "张三";
        req.mobile = "13800000002";
        req.provinceName = "浙江省";
        req.cityName = "杭州市";
        req.address = "文三路1号";
        req.isDefault = 1;
        assertTrue(send(OkGo.<HttpResultRes>post(url("koc-jupiter/koc/user/receive-address/V1/save"))
                .headers(ApiHelper.buildHeaders()).upJson(ApiHelper.toJsonBody(req)), HttpResultRes.class).success);
        AddressRes list = send(OkGo.<AddressRes>get(url("koc-jupiter/koc/user/receive-address/V1/list"))
                .headers(ApiHelper.buildHeaders()), AddressRes.class);
        assertEquals(1, list.result.size());
        assertEquals("文三路1号", list.result.get(0).address);
        assertEquals(Integer.valueOf(1), list.result.get(0).isDefault);
    }

    @Test
    public void errorsAnswerTheirMessageAndAnUnknownTokenLogsOut() throws Exception {
        String code = sendCode();
        LoginRes wrong = loginByCode(code.equals("000000") ? "111111" : "000000");
        assertFalse(wrong.success);
        assertEquals("验证码错误", wrong.errorMessage);

        UserSession.getInstance().saveTokens("not-a-token", "", 3600L);
        KocInfoRes me = send(OkGo.<KocInfoRes>get(url("koc-jupiter/koc/user/V2/detail")).headers(ApiHelper.buildHeaders()), KocInfoRes.class);
        assertEquals("C10", me.errorCode);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void outsideHostsTheCodeNamesAnswerFromTheSameServer() throws Exception {
        // the calls WXEntryActivity makes for a subscribe message
        WXToken wx = send(OkGo.<WXToken>get("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=a&secret=s"),
                WXToken.class);
        assertNotNull(wx.access_token);
        String message = "{\"touser\":\"o1\",\"template_id\":\"t1\",\"scene\":1}";
        assertEquals(0, send(OkGo.<SubscribeRes>post("https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token="
                + wx.access_token).upJson(message), SubscribeRes.class).errcode);
        assertEquals(40001, send(OkGo.<SubscribeRes>post("https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=x")
                .upJson(message), SubscribeRes.class).errcode);
    }

    @Test
    public void answersShapedAsTheApiDocumentsThemAreRead() throws Exception {
        try (MockWebServer documented = new MockWebServer()) {
            // launchAuth's sample, its record id an empty string
            documented.enqueue(new MockResponse().setBody("{\"result\":{\"jump\":\"code2\",\"code\":\"code\",\"platformType\":0,"
                    + "\"officeAccount\":\"1\",\"id\":\"\",\"status\":0},\"success\":true}"));
            // the questionnaire's sample, its schedule options a list
            documented.enqueue(new MockResponse().setBody("{\"result\":{\"id\":\"235634636\",\"optionalSchedule\":"
                    + "[{\"startTime\":\"2022-10-02\",\"endTime\":\"2022-10-17\"}],\"setScheduleLimit\":true,\"rangeType\":1},\"success\":true}"));
            AuthCodeRes auth = send(OkGo.<AuthCodeRes>post("http://127.0.0.1:" + documented.getPort() + "/auth").upJson("{}"), AuthCodeRes.class);
            assertNotNull("launchAuth's answer not read", auth);
            assertEquals("code", auth.result.code);
            QuestionnaireRes questionnaire = send(OkGo.<QuestionnaireRes>post("http://127.0.0.1:" + documented.getPort() + "/questionnaire"), QuestionnaireRes.class);
            assertNotNull("the questionnaire not read", questionnaire);
            assertEquals("2022-10-17", questionnaire.result.optionalSchedule.get(0).endTime);
        }
    }
}
