package com.bravatro.recommend.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravatro.recommend.base.entities.request.AddressReq;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.request.SetPwdReq;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.KocInfoRes;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.base.entities.response.wx.SubscribeRes;
import com.bravatro.recommend.base.entities.response.wx.WXToken;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's requests (OkGo, the app's request and response classes, RsaEncryptor) against the
 * backend stand-in, at the URLs ApiHelper builds from the koc.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
    }

    /** ApiHelper.buildUrl("koc/data", path) with the koc.baseUrl setting. */
    private static String url(String path) {
        return System.getProperty(StubServer.BASE_URL_PROPERTY) + "/koc/data/" + path;
    }

    private static HttpHeaders token(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        return headers;
    }

    /** Sends a request and runs the main looper until its callback has finished; the parsed body. */
    private static <T> T send(Request<T, ?> request, final Class<T> type) throws InterruptedException {
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        request.execute(new AbsCallback<T>() {
            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                return new Gson().fromJson(response.body().string(), type);
            }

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
        assertNotNull("no answer", got[0]);
        return type.cast(got[0]);
    }

    private String sendCode() throws InterruptedException {
        HttpResultRes sent = send(OkGo.<HttpResultRes>get(url("koc-jupiter/login/send-check-code")
                + "?mobile=" + MOBILE + "&countryCode=86&systemType=7"), HttpResultRes.class);
        assertTrue(sent.success);
        return server.lastSmsCode(MOBILE);
    }

    private static LoginRes login(LoginReq req) throws InterruptedException {
        return send(OkGo.<LoginRes>post(url("koc-jupiter/koc/V3/login")).upJson(new Gson().toJson(req)), LoginRes.class);
    }

    private String loginByCode() throws InterruptedException {
        LoginReq req = new LoginReq();
        req.loginType = "3";
        req.mobile = MOBILE;
        req.mobileCheckCode = sendCode();
        LoginRes res = login(req);
        assertTrue(res.success);
        assertEquals(MOBILE, res.result.mobile);
        return res.result.token;
    }

    @Test
    public void smsCodeLoginIssuesTokenForUserInfoAndPasswordLogin() throws Exception {
        String token = loginByCode();
        KocInfoRes me = send(OkGo.<KocInfoRes>get(url("koc-jupiter/koc/user/V2/detail")).headers(token(token)), KocInfoRes.class);
        assertTrue(me.success);
        assertEquals(MOBILE, me.result.mobile);
        assertFalse(me.result.hasPw);

        // Password login answers L10 (use code login) until a password is set with an SMS code;
        // then it logs in, the password sent RSA-encrypted as the login screen sends it.
        LoginReq byPw = new LoginReq();
        byPw.loginType = "4";
        byPw.mobile = MOBILE;
        byPw.password = RsaEncryptor.encrypt("abc12345");
        assertEquals("L10", login(byPw).errorCode);
        SetPwdReq pw = new SetPwdReq();
        pw.mobileCheckCode = sendCode();
        pw.password = RsaEncryptor.encrypt("abc12345");
        assertTrue(send(OkGo.<HttpResultRes>post(url("koc-jupiter/koc/user/pw")).headers(token(token))
                .upJson(new Gson().toJson(pw)), HttpResultRes.class).success);
        byPw.password = RsaEncryptor.encrypt("abc12345");
        LoginRes res = login(byPw);
        assertTrue(res.success);
        assertTrue(res.result.hasPw);
    }

    @Test
    public void savedAddressIsListedBack() throws Exception {
        String token = loginByCode();
        AddressReq req = new AddressReq();
        req.name = "张三";
        req.mobile = "13800000002";
        req.provinceName = "浙江省";
        req.cityName = "杭州市";
        req.address = "文三路1号";
        req.isDefault = 0;
        assertTrue(send(OkGo.<HttpResultRes>post(url("koc-jupiter/koc/user/receive-address/V1/save"))
                .headers(token(token)).upJson(new Gson().toJson(req)), HttpResultRes.class).success);
        AddressRes list = send(OkGo.<AddressRes>get(url("koc-jupiter/koc/user/receive-address/V1/list"))
                .headers(token(token)), AddressRes.class);
        assertEquals(1, list.result.size());
        assertEquals("文三路1号", list.result.get(0).address);
        assertEquals("the first address becomes the default", Integer.valueOf(1), list.result.get(0).isDefault);
    }

    @Test
    public void wrongCodeAndMissingTokenAnswerTheirErrors() throws Exception {
        String code = sendCode();
        LoginReq req = new LoginReq();
        req.loginType = "3";
        req.mobile = MOBILE;
        req.mobileCheckCode = code.equals("000000") ? "111111" : "000000";
        LoginRes wrong = login(req);
        assertFalse(wrong.success);
        assertEquals("验证码错误", wrong.errorMessage);

        KocInfoRes me = send(OkGo.<KocInfoRes>get(url("koc-jupiter/koc/user/V2/detail")), KocInfoRes.class);
        assertFalse(me.success);
        assertEquals("C10", me.errorCode);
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
}
