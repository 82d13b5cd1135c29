package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.modules.acount.login.MobileCountryCodeActivity;
import com.bravatro.recommend.util.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountScreens {

    @Test
    public void smsCodeLoginSignsInAndReturnsToTheCallingScreen() throws Exception {
        LoginActivity a = openLogin();
        type(a, R.id.set_login_code, sendCode(a));
        tap(a, R.id.btn_login_todo);
        // the terms are not ticked yet: the privacy dialog asks, and agreeing goes on to log in
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        await(a::isFinishing);

        assertTrue(((CheckBox) a.findViewById(R.id.cb_login_agree)).isChecked());

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);
    }

    @Test
    public void brandSideLoginSwitchesIdentityAndOpensTheBrandHome() throws Exception {
        UserSession.getInstance().setTob(true);
        LoginActivity a = openLogin();
        type(a, R.id.set_login_code, sendCode(a));
        tap(a, R.id.cb_login_agree);
        tap(a, R.id.btn_login_todo);
        await(a::isFinishing);

        assertEquals(MainToBActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void wrongCodeShowsTheServersError() throws Exception {
        LoginActivity a = openLogin();
        String code = sendCode(a);
        type(a, R.id.set_login_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.cb_login_agree);
        tap(a, R.id.btn_login_todo);
        await(() -> ToastUtils.iconToastText != null && "验证码错误".contentEquals(ToastUtils.iconToastText.getText()));

        assertFalse(a.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginSendsTheRsaPasswordAndSignsIn() throws Exception {
        signIn();
        call("koc-jupiter/login/send-check-code?mobile=" + MOBILE + "&countryCode=86", null);
        call("koc-jupiter/koc/user/pw", "{\"mobileCheckCode\":\"" + server.lastSmsCode(MOBILE)
                + "\",\"password\":\"" + RsaEncryptor.encrypt("abc12345") + "\"}");
        UserSession.getInstance().logout();

        LoginActivity a = openLogin();
        tap(a, R.id.ll_login_type);
        type(a, R.id.set_login_phone, MOBILE);
        type(a, R.id.set_login_pwd, "abc12345");
        tap(a, R.id.cb_login_agree);
        tap(a, R.id.btn_login_todo);
        await(a::isFinishing);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);
    }

    @Test
    public void pickedCountryCodeComesBackToTheLoginScreen() throws Exception {
        server.add("countryCodes", "{\"chineseName\":\"中国香港\",\"englishName\":\"Hong Kong\",\"code\":\"HK\",\"countryCode\":\"852\"}");
        LoginActivity a = openLogin();
        tap(a, R.id.ll_login_phone_code);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        MobileCountryCodeActivity list = open(MobileCountryCodeActivity.class, pick);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv_list);
        await(() -> rv.getChildCount() > 0);
        Screens.decor(list);
        Screens.tap(rv.getChildAt(0).findViewById(R.id.ll_item));

        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_login_phone_code)).getText().toString());
    }

    @Test
    public void weChatLoginAsksForTheTermsThenHandsOverToWeChat() throws Exception {
        // the WeChat API the app sets up once the privacy prompt of its first start is accepted
        ((com.bravatro.recommend.base.app.KocApplication) org.robolectric.RuntimeEnvironment.getApplication()).initSdks();
        LoginActivity a = openLogin();
        tap(a, R.id.iv_login_wechat);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        // the auth request goes to the WeChat app, which this device doesn't have
        await(() -> ToastUtils.iconToastText != null && "无法使用该功能，请安装微信后重试".contentEquals(ToastUtils.iconToastText.getText()));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_login_agree)).isChecked());
    }
}
