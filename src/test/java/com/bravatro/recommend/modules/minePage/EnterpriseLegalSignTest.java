package com.bravatro.recommend.modules.minePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthOfEmpower01Activity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthOfEmpower02Activity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthSignActivity;
import com.bravatro.recommend.util.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Company upgrade by the legal representative's signature: the phone number goes to the backend,
 * the waiting screen sends the sign link again, copies it, and once the representative has signed
 * through the link, refreshing moves on to the contract.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLegalSignTest {
    private static final String MOBILE = "13800000009";
    private StubServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        base = server.start();
        System.setProperty(StubServer.BASE_URL_PROPERTY, base);
    }

    @After
    public void stopServer() {
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void legalRepresentativeSignsThroughTheResentLink() throws Exception {
        JsonObject login = call("POST", "/koc/data/koc-jupiter/koc/V3/login", "{\"loginType\":\"3\",\"mobile\":\"" + MOBILE
                + "\",\"mobileCheckCode\":\"" + smsCode() + "\"}").getAsJsonObject("result");
        UserSession.getInstance().saveTokens(login.get("token").getAsString(), login.get("refreshToken").getAsString(), login.get("tokenExpire").getAsLong());

        EnterpriseAuthInfoRes.ResultBean auth = new EnterpriseAuthInfoRes.ResultBean();
        auth.companyName = "示例科技有限公司";
        auth.legalRepCertName = "张三";
        Activity step1 = Robolectric.buildActivity(EnterpriseAuthOfEmpower01Activity.class,
                new Intent().putExtra("enterpriseAuthReq", auth)).setup().get();
        ((TextView) step1.findViewById(R.id.et_contacts_phone)).setText("13912345678");
        step1.findViewById(R.id.tv_submit).performClick();
        Intent next = waitFor(step1);
        assertEquals(EnterpriseAuthOfEmpower02Activity.class.getName(), next.getComponent().getClassName());

        Activity step2 = Robolectric.buildActivity(EnterpriseAuthOfEmpower02Activity.class, next).setup().get();
        TextView tip = step2.findViewById(R.id.tv_des);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("（张三，13912345678）"));
        assertTrue(tip.getText().toString().endsWith("复制签署链接"));

        // not signed yet: refreshing stays here
        step2.findViewById(R.id.tv_refresh).performClick();
        waitUntil(() -> "法人尚未完成签署".equals(latestToast()));
        assertNull(shadowOf(step2).getNextStartedActivity());

        // the link is sent again (one of the day's three), then copied
        TextView resend = step2.findViewById(R.id.tv_reset_send);
        resend.performClick();
        waitUntil(() -> resend.getText().toString().startsWith("重新发送("));
        assertFalse(resend.isClickable());
        Spanned text = (Spanned) tip.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        String link = AppUtils.getClipboardText(step2);
        assertTrue(link, link.startsWith(base + "/mobile/sign/legal?flowId="));

        // the representative signs through the copied link; refreshing moves on to the contract
        get(link);
        Thread.sleep(600); // the screen takes one tap per half second of real time
        step2.findViewById(R.id.tv_refresh).performClick();
        Intent sign = waitFor(step2);
        assertEquals(EnterpriseAuthSignActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(step2.isFinishing());
        EnterpriseAuthTest.signContractAndOpenInfo(server, MOBILE, "示例科技有限公司");
    }

    private String smsCode() throws IOException {
        call("GET", "/koc/data/koc-jupiter/login/send-check-code?mobile=" + MOBILE + "&countryCode=86&systemType=7", null);
        return server.lastSmsCode(MOBILE);
    }

    private JsonObject call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_txt)).getText().toString();
    }

    private static Intent waitFor(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle(20);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
