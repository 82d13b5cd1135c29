package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.RealNameTest.pickByTouch;
import static com.bravatro.recommend.modules.minePage.RealNameTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.modules.minePage.activity.BindBankOfEnterpriseActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthOfPaymentActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthResultActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthSignActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseInfoActivity;
import com.bravatro.recommend.modules.minePage.activity.SettingActivity;
import com.bravatro.recommend.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * Company authentication by touch, by a transfer to the company's account: the licence is
 * recognised, the mode chosen, the account bound, a wrong amount refused with the server's message
 * and the right one verified; the third wrong amount ends on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAuthTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void verifiedUser() throws Exception {
        KocApplication.enterpriseAuth = null; // an earlier test's company info; a new start holds none
        MineTabTest.logIn(rule.server);
        StubServerAccess.realName(rule.server, MOBILE, "林小", "330102199001011234");
        rule.server.add("ocr", "{\"content\":\"licence\",\"companyName\":\"示例科技有限公司\",\"socialCreditCode\":\"91330102MA2H000000\","
                + "\"legalPersonName\":\"张三\",\"organizationType\":\"1\"}");
        rule.server.add("banks", "{\"bin\":\"622202\",\"name\":\"工商银行\",\"type\":\"1\"}");
        rule.server.add("bankBranches", "{\"bankName\":\"工商银行杭州分行\",\"cnapsCode\":\"102331000000\"}");
        rule.server.add("regions", "{\"id\":\"330000\",\"name\":\"浙江省\",\"childList\":[{\"id\":\"330100\",\"name\":\"杭州市\","
                + "\"childList\":[{\"id\":\"330102\",\"name\":\"上城区\",\"childList\":[]}]}]}");
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void transferAuthGoesOnToTheSignStep() throws Exception {
        // ActivityRouter.openEnterpriseAuth
        Activity auth = Robolectric.buildActivity(EnterpriseAuthActivity.class, new Intent()).setup().get();
        touch(auth, R.id.ll_img_upload);
        pickByTouch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_openpics), "licence");
        // the gallery it opened; left queued, it would be taken for the bank step while that step's answer is on its way
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", next(auth).getComponent().getClassName());
        waitFor(() -> "示例科技有限公司".contentEquals(((TextView) auth.findViewById(R.id.tv_enterprise_name)).getText()));
        ((EditText) auth.findViewById(R.id.et_personal_id)).setText("330102198001011234");
        // the representative is not the verified user: the mode dialog offers the transfer
        touch(auth, R.id.tv_next);
        Dialog modes = ShadowDialog.getLatestDialog();
        Screens.tap(modes.findViewById(R.id.ll_mode_02)); // the second row is the transfer
        Screens.tap(modes.findViewById(R.id.tv_submit));
        Intent bankStep = next(auth);
        assertEquals(BindBankOfEnterpriseActivity.class.getName(), bankStep.getComponent().getClassName());

        Activity bank = Robolectric.buildActivity(BindBankOfEnterpriseActivity.class, bankStep).setup().get();
        waitFor(() -> KocApplication.eventPickerItems.size() > 0 && MineTabTest.noRequestsRunning());
        ((EditText) bank.findViewById(R.id.et_bank_code)).setText("1202020209000012345");
        touch(bank, R.id.ll_bank);
        Screens.tap(((OptionPicker) ShadowDialog.getLatestDialog()).getOkView());
        touch(bank, R.id.ll_subbranch);
        Dialog branches = ShadowDialog.getLatestDialog();
        ((EditText) branches.findViewById(R.id.et_search)).setText("杭州");
        waitFor(() -> branches.findViewById(R.id.rv_list).findViewById(R.id.ll_item) != null);
        Screens.tap(branches.findViewById(R.id.rv_list).findViewById(R.id.ll_item));
        touch(bank, R.id.ll_city);
        AddressPicker city = (AddressPicker) ShadowDialog.getLatestDialog();
        waitFor(() -> city.getWheelLayout().getProvinceWheelView().getCurrentItem() != null);
        Screens.tap(city.getOkView());
        touch(bank, R.id.tv_submit);
        Intent paymentStep = next(bank);

        Activity payment = Robolectric.buildActivity(EnterpriseAuthOfPaymentActivity.class, paymentStep).setup().get();
        // a wrong amount: the stand-in sends a random one between 0.01 and 0.99
        String sent = StubServerAccess.record(rule.server, MOBILE, "enterprise").get("amount").getAsString();
        EditText amount = payment.findViewById(R.id.et_amount);
        amount.setText("0.01".equals(sent) ? "0.02" : "0.01");
        touch(payment, R.id.tv_submint);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("验证中...", ((TextView) loading.findViewById(R.id.tv_loading_msg)).getText().toString());
        waitFor(() -> ToastUtils.iconToast != null && ShadowToast.getLatestToast() == ToastUtils.iconToast
                && "打款金额不正确，还可输入2次".contentEquals(ToastUtils.iconToastText.getText()));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(payment).getNextStartedActivity());
        Thread.sleep(600); // one tap per half second
        amount.setText(sent); // as the company's statement shows it
        touch(payment, R.id.tv_submint);
        Intent sign = next(payment);
        assertEquals(EnterpriseAuthSignActivity.class.getName(), sign.getComponent().getClassName());
        signContractAndOpenInfo(rule.server, MOBILE, "示例科技有限公司");
    }

    @Test
    public void branchIsFoundByTheTypedText() {
        rule.server.add("bankBranches", "{\"bankName\":\"工商银行杭州西湖支行\",\"cnapsCode\":\"102331000001\"}");
        Activity bank = Robolectric.buildActivity(BindBankOfEnterpriseActivity.class, new Intent().putExtra("forType", 1)).setup().get();
        waitFor(MineTabTest::noRequestsRunning);
        bank.findViewById(R.id.ll_bank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((OptionPicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        bank.findViewById(R.id.ll_subbranch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog branches = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = branches.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the bank's branches
        ((EditText) branches.findViewById(R.id.et_search)).setText("西湖");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.ll_item).performClick();
        assertEquals("工商银行杭州西湖支行", ((TextView) bank.findViewById(R.id.tv_bank_subbranch)).getText().toString());
    }

    @Test
    public void thirdWrongAmountEndsOnTheResultScreen() throws Exception {
        submitCompanyForTransfer();
        String sent = StubServerAccess.record(rule.server, MOBILE, "enterprise").get("amount").getAsString();
        Activity payment = Robolectric.buildActivity(EnterpriseAuthOfPaymentActivity.class, new Intent().putExtra("forType", 0)).setup().get();
        waitFor(MineTabTest::noRequestsRunning);
        ((EditText) payment.findViewById(R.id.et_amount)).setText("0.01".equals(sent) ? "0.02" : "0.01");
        for (int attempt = 0; attempt < 3; attempt++) {
            touch(payment, R.id.tv_submint);
            waitFor(MineTabTest::noRequestsRunning);
            Thread.sleep(600); // one tap per half second
        }
        Intent result = next(payment);
        assertEquals(EnterpriseAuthResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(EnterpriseAuthResultActivity.class, result).setup().get();
        assertEquals("认证失败", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * The wallet's upgrade entry opens the sign screen of a verified company, the contract is asked
     * for there and signed on its page; the settings' company entry then opens the company's info.
     */
    static void signContractAndOpenInfo(stubserver.StubServer server, String mobile, String company) throws Exception {
        Activity wallet = Robolectric.buildActivity(com.bravatro.recommend.modules.minePage.activity.WalletActivity.class, new Intent()).setup().get();
        waitFor(() -> MineTabTest.noRequestsRunning() && KocApplication.enterpriseAuth != null && Integer.valueOf(1).equals(KocApplication.enterpriseAuth.status));
        wallet.findViewById(R.id.ll_settlement_action).performClick();
        Activity sign = Robolectric.buildActivity(EnterpriseAuthSignActivity.class, next(wallet)).setup().get();
        sign.findViewById(R.id.tv_goto_sign).performClick();
        waitFor(() -> MineTabTest.noRequestsRunning() && StubServerAccess.record(server, mobile, "enterprise").has("contractUrl"));
        try (java.io.InputStream page = new java.net.URL(StubServerAccess.record(server, mobile, "enterprise").get("contractUrl").getAsString()).openStream()) {
            page.readAllBytes();
        }
        Robolectric.buildActivity(com.bravatro.recommend.modules.MainActivity.class, new Intent()).setup();
        waitFor(() -> com.bravatro.recommend.base.entities.UserSession.getInstance().getUserInfo() != null
                && Integer.valueOf(3).equals(com.bravatro.recommend.base.entities.UserSession.getInstance().getUserInfo().adjustCorporateStatus));
        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.ll_enterprise).performClick();
        Activity info = Robolectric.buildActivity(EnterpriseInfoActivity.class, next(settings)).setup().get();
        waitFor(() -> company.contentEquals(((TextView) info.findViewById(R.id.tv_enterprise_name)).getText()));
    }

    /** The company, submitted for a transfer as EnterpriseAuthActivity (tested above) sends it. */
    private static void submitCompanyForTransfer() throws Exception {
        MineTabTest.send(com.lzy.okgo.OkGo.<com.bravatro.recommend.base.entities.response.HttpResultRes>post(
                com.bravatro.recommend.base.app.ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/authentication"))
                .headers(com.bravatro.recommend.base.app.ApiHelper.buildHeaders()).upJson("{\"companyName\":\"示例科技有限公司\","
                + "\"socialCreditCode\":\"91330102MA2H000000\",\"authenticationType\":3}"), com.bravatro.recommend.base.entities.response.HttpResultRes.class);
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void transferStepGoesBackToTheBankStep() {
        // reached from the bank step (tested above), which hands no company info on; a new start holds none
        Activity payment = Robolectric.buildActivity(EnterpriseAuthOfPaymentActivity.class, new Intent().putExtra("forType", 0)).setup().get();
        waitFor(MineTabTest::noRequestsRunning);
        touch(payment, R.id.tv_preview);
        Intent back = next(payment);
        assertEquals(BindBankOfEnterpriseActivity.class.getName(), back.getComponent().getClassName());
        Activity bank = Robolectric.buildActivity(BindBankOfEnterpriseActivity.class, back).setup().get();
        assertEquals("企业认证", ((TextView) bank.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void transferResentAfterLeavingIsAnswered() throws Exception {
        submitCompanyForTransfer();
        org.robolectric.android.controller.ActivityController<EnterpriseAuthOfPaymentActivity> payment =
                Robolectric.buildActivity(EnterpriseAuthOfPaymentActivity.class, new Intent().putExtra("forType", 0)).setup();
        waitFor(MineTabTest::noRequestsRunning);
        // the user leaves before the stand-in answers the resend
        synchronized (StubServerAccess.lock(rule.server)) {
            touch(payment.get(), R.id.tv_reset_pay);
            payment.pause().stop().destroy();
        }
        Screens.answered();
        assertEquals(2, StubServerAccess.record(rule.server, MOBILE, "enterprise").get("sentNum").getAsInt());
    }
}
