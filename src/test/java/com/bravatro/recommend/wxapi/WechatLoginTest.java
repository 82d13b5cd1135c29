package com.bravatro.recommend.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.modules.acount.bind.BindMobileActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/**
 * WeChat's auth reply arrives at WXEntryActivity as the WeChat SDK sends it; the SDK's
 * handleIntent parses it, the reply reaches LoginActivity, which logs in with the code at the
 * backend stand-in; a WeChat account with no phone number goes on to binding one.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void authReplyLogsInAndAsksToBindAMobile() {
        stub.server.add("wxUsers", "{\"code\":\"auth-code-1\",\"openid\":\"o-wx-1\",\"nickname\":\"小绿\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // WeChat answers the app's SendAuth.Req (state "wchat_login") through its message channel
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        resp.state = "wchat_login";
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent reply = sendFromWeChat(bundle);
        assertNotNull("WeChat's reply Intent", reply);
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        assertTrue(entry.isFinishing());

        Intent bind = waitForStartedActivity(login);
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        LoginRes res = (LoginRes) bind.getSerializableExtra("loginRes");
        assertEquals("auth-code-1", res.result.wxCode);
        assertEquals("小绿", res.result.thirdUserNickname);
    }

    @Test
    public void confirmedSubscribeIsSentWithoutTheAppletsMessage() throws InterruptedException {
        KocApplication.subscribeMsg = null;
        // WeChat answers a subscribe request as a message whose messageExt carries the response
        ShowMessageFromWX.Req resp = new ShowMessageFromWX.Req();
        resp.message = new WXMediaMessage();
        resp.message.messageExt = "weixin://subscribe?wx_internal_resptype=subscribemessage&ret=0"
                + "&openid=o-wx-1&template_id=t-1&scene=1&action=confirm";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, sendFromWeChat(bundle)).create().get();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!entry.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(entry.isFinishing());
        JsonObject sent = (JsonObject) stub.server.records("wxMessages").get(0);
        assertEquals("o-wx-1", sent.get("touser").getAsString());
        assertEquals("t-1", sent.get("template_id").getAsString());
    }

    /** WeChat sends the bundle through its message channel; the Intent that reaches the app. */
    private static Intent sendFromWeChat(Bundle bundle) {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent waitForStartedActivity(LoginActivity activity) {
        long deadline = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("the login goes on to the next screen", next);
        return next;
    }
}
