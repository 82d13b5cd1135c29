package com.bravatro.recommend.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.CreditStorageBean;
import com.bravatro.recommend.base.entities.response.WalletDetailsRes;
import com.bravatro.recommend.modules.h5.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each dialog family is opened with the calls its screen makes and driven through its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFamiliesTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    /** Generic message dialogs: the button that is set runs its listener and closes the dialog. */
    @Test
    public void messageDialogsRunTheTappedButtonAndClose() {
        // as ScanActivity reports an unreadable code
        DefaultDialog errorDialog = new DefaultDialog(activity);
        errorDialog.build();
        errorDialog.setCancelable(false);
        errorDialog.setTitle(null);
        errorDialog.setMessage("照片中未识别到二维码", -1, 15);
        errorDialog.setPositiveButton("我知道了", v -> events.add("ok"));
        errorDialog.show();
        Dialog dialog = shown();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_neg).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_line).getVisibility());
        click(dialog.findViewById(R.id.tv_pos));
        assertEquals(List.of("ok"), events);
        assertFalse(dialog.isShowing());

        // as ModifyPwdActivity asks before leaving while a code is on its way
        WarmReminderDialog reminderDialog = new WarmReminderDialog(activity);
        reminderDialog.initView();
        reminderDialog.setCancelable(true);
        reminderDialog.setTitle("温馨提示");
        reminderDialog.setMessage("正在获取手机验证码，确定退出？", -1, 15);
        reminderDialog.setNegativeButton("继续等待", v -> events.add("wait"));
        reminderDialog.setPositiveButton("确定退出", v -> events.add("leave"));
        reminderDialog.show();
        dialog = shown();
        click(dialog.findViewById(R.id.tv_neg));
        assertEquals(List.of("ok", "wait"), events);
        assertFalse(dialog.isShowing());
    }

    /** Media pickers: camera and gallery reach their own callbacks, cancel reaches none. */
    @Test
    public void pickersReportTheChosenSource() {
        // as AuthenticationActivity asks for the front of the ID card
        IDCardOCRDialog ocrDialog = new IDCardOCRDialog(activity);
        ocrDialog.build();
        ocrDialog.setTipImages(1);
        ocrDialog.setCancelable(true);
        ocrDialog.setTitle("实名认证\n选择身份证头像面图片上传");
        ocrDialog.setListener(new IDCardOCRDialog.OcrActionListener() {
            @Override
            public void openCamera() {
                events.add("camera");
            }

            @Override
            public void openPics() {
                events.add("pics");
            }
        });
        ocrDialog.show();
        Dialog dialog = shown();
        click(dialog.findViewById(R.id.tv_opencamera));
        assertEquals(List.of("camera"), events);
        assertFalse(dialog.isShowing());

        // as BindBankActivity asks for a bank card photo
        UpImgDialog upImgDialog = new UpImgDialog(activity).build();
        upImgDialog.setCallback(new UpImgDialog.OnPickListener() {
            @Override
            public void onOpenPics() {
                events.add("album");
            }

            @Override
            public void onOpenCamera() {
                events.add("photo");
            }
        });
        upImgDialog.show();
        dialog = shown();
        click(dialog.findViewById(2131364286)); // txtCancel
        assertFalse(dialog.isShowing());
        upImgDialog.show();
        click(dialog.findViewById(2131364109)); // tvOpenpics
        assertEquals(List.of("camera", "album"), events);
    }

    /** Account dialogs: logoff confirms through its listener; the auth mode chosen is submitted. */
    @Test
    public void accountDialogsHandOnTheDecision() {
        // as LogoffRequestActivity: the warning's confirm button requests the logoff
        LogoffDialog logoffDialog = new LogoffDialog(activity);
        logoffDialog.build();
        logoffDialog.setCancelable(true);
        logoffDialog.setListener(() -> events.add("logoff"));
        logoffDialog.show();
        Dialog dialog = shown();
        click(dialog.findViewById(R.id.tv_pos)); // keep the account
        assertTrue(events.isEmpty());
        assertFalse(dialog.isShowing());
        logoffDialog.show();
        click(dialog.findViewById(R.id.tv_neg));
        assertEquals(List.of("logoff"), events);

        // as EnterpriseAuthActivity: the stored mode is preselected, the tapped row is submitted
        int[] submitted = {0};
        EnterpriseAuthModeDialog modeDialog = new EnterpriseAuthModeDialog(activity).build();
        modeDialog.setCancelable(true);
        modeDialog.setMode(1);
        modeDialog.setCanceledOnTouchOutside(false);
        modeDialog.setRemainingCount(3);
        modeDialog.setCallback(authType -> submitted[0] = authType);
        modeDialog.show();
        dialog = shown();
        click(dialog.findViewById(R.id.ll_mode_02));
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals(3, submitted[0]); // row 2 stands for mode 3
        assertFalse(dialog.isShowing());
    }

    /** Image actions: save can be switched off; share reaches the listener. */
    @Test
    public void savePictureDialogOffersItsActions() {
        // as ShowImgActivity on a long press of a picture
        SavePicDialog savePicDialog = new SavePicDialog(activity);
        savePicDialog.build();
        savePicDialog.setSaveEnabled(false);
        savePicDialog.setListener(new SavePicDialog.SavePicListener() {
            @Override
            public void onUnbind() {
                events.add("save");
            }

            @Override
            public void onShare() {
                events.add("share");
            }
        });
        savePicDialog.show();
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_unbind).getVisibility());
        click(dialog.findViewById(R.id.tv_share));
        assertEquals(List.of("share"), events);
        assertFalse(dialog.isShowing());
    }

    /** The beta invitation: refusing and joining reach different callbacks. */
    @Test
    public void betaInvitationReportsTheAnswer() {
        InviteToBetaDialog inviteDialog = new InviteToBetaDialog(activity);
        inviteDialog.build();
        inviteDialog.setCancelable(false);
        inviteDialog.setListener(new InviteToBetaDialog.BetaActionListener() {
            @Override
            public void onRefuseClick() {
                events.add("refuse");
            }

            @Override
            public void onBetaClick() {
                events.add("beta");
            }
        });
        inviteDialog.show();
        Dialog dialog = shown();
        click(dialog.findViewById(R.id.tv_tobeta));
        assertEquals(List.of("beta"), events);
        assertFalse(dialog.isShowing());
    }

    /** Wallet: the withdrawal notice confirms through its listener; upgrade reasons become lines. */
    @Test
    public void walletDialogsShowTheirContentAndConfirm() {
        // as WithDrawActivity after a successful request
        WithDrawSuccessDialog successDialog = new WithDrawSuccessDialog(activity);
        successDialog.initView();
        successDialog.setCancelable(false);
        successDialog.setContent("提现处理中，预计7个工作日到账哦～");
        successDialog.setOnKnownListener(() -> events.add("known"));
        successDialog.show();
        Dialog dialog = shown();
        assertEquals("提现处理中，预计7个工作日到账哦～",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_known));
        assertEquals(List.of("known"), events);
        assertFalse(dialog.isShowing());

        // as WalletActivity when the account needs an upgrade: a reason without content is left out
        WalletToUpdateTipDialog tipDialog = new WalletToUpdateTipDialog(activity);
        tipDialog.build();
        tipDialog.setCancelable(false);
        tipDialog.setReasons(List.of(reason("实名认证", "未完成", false), reason("", "已绑定", true),
                reason("绑定银行卡", "已完成", true)));
        tipDialog.setOkListener("我知道了", v -> events.add("ok"));
        tipDialog.setCustomerListener("联系客服", v -> events.add("customer"));
        tipDialog.show();
        dialog = shown();
        assertEquals("实名认证——未完成；\n绑定银行卡——已完成。",
                ((TextView) dialog.findViewById(2131363939)).getText().toString()); // tvDes
        click(dialog.findViewById(2131363933)); // tvCustomer
        assertEquals(List.of("known", "customer"), events);
    }

    private static WalletDetailsRes.ResultBean.ReasonBean reason(String content, String matchItem, boolean match) {
        WalletDetailsRes.ResultBean.ReasonBean reason = new WalletDetailsRes.ResultBean.ReasonBean();
        reason.content = content;
        reason.matchItem = matchItem;
        reason.match = match;
        return reason;
    }

    /** Points: the earned credit is shown; go and close reach the screen's listeners. */
    @Test
    public void creditDialogShowsTheEarnedPoints() {
        // as InteractionPublishActivity after a post earns points
        CreditStorageBean credit = new CreditStorageBean();
        credit.creditNum = 5;
        credit.creditTaskName = "发布互动";
        CreditDialog creditDialog = new CreditDialog(activity);
        creditDialog.build();
        creditDialog.showCredit(credit);
        creditDialog.setCancelable(false);
        creditDialog.setGotoListener("", v -> events.add("points"));
        creditDialog.setCloseListener("", v -> {
            events.add("close");
            creditDialog.dismiss();
        });
        creditDialog.show();
        Dialog dialog = shown();
        assertEquals("您已获得5积分!", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(2131363939)).getText().toString().contains("【发布互动】"));
        click(dialog.findViewById(2131362631)); // ivGoto
        click(dialog.findViewById(2131362608)); // ivClose
        assertEquals(List.of("points", "close"), events);
        assertFalse(dialog.isShowing());
    }

    /** Taobao card: the status picks the wording; next hands on, cancel only closes. */
    @Test
    public void taobaoCardDialogsFollowTheStatus() {
        // as GoodsFragment when the card is not bound yet, then when its authorisation expires
        ToBindDialog bindDialog = new ToBindDialog(activity);
        bindDialog.build();
        bindDialog.setCancelable(true);
        bindDialog.setStatus(1);
        bindDialog.setListener(() -> events.add("bind"));
        bindDialog.show();
        Dialog dialog = shown();
        TextView next = dialog.findViewById(R.id.txt_next);
        assertEquals("去授权", next.getText().toString());
        click(next);
        assertEquals(List.of("bind"), events);

        TaoBCardStatusDialog cardStatusDialog = new TaoBCardStatusDialog(activity);
        cardStatusDialog.build();
        cardStatusDialog.setCancelable(false);
        cardStatusDialog.setStatus(2);
        cardStatusDialog.setListener(() -> events.add("auth"));
        cardStatusDialog.show();
        dialog = shown();
        assertEquals("当前名片授权已过期\n是否前往淘宝授权",
                ((TextView) dialog.findViewById(2131363939)).getText().toString());
        click(dialog.findViewById(2131364286)); // txtCancel
        assertFalse(dialog.isShowing());
        cardStatusDialog.show();
        click(dialog.findViewById(2131364288)); // txtNext
        assertEquals(List.of("bind", "auth"), events);
    }

    /** Consent: refusing leaves the dialog up for the screen to act; agreeing closes it; links open the page. */
    @Test
    public void privacyConsentAgreesOrRefuses() {
        // as SplashActivity on the first start
        PrivacyDialog privacyDialog = new PrivacyDialog(activity);
        privacyDialog.builder();
        privacyDialog.setCancelable(false);
        privacyDialog.setOnPrivacyActionListener(new PrivacyDialog.OnPrivacyActionListener() {
            @Override
            public void onAgree() {
                events.add("agree");
            }

            @Override
            public void onRefuse() {
                events.add("refuse");
            }
        });
        privacyDialog.show();
        Dialog dialog = shown();
        TextView text = dialog.findViewById(R.id.tvTxt);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("webUrl").endsWith("/document/private-v1.html"));

        click(dialog.findViewById(R.id.tvRefuse));
        assertEquals(List.of("refuse"), events);
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tvAgree));
        assertEquals(List.of("refuse", "agree"), events);
        assertFalse(dialog.isShowing());
    }
}
