package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.RealNameTest.pickByTouch;
import static com.bravatro.recommend.modules.minePage.RealNameTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.modules.minePage.activity.BankInfoActivity;
import com.bravatro.recommend.modules.minePage.activity.BindBankOfPersonalActivity;
import com.bravatro.recommend.util.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * By touch, a verified user binds a bank card and sees it on the bank card screen, unbinds it
 * and replaces it; a wrong number gets the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void verifiedUser() throws Exception {
        MineTabTest.logIn(rule.server);
        StubServerAccess.realName(rule.server, MOBILE, "林小", "330102199001011234");
        rule.server.add("banks", "{\"bin\":\"622202\",\"name\":\"工商银行\",\"type\":\"1\"}");
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void cardIsBoundAndShown() {
        Activity bind = typeCard("6222021234567890128");
        touch(bind, R.id.tv_op);
        waitFor(() -> ToastUtils.resultToastText != null && "提交成功！".contentEquals(ToastUtils.resultToastText.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BankInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(BankInfoActivity.class, next).setup().get();
        waitFor(() -> "工商银行".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        assertEquals("***************0128", ((TextView) info.findViewById(R.id.tv_bankno)).getText().toString());
    }

    @Test
    public void wrongCardNumberShowsTheServersError() {
        Activity bind = typeCard("6222021234567890123");
        touch(bind, R.id.tv_op);
        waitFor(() -> ToastUtils.iconToastText != null && "银行卡号不正确".contentEquals(ToastUtils.iconToastText.getText()));
        assertNull(StubServerAccess.last(rule.server, MOBILE, "payAccounts"));
    }

    @Test
    public void cardIsUnbound() {
        Activity info = boundCardScreen();
        touch(info, R.id.ll_unbind_card);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind));
        waitFor(() -> ToastUtils.resultToastText != null && "解绑成功".contentEquals(ToastUtils.resultToastText.getText()));
        assertNull(StubServerAccess.last(rule.server, MOBILE, "payAccounts"));
    }

    @Test
    public void cardIsReplaced() {
        Activity info = boundCardScreen();
        touch(info, R.id.tv_op);
        Intent replace = shadowOf(info).getNextStartedActivity();
        assertEquals(BindBankOfPersonalActivity.class.getName(), replace.getComponent().getClassName());

        Activity bind = typeCard(Robolectric.buildActivity(BindBankOfPersonalActivity.class, replace).setup().get(), "6222029876543210128");
        touch(bind, R.id.tv_op);
        waitFor(() -> ToastUtils.resultToastText != null && "提交成功！".contentEquals(ToastUtils.resultToastText.getText()));
        assertEquals("6222029876543210128", StubServerAccess.last(rule.server, MOBILE, "payAccounts").get("account").getAsString());
        // the screen the bind opens shows the new card, not the one it replaced
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        Activity shown = Robolectric.buildActivity(BankInfoActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        waitFor(() -> "***************0128".contentEquals(((TextView) shown.findViewById(R.id.tv_bankno)).getText()));
    }

    /** The settings screen's bank card entry for a user with a bound card. */
    private Activity boundCardScreen() {
        rule.server.addFor(MOBILE, "payAccounts", "{\"payAccountId\":\"9\",\"account\":\"6222021234567890128\",\"type\":\"BANK\","
                + "\"accountBizType\":1,\"accountBizName\":\"工商银行\",\"realName\":\"林小\"}");
        Activity info = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        waitFor(() -> "工商银行".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        return info;
    }

    /** The settings screen's bank card entry, the real name shown, the number typed and its bank looked up. */
    private static Activity typeCard(String number) {
        return typeCard(Robolectric.buildActivity(BindBankOfPersonalActivity.class).setup().get(), number);
    }

    private static Activity typeCard(Activity bind, String number) {
        waitFor(() -> "林小".contentEquals(((TextView) bind.findViewById(R.id.tv_name)).getText()));
        ((EditText) bind.findViewById(R.id.et_banknum)).setText(number);
        waitFor(() -> "工商银行".contentEquals(((TextView) bind.findViewById(R.id.tv_bankname)).getText()));
        return bind;
    }

    @Test
    public void photoThatIsGoneSendsNoEarlierPhoto() throws Exception {
        rule.server.add("ocr", "{\"content\":\"card photo\",\"cardNo\":\"6222021234567890128\"}");
        Activity bind = Robolectric.buildActivity(BindBankOfPersonalActivity.class).setup().get();
        waitFor(() -> "林小".contentEquals(((TextView) bind.findViewById(R.id.tv_name)).getText()));
        touch(bind, R.id.iv_camera);
        pickByTouch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_openpics), "card photo");
        waitFor(() -> ((BindBankOfPersonalActivity) bind).bindCardReq.bankCardParseKey != null);
        Screens.answered();
        Thread.sleep(520); // one tap per half second
        // the next photo is deleted before the gallery hands it over
        touch(bind, R.id.iv_camera);
        Screens.pick(() -> Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_openpics)), new java.io.File("/nonexistent/card.jpg"));
        Screens.answered();
        assertEquals("文件地址不存在！", ToastUtils.iconToastText.getText().toString());
        assertEquals(1, rule.server.requests().stream().filter(r -> r.endsWith("base/upload")).count());
    }
}
