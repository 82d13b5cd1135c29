package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.MineTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.UpdateBlackListReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.modules.minePage.activity.AboutUsActivity;
import com.bravatro.recommend.modules.minePage.activity.BlackUserListActivity;
import com.bravatro.recommend.modules.minePage.activity.LogoffReasonsActivity;
import com.bravatro.recommend.modules.minePage.activity.LogoffRequestActivity;
import com.bravatro.recommend.modules.minePage.activity.LogoffSuccessActivity;
import com.bravatro.recommend.modules.minePage.activity.NotifyPowerActivity;
import com.bravatro.recommend.modules.minePage.activity.SettingActivity;
import com.bravatro.recommend.modules.minePage.activity.StorageManagerActivity;
import com.bravatro.recommend.util.CacheUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** The settings screen from the mine tab, each of its rows, and the jobs of the screens they open, done by touch. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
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

    /** The settings screen, opened by touch from the mine tab's entry. */
    private static SettingActivity settings() {
        return MineTabTest.openFromMineTab(MineTabTest.mineTab(), "设置", SettingActivity.class);
    }

    private static <T extends Activity> T row(SettingActivity settings, String label, Class<T> type) {
        tap(settings, Screens.shown(settings, label));
        return Screens.next(settings, type);
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        SettingActivity settings = settings();
        String[][] rows = {{"个人资料", "UserInfoActivity"}, {"收货地址", "AddressManagerActivity"}, {"账号管理", "AccountManagerActivity"},
                {"实名认证", "PersonalAuthActivity"}, {"消息通知设置", "NotifyPowerActivity"}, {"黑名单管理", "BlackUserListActivity"},
                {"存储空间", "StorageManagerActivity"}, {"关于我们", "AboutUsActivity"}};
        for (String[] r : rows) {
            tap(settings, Screens.shown(settings, r[0]));
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertTrue(r[0], opened.getComponent().getClassName().endsWith("." + r[1]));
        }
        tap(settings, Screens.shown(settings, "系统权限"));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        // a company that is not certified has no company page, and a user without a real name binds no card
        tap(settings, Screens.shown(settings, "企业认证"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        tap(settings, Screens.shown(settings, "银行卡"));
        Dialog realName = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.findText(realName.getWindow().getDecorView(), "请先完成实名认证"));
        realName.dismiss();

        tap(settings, Screens.shown(settings, "退出登录"));
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void blacklistedUserIsUnblockedByTouch() throws Exception {
        blockAnotherUser();

        BlackUserListActivity list = row(settings(), "黑名单管理", BlackUserListActivity.class);
        Screens.shown(list, "用户0001");
        tap(list, Screens.shown(list, "\u89e3\u9664\u9ed1\u540d\u5355"));
        waitFor(() -> list.userList.isEmpty());
        assertNull(StubServerAccess.last(rule.server, MOBILE, "blacklist"));
    }

    @Test
    public void notificationChoiceIsSavedByTouch() {
        SettingActivity settings = settings();
        NotifyPowerActivity first = row(settings, "消息通知设置", NotifyPowerActivity.class);
        CheckBox invites = first.findViewById(R.id.cb_invate_status);
        waitFor(MineTabTest::noRequestsRunning);
        tap(first, invites);
        waitFor(() -> MineTabTest.noRequestsRunning() && invites.isChecked());

        NotifyPowerActivity again = Robolectric.buildActivity(NotifyPowerActivity.class).setup().get();
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_invate_status)).isChecked());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        Activity about = row(settings(), "关于我们", AboutUsActivity.class);
        assertEquals("版本号 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void storageIsClearedByTouch() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images.bin").toPath(), new byte[3 * 1024 * 1024]);
        StorageManagerActivity shown = row(settings(), "存储空间", StorageManagerActivity.class);
        assertEquals("3.0", ((TextView) shown.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("MB", ((TextView) shown.findViewById(R.id.tv_cache_param)).getText().toString());

        tap(shown, Screens.shown(shown, "清除缓存"));
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(CacheUtils.getCacheSize(shown).startsWith("0"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals("0", ((TextView) shown.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void logoffIsRequestedByTouch() {
        Activity account = row(settings(), "账号管理", com.bravatro.recommend.modules.acount.AccountManagerActivity.class);
        // the account manager's own rows are the account screens' layout
        tap(account, account.findViewById(R.id.ll_logoff));
        LogoffReasonsActivity reasons = Screens.next(account, LogoffReasonsActivity.class);
        tap(reasons, Screens.shown(reasons, "不想再使用了"));
        tap(reasons, Screens.shown(reasons, "下一步"));
        LogoffRequestActivity request = Screens.next(reasons, LogoffRequestActivity.class);
        assertEquals("不想再使用了", request.getIntent().getStringArrayExtra("reasons")[0]);

        tap(request, request.findViewById(R.id.cb_agree));
        tap(request, Screens.shown(request, "申请注销"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg));
        Activity applied = Screens.next(request, LogoffSuccessActivity.class);
        waitFor(() -> ((TextView) applied.findViewById(R.id.tv_time)).getText().toString().startsWith("预计注销时间："));
    }

    @Test
    public void logoffRemarkChangedOnReturnIsSent() {
        LogoffReasonsActivity reasons = Robolectric.buildActivity(LogoffReasonsActivity.class).setup().get();
        tap(reasons, Screens.shown(reasons, "其他原因"));
        android.widget.EditText remark = reasons.findViewById(R.id.et_remark);
        remark.setText("换号");
        tap(reasons, Screens.shown(reasons, "下一步"));
        assertEquals("其他原因-换号", Screens.await(() -> shadowOf(reasons).getNextStartedActivity()).getStringArrayExtra("reasons")[0]);
        // back on the reasons, only the remark is changed; the button takes one tap per half second of real time
        remark.setText("不常用");
        Intent again = Screens.await(() -> {
            tap(reasons, Screens.findText(Screens.decor(reasons), "下一步"));
            return shadowOf(reasons).getNextStartedActivity();
        });
        assertEquals("其他原因-不常用", again.getStringArrayExtra("reasons")[0]);
    }

    @Test
    public void blacklistedUsersRowOpensTheirHomePage() throws Exception {
        int other = blockAnotherUser();

        BlackUserListActivity list = row(settings(), "黑名单管理", BlackUserListActivity.class);
        tap(list, Screens.shown(list, "用户0001"));
        assertTrue(com.bravatro.recommend.modules.MainToBActivityTest.launched("kocId=" + other + "&"));
    }

    /** Another user, blocked from the community pages; their id. */
    private int blockAnotherUser() throws Exception {
        int other = Integer.parseInt(StubServerAccess.login(rule.server, "13900000001").get("id").getAsString());
        UpdateBlackListReq block = new UpdateBlackListReq();
        block.opType = 1;
        block.userId = other;
        MineTabTest.send(OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/blacklist/V1/update"))
                .headers(ApiHelper.buildHeaders()).upJson(new Gson().toJson(block)), HttpResultRes.class);
        return other;
    }
}
