package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.acount.bind.SetPwdActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest extends AccountScreens {

    @Test
    public void firstSmsLoginOffersToSetAPassword() throws Exception {
        // a fresh install: PrefsHelper keeps one SharedPreferences for the process, across tests
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "has_guide_setpwd", false);
        LoginActivity login = openLogin();
        type(login, R.id.set_login_code, sendCode(login));
        tap(login, R.id.cb_login_agree);
        tap(login, R.id.btn_login_todo);
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());

        SetPwdActivity set = open(SetPwdActivity.class, next);
        type(set, R.id.set_pwd01, "abc12345");
        type(set, R.id.set_pwd02, "abc12345");
        tap(set, R.id.btn_todo);
        await(set::isFinishing);
        assertTrue(call("koc-jupiter/koc/user/V2/detail", null).getAsJsonObject("result").get("hasPw").getAsBoolean());
    }
}
