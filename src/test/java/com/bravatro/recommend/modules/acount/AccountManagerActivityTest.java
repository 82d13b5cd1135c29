package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest extends AccountScreens {

    private static boolean toasted(String text) {
        return ToastUtils.resultToastText != null && text.contentEquals(ToastUtils.resultToastText.getText());
    }

    @Test
    public void bindsAndUnbindsWeChat() throws Exception {
        signIn();
        AccountManagerActivity a = open(AccountManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class));
        tap(a, R.id.cbStatus);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // confirming hands the auth request to the WeChat app, which is not installed here; its
        // answer comes back through WXEntryActivity, which posts it as event 1019
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        auth.state = "wchat_bind";
        EventPoster.postCodeWithData(1019, auth);
        await(() -> toasted("绑定成功"));
        assertTrue(call("koc-jupiter/koc/user/V2/detail", null).getAsJsonObject("result").get("hasWeixin").getAsBoolean());

        tap(a, R.id.cbStatus);
        com.bravatro.recommend.Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        await(() -> toasted("解绑成功"));
        assertFalse(call("koc-jupiter/koc/user/V2/detail", null).getAsJsonObject("result").get("hasWeixin").getAsBoolean());
    }
}
