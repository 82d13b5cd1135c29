package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.RealNameTest.pickByTouch;
import static com.bravatro.recommend.modules.minePage.RealNameTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.bravatro.recommend.views.dialog.custom.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * Platform cards by touch: one added for the platform chosen in the add-card dialog, by home page
 * link and screenshot, waits for review in the card list; a pending card's details open from the
 * list, and the card's cancel asks the server to cancel it.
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
    public void cardForTheChosenPlatformIsPendingInTheCardList() {
        rule.server.add("platformAccounts", "{\"homePage\":\"" + HOME + "\",\"nickname\":\"小林逛逛\",\"fans\":1200}");
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.isEmpty() && list.tvEmptyAdd != null && list.tvEmptyAdd.isShown());
        touch(list, R.id.tv_add);
        Dialog platforms = ShadowDialog.getLatestDialog();
        // the row the dialog names 逛逛, which the app numbers 5
        View row = Screens.findText(platforms.getWindow().getDecorView(), "逛逛");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Screens.tap(row.findViewById(R.id.ll_item));
        Screens.tap(platforms.findViewById(R.id.txt_next));
        Intent open = Screens.await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(PlatformAuthImgLinkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("platform", -1));

        Activity auth = Robolectric.buildActivity(PlatformAuthImgLinkActivity.class, open).setup().get();
        AppUtils.copyToClipboard(auth, HOME);
        touch(auth, R.id.btn_auth_paste);
        assertEquals(HOME, ((TextView) auth.findViewById(R.id.tv_auth_paste)).getText().toString());
        Screens.decor(auth);
        pickByTouch(auth.findViewById(R.id.rl_auth_addimg), "home page screenshot");
        // uploaded, then registered under the screen's pid; the screen shows the image in place of the add box
        waitFor(() -> StubServerAccess.last(rule.server, MineTabTest.MOBILE, "files") != null
                && auth.findViewById(R.id.rl_auth_addimg).getVisibility() == View.GONE);
        touch(auth, R.id.tv_auth);
        waitFor(() -> StubServerAccess.last(rule.server, MineTabTest.MOBILE, "platforms") != null);

        CardListActivity again = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> again.cardList.size() == 1 && again.findViewById(R.id.tv_card_status) != null);
        assertEquals(Integer.valueOf(4), again.cardList.get(0).status);
        assertEquals("认证中", ((TextView) again.findViewById(R.id.tv_card_status)).getText().toString());
    }

    @Test
    public void pendingCardOpensItsDetailsAndIsCancelled() {
        rule.server.addFor(MineTabTest.MOBILE, "platforms", "{\"id\":77,\"platformType\":5,\"homePage\":\"" + HOME + "\",\"status\":4,"
                + "\"canCancelAuth\":1,\"expireAuth\":0,\"labelList\":[],\"quoteList\":[],\"platformAuthModeVOS\":[{\"authMode\":4}]}");
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1 && list.findViewById(R.id.tv_card_status) != null);

        touch(list, R.id.ll_item);
        Intent details = shadowOf(list).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(DCDCardDetailsActivity.class, details).setup().get();
        // still under review: the platform's placeholder card, labels only after verification
        waitFor(() -> "逛逛名片".contentEquals(((TextView) card.findViewById(R.id.tv_carddetails_nickname)).getText()));
        assertEquals("名片认证成功后即可添加领域标签", ((TextView) card.findViewById(R.id.tv_jd_des)).getText().toString());

        touch(list, R.id.tv_card_cancle_auth);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        waitFor(() -> list.cardList.isEmpty());
    }

    /** The chosen platform's check fails on the network: its loading closes again. */
    @Test
    public void failedPlatformCheckClosesItsLoading() {
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.isEmpty() && list.tvEmptyAdd != null && list.tvEmptyAdd.isShown());
        touch(list, R.id.tv_add);
        Dialog platforms = ShadowDialog.getLatestDialog();
        Screens.tap(platforms.findViewById(R.id.ll_item));
        rule.server.stop();
        Screens.tap(platforms.findViewById(R.id.txt_next));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomDialog);
        waitFor(() -> !loading.isShowing());
    }

    /** A card's cancel fails on the network: its loading closes again. */
    @Test
    public void failedCancelClosesItsLoading() {
        rule.server.addFor(MineTabTest.MOBILE, "platforms", "{\"id\":79,\"platformType\":5,\"homePage\":\"" + HOME + "\",\"status\":4,"
                + "\"canCancelAuth\":1,\"expireAuth\":0,\"labelList\":[],\"quoteList\":[],\"platformAuthModeVOS\":[{\"authMode\":4}]}");
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1 && list.findViewById(R.id.tv_card_status) != null);
        touch(list, R.id.tv_card_cancle_auth);
        rule.server.stop();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomDialog);
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void cardIsVerifiedByTheFourCharacterCodeInItsProfile() {
        rule.server.add("platformAccounts", "{\"homePage\":\"" + HOME + "\",\"nickname\":\"小林\"}");
        // the card list's pick of a platform, the profile tab
        Activity auth = Robolectric.buildActivity(com.bravatro.recommend.modules.minePage.activity.PlatformAuthActivity.class,
                new Intent().putExtra("platform", 1).putExtra("tab", 1)).setup().get();
        AppUtils.copyToClipboard(auth, HOME);
        auth.findViewById(R.id.ll_auth_paste).performClick();
        waitFor(() -> "小林".contentEquals(((TextView) auth.findViewById(R.id.tv_auth_nickname)).getText()));
        auth.findViewById(R.id.ll_auth_op).performClick();
        waitFor(() -> auth.findViewById(R.id.ll_auth_second).getVisibility() == View.VISIBLE);
        StringBuilder code = new StringBuilder();
        for (int id : new int[] {R.id.tv_auth_code01, R.id.tv_auth_code02, R.id.tv_auth_code03, R.id.tv_auth_code04, R.id.tv_auth_code05, R.id.tv_auth_code06}) {
            code.append(((TextView) auth.findViewById(id)).getText());
        }
        StubServerAccess.profile(rule.server, HOME, "日常分享 " + code);
        auth.findViewById(R.id.tv_auth_goto).performClick();
        waitFor(() -> StubServerAccess.last(rule.server, MineTabTest.MOBILE, "platforms") != null);
        assertEquals(1, StubServerAccess.last(rule.server, MineTabTest.MOBILE, "platforms").get("status").getAsInt());
    }

    @Test
    public void deletedScreenshotIsNotSubmitted() {
        Activity auth = Robolectric.buildActivity(PlatformAuthImgLinkActivity.class, new Intent().putExtra("platform", 5)).setup().get();
        AppUtils.copyToClipboard(auth, HOME);
        touch(auth, R.id.btn_auth_paste);
        Screens.decor(auth);
        pickByTouch(auth.findViewById(R.id.rl_auth_addimg), "home page screenshot");
        waitFor(() -> auth.findViewById(R.id.rl_auth_addimg).getVisibility() == View.GONE);
        touch(auth, R.id.rl_auth_delete);
        waitFor(() -> auth.findViewById(R.id.rl_auth_addimg).getVisibility() == View.VISIBLE);
        // without a screenshot the submit asks for one and sends nothing
        touch(auth, R.id.tv_auth);
        waitFor(MineTabTest::noRequestsRunning);
        assertNull(StubServerAccess.last(rule.server, MineTabTest.MOBILE, "authRecords"));
        assertNull(StubServerAccess.last(rule.server, MineTabTest.MOBILE, "platforms"));
    }

    /** A platform-0 card's cancel sheet: its second row, labelled for profile re-authentication, opens that tab. */
    @Test
    public void cancelSheetSecondRowReauthenticatesByProfile() {
        rule.server.addFor(MineTabTest.MOBILE, "platforms", "{\"id\":78,\"platformType\":0,\"homePage\":\"" + HOME + "\",\"status\":4,"
                + "\"canCancelAuth\":1,\"expireAuth\":0,\"labelList\":[],\"quoteList\":[],\"platformAuthModeVOS\":[{\"authMode\":0}]}");
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> list.cardList.size() == 1 && list.findViewById(R.id.tv_card_status) != null);

        touch(list, R.id.tv_card_cancle_auth);
        TextView second = ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_02);
        assertEquals("修改简介-重新认证", second.getText().toString());
        Screens.tap(second);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PlatformAuthActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tab", -1));
    }
}
