package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.pickImage;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.modules.minePage.activity.CardListActivity;
import com.bravatro.recommend.modules.minePage.activity.DCDCardDetailsActivity;
import com.bravatro.recommend.modules.minePage.activity.PlatformAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.PlatformAuthImgLinkActivity;
import com.bravatro.recommend.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * A platform card by home page link and screenshot: submitted for review, listed as pending in
 * the card list, and its details open from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCardTest {
    private static final String HOME = "https://gg.example/u/42";

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        MineTabTest.logIn(rule.server);
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void addCardDialogsHongZhongCaoOpensItsAuthScreen() {
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        list.tvEmptyAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = list.authPlatformDialog.dialog.getWindow().getDecorView();
        View row = Screens.findText(dialog, "红种草");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_item).performClick();
        dialog.findViewById(R.id.txt_next).performClick();
        Intent auth = Screens.await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(3, auth.getIntExtra("platform", -1));
        Activity shown = Robolectric.buildActivity(PlatformAuthActivity.class, auth).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.tv_auth_guide)).getText().toString().contains("红种草"));
    }

    @Test
    public void linkAndScreenshotAuthIsPendingInTheCardList() {
        rule.server.add("platformAccounts", "{\"homePage\":\"" + HOME + "\",\"nickname\":\"小林逛逛\",\"fans\":1200}");
        // as the card list opens it for the platform picked (5)
        Intent open = new Intent().putExtra("platform", 5).putExtra("from", "").putExtra("page", 9);
        Activity auth = Robolectric.buildActivity(PlatformAuthImgLinkActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AppUtils.copyToClipboard(auth, HOME);
        auth.findViewById(R.id.btn_auth_paste).performClick();
        assertEquals(HOME, ((TextView) auth.findViewById(R.id.tv_auth_paste)).getText().toString());
        pickImage(auth.findViewById(R.id.rl_auth_addimg), "home page screenshot");
        // uploaded to the bucket, then registered under the screen's pid
        // the screen keeps the registered pid once uploadUrl's answer reaches it, and shows the image
        waitFor(() -> StubServerAccess.last(rule.server, MineTabTest.MOBILE, "files") != null
                && auth.findViewById(R.id.rl_auth_addimg).getVisibility() == View.GONE);
        auth.findViewById(R.id.tv_auth).performClick();
        waitFor(() -> StubServerAccess.last(rule.server, MineTabTest.MOBILE, "platforms") != null);

        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1 && list.findViewById(R.id.tv_card_status) != null);
        assertEquals(Integer.valueOf(4), list.cardList.get(0).status);
        TextView status = list.findViewById(R.id.tv_card_status);
        assertEquals("认证中", status.getText().toString());

        View row = status;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_item).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(DCDCardDetailsActivity.class, details).setup().get();
        // still under review: the platform's placeholder card, labels only after verification
        waitFor(() -> "逛逛名片".contentEquals(((TextView) card.findViewById(R.id.tv_carddetails_nickname)).getText()));
        assertEquals("名片认证成功后即可添加领域标签", ((TextView) card.findViewById(R.id.tv_jd_des)).getText().toString());
    }
}
