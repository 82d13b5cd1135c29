package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.acount.bind.ModifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest extends AccountScreens {

    @Test
    public void changesThePasswordWithAnSmsCode() throws Exception {
        signIn();
        AccountManagerActivity a = open(AccountManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class));
        tap(a, R.id.ll_setpwd);
        ModifyPwdActivity m = open(ModifyPwdActivity.class, shadowOf(a).getNextStartedActivity());
        tap(m, R.id.btn_modify_getcode);
        await(() -> server.lastSmsCode(MOBILE) != null);
        type(m, R.id.set_pwd, "abc12345");
        type(m, R.id.set_modify_code, server.lastSmsCode(MOBILE));
        tap(m, R.id.btn_modify_todo);
        await(m::isFinishing);

        assertTrue(call("koc-jupiter/koc/user/V2/detail", null).getAsJsonObject("result").get("hasPw").getAsBoolean());
    }
}
