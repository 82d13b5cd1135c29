package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.RealNameTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.modules.minePage.activity.WalletActivity;
import com.bravatro.recommend.modules.minePage.activity.WithDrawActivity;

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

/** The wallet shows the balance of the user's incomes; a withdrawal to the bound card, by touch, reduces it. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void userReadyToWithdraw() throws Exception {
        MineTabTest.logIn(rule.server);
        StubServerAccess.realName(rule.server, MOBILE, "林小", "330102199001011234");
        rule.server.addFor(MOBILE, "payAccounts", "{\"payAccountId\":\"9\",\"account\":\"6222021234567890128\",\"type\":\"BANK\","
                + "\"accountBizType\":1,\"accountBizName\":\"工商银行\",\"realName\":\"林小\"}");
        rule.server.add("agreements", "{\"userId\":" + StubServerAccess.userId(rule.server, MOBILE) + ",\"signed\":true}");
        rule.server.addFor(MOBILE, "ledger", "{\"type\":1,\"amount\":500,\"title\":\"合作收入\",\"incomeTime\":" + System.currentTimeMillis() + "}");
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void withdrawalReducesTheBalance() {
        // ActivityRouter.openWalletPage
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        // the finger waits for the records too: a page that lands between the lift and the posted
        // click re-lays the list, detaching the header with the button, which drops that click
        waitFor(() -> wallet.walletDetail != null && MineTabTest.noRequestsRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500.00", text(wallet, R.id.tv_total_cash));

        touch(wallet, R.id.tv_withdraw);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(wallet).getNextStartedActivity()) != null);
        Activity withdraw = Robolectric.buildActivity(WithDrawActivity.class, next[0]).setup().get();
        assertEquals("工商银行(0128)", text(withdraw, R.id.tv_bankinfo));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("120");
        touch(withdraw, R.id.tv_op);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_known) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_known));
        shadowOf(Looper.getMainLooper()).idle();

        // confirming tells the wallet to reload
        waitFor(() -> "380.00".equals(text(wallet, R.id.tv_total_cash)));
    }

    @Test
    public void recordRowsShowTheirNamesAndDirections() {
        rule.server.addFor(MOBILE, "ledger", "{\"type\":2,\"amount\":120,\"title\":\"提现\",\"status\":2,\"applyTime\":" + System.currentTimeMillis() + "}");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        android.view.View list = wallet.findViewById(R.id.krv_list);
        for (String shown : new String[] {"收入 ¥500.00   支出 ¥120.00", "合作收入", "+500.00", "-120.00"}) {
            waitFor(() -> { // the rows sit below the list's header: scrolled into view
                list.scrollBy(0, 200);
                return Screens.findText(Screens.decor(wallet), shown) != null;
            });
        }
    }

    @Test
    public void upgradeEntryOffersTheCompanyUpgrade() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        waitFor(() -> wallet.walletDetail != null && MineTabTest.noRequestsRunning());
        wallet.findViewById(R.id.ll_settlement_action).performClick();
        org.junit.Assert.assertTrue(wallet.walletToUpdateDialog != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
