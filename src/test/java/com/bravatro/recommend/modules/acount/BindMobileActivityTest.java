package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.acount.bind.BindMobileActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest extends AccountScreens {

    @Test
    public void newWeChatUserBindsAMobileNumberAndIsSignedIn() throws Exception {
        LoginActivity login = openLogin();
        // WeChat's login answer, as WXEntryActivity posts it (event 1000); the WeChat app that
        // the login button asks is not installed here
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-new-user";
        auth.state = "wchat_login";
        EventPoster.postCodeWithData(1000, auth);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindMobileActivity bind = open(BindMobileActivity.class, shadowOf(login).getNextStartedActivity());

        type(bind, R.id.set_bind_phone, "138 0000 0001");
        tap(bind, R.id.btn_bind_getcode);
        await(() -> bind.verifiedMobile != null);
        type(bind, R.id.set_bind_code, server.lastSmsCode(MOBILE));
        tap(bind, R.id.btn_bind_todo);
        await(() -> bind.isFinishing() && login.isFinishing());

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);
        JsonObject me = call("koc-jupiter/koc/user/V2/detail", null).getAsJsonObject("result");
        assertTrue(me.get("hasWeixin").getAsBoolean());
    }
}
