package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.acount.bind.ModifyMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyMobileActivityTest extends AccountScreens {

    @Test
    public void movesTheAccountToANewNumberWithItsSmsCode() throws Exception {
        signIn();
        AccountManagerActivity a = open(AccountManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class));
        tap(a, R.id.ll_mobile);
        ModifyMobileActivity m = open(ModifyMobileActivity.class, shadowOf(a).getNextStartedActivity());
        type(m, R.id.set_modify_phone, "139 0000 0002");
        tap(m, R.id.btn_modify_getcode);
        await(() -> m.verifiedMobile != null);
        type(m, R.id.set_modify_code, server.lastSmsCode("13900000002"));
        tap(m, R.id.btn_modify_todo);
        await(m::isFinishing);

        assertEquals("13900000002", call("koc-jupiter/koc/user/V2/detail", null)
                .getAsJsonObject("result").get("mobile").getAsString());
    }
}
