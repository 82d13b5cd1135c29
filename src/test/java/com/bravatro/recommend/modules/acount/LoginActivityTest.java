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
        a.findViewById(R.id.btn_login_todo).performClick();
        // the terms are not ticked yet: the privacy dialog asks, and agreeing goes on to log in
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos).performClick();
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
        ((CheckBox) a.findViewById(R.id.cb_login_agree)).setChecked(true);
        a.findViewById(R.id.btn_login_todo).performClick();
        await(a::isFinishing);

        assertEquals(MainToBActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void wrongCodeShowsTheServersError() throws Exception {
        LoginActivity a = openLogin();
        String code = sendCode(a);
        type(a, R.id.set_login_code, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) a.findViewById(R.id.cb_login_agree)).setChecked(true);
        a.findViewById(R.id.btn_login_todo).performClick();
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
        a.findViewById(R.id.ll_login_type).performClick();
        type(a, R.id.set_login_phone, MOBILE);
        type(a, R.id.set_login_pwd, "abc12345");
        ((CheckBox) a.findViewById(R.id.cb_login_agree)).setChecked(true);
        a.findViewById(R.id.btn_login_todo).performClick();
        await(a::isFinishing);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);
    }

    @Test
    public void pickedCountryCodeComesBackToTheLoginScreen() throws Exception {
        server.add("countryCodes", "{\"chineseName\":\"中国香港\",\"englishName\":\"Hong Kong\",\"code\":\"HK\",\"countryCode\":\"852\"}");
        LoginActivity a = openLogin();
        a.findViewById(R.id.ll_login_phone_code).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        MobileCountryCodeActivity list = open(MobileCountryCodeActivity.class, pick);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv_list);
        await(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.ll_item).performClick();

        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_login_phone_code)).getText().toString());
    }
}
