package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignGuideActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignManagerActivity;
import com.bravatro.recommend.modules.acount.sign.activity.VolumeUpActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest extends AccountScreens {

    @Test
    public void listsSignedContractsAndRescindsOneWithAChosenReason() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        server.addFor(MOBILE, "signs", "{\"signType\":\"3\",\"isInvite\":false,\"signTime\":" + (now - 86400000L)
                + ",\"expireTime\":" + (now + 30 * 86400000L) + ",\"contractBaseInfo\":{\"contractId\":7,\"contractNo\":\"C-7\"},"
                + "\"kocSignBaseInfos\":[{\"kocId\":1,\"nickname\":\"K\",\"platformId\":3,\"platformType\":1}]}");

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityRouter.openSignManager(host);
        SignManagerActivity list = open(SignManagerActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rv = list.findViewById(R.id.rv02);
        await(() -> rv.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.cv02).getVisibility());

        rv.getChildAt(0).findViewById(R.id.tv_goto_jy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos).performClick();
        VolumeUpActivity rescind = open(VolumeUpActivity.class, shadowOf(list).getNextStartedActivity());
        Screens.decor(rescind);
        Screens.tap(rescind.findViewById(R.id.tv_reason));
        View popup = rescind.reasonPopup.popupWindow.getContentView();
        RecyclerView reasons = popup.findViewById(R.id.rvList);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        reasons.getChildAt(1).findViewById(R.id.llItem).performClick();
        popup.findViewById(R.id.llApply).performClick();
        assertEquals("合作不符合预期。", ((TextView) rescind.findViewById(R.id.tv_reason)).getText().toString());
        Screens.decor(rescind);
        Screens.tap(rescind.findViewById(R.id.tv_op));
        await(rescind::isFinishing);

        JsonObject sign = call("koc-jupiter/koc/sign/sign-info", null).getAsJsonObject("result")
                .getAsJsonArray("3").get(0).getAsJsonObject();
        assertEquals("合作不符合预期。", sign.get("rescindReason").getAsString());
        assertEquals(2, sign.get("expireStatus").getAsInt());
    }

    @Test
    public void signEntryOfTheMineTabOpensTheGuideForAUserWithoutSigns() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new android.content.Intent().putExtra("index", MainActivity.TAB_MINE));
        Screens.clickRow(Screens.shown(main, "签约"));
        Screens.next(main, SignGuideActivity.class);
    }

    @Test
    public void listsAShareEntryThatHasNoAccounts() throws Exception {
        signIn();
        server.addFor(MOBILE, "signs", "{\"signType\":\"1\",\"conformDig\":true}");

        SignManagerActivity list = open(SignManagerActivity.class, new android.content.Intent());
        RecyclerView shares = list.findViewById(R.id.rv01);
        await(() -> shares.getChildCount() == 1);
        assertEquals(0, ((RecyclerView) shares.getChildAt(0).findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void listsTheAccountsShareAndWarnsOfASignNearItsEnd() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        server.addFor(MOBILE, "signs", "{\"signType\":\"1\",\"conformDig\":true,"
                + "\"kocSignBaseInfos\":[{\"kocId\":1,\"nickname\":\"K\",\"platformId\":3,\"platformType\":1,\"digDivide\":\"20\"}]}");
        server.addFor(MOBILE, "signs", "{\"signType\":\"3\",\"isInvite\":false,\"signTime\":" + (now - 300 * 86400000L)
                + ",\"expireTime\":" + (now + 10 * 86400000L) + ",\"contractBaseInfo\":{\"contractId\":7,\"contractNo\":\"C-7\"},"
                + "\"kocSignBaseInfos\":[{\"kocId\":1,\"nickname\":\"K\",\"platformId\":3,\"platformType\":1}]}");

        SignManagerActivity list = open(SignManagerActivity.class, new android.content.Intent());
        RecyclerView shares = list.findViewById(R.id.rv01);
        RecyclerView signed = list.findViewById(R.id.rv02);
        await(() -> shares.getChildCount() == 1 && signed.getChildCount() == 1);
        assertEquals("20%", ((TextView) shares.getChildAt(0).findViewById(R.id.tvKocCount)).getText().toString());
        TextView status = signed.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("签约即将到期", status.getText().toString());
        assertEquals(View.VISIBLE, signed.getChildAt(0).findViewById(R.id.tv_goto_xq).getVisibility());
    }
}
