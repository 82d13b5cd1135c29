package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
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

/** Screens the settings page opens: blacklist, notifications, storage, and the account logoff from the account manager. */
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

    @Test
    public void blacklistedUserIsListedAndRemoved() throws Exception {
        int other = Integer.parseInt(StubServerAccess.login(rule.server, "13900000001").get("id").getAsString());
        // blocked from the community pages
        UpdateBlackListReq block = new UpdateBlackListReq();
        block.opType = 1;
        block.userId = other;
        MineTabTest.send(OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/blacklist/V1/update"))
                .headers(ApiHelper.buildHeaders()).upJson(new Gson().toJson(block)), HttpResultRes.class);

        BlackUserListActivity list = Robolectric.buildActivity(BlackUserListActivity.class).setup().get();
        waitFor(() -> list.userList.size() == 1 && list.userList.get(0).userId != null && list.findViewById(R.id.tv_remove) != null);
        assertEquals("用户0001", list.userList.get(0).nickName);
        list.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> list.userList.isEmpty());
        assertNull(StubServerAccess.last(rule.server, MOBILE, "blacklist"));
    }

    @Test
    public void notificationChoiceIsSaved() {
        NotifyPowerActivity first = Robolectric.buildActivity(NotifyPowerActivity.class).setup().get();
        CheckBox invites = first.findViewById(R.id.cb_invate_status);
        waitFor(MineTabTest::noRequestsRunning);
        invites.performClick();
        waitFor(() -> MineTabTest.noRequestsRunning() && invites.isChecked());

        NotifyPowerActivity again = Robolectric.buildActivity(NotifyPowerActivity.class).setup().get();
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_invate_status)).isChecked());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_about).performClick();
        Activity about = Screens.next(settings, AboutUsActivity.class);
        assertEquals("版本号 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void storageManagerClearsTheCacheItMeasured() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images.bin").toPath(), new byte[3 * 1024 * 1024]);
        StorageManagerActivity shown = Robolectric.buildActivity(StorageManagerActivity.class).setup().get();
        assertEquals("3.0", ((TextView) shown.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("MB", ((TextView) shown.findViewById(R.id.tv_cache_param)).getText().toString());

        shown.findViewById(R.id.tv_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineTabTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(CacheUtils.getCacheSize(shown).startsWith("0"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals("0", ((TextView) shown.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void logoffGoesFromReasonsToTheRequest() {
        LogoffReasonsActivity reasons = Robolectric.buildActivity(LogoffReasonsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.rv_list).findViewById(R.id.ll_item).performClick();
        reasons.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(reasons).getNextStartedActivity();
        assertEquals("不想再使用了", next.getStringArrayExtra("reasons")[0]);

        Activity request = Robolectric.buildActivity(LogoffRequestActivity.class, next).setup().get();
        request.findViewById(R.id.cb_agree).performClick();
        request.findViewById(R.id.tv_logoff).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg).performClick();
        Intent[] done = new Intent[1];
        waitFor(() -> (done[0] = shadowOf(request).getNextStartedActivity()) != null);
        assertEquals(LogoffSuccessActivity.class.getName(), done[0].getComponent().getClassName());
        Activity applied = Robolectric.buildActivity(LogoffSuccessActivity.class, done[0]).setup().get();
        waitFor(() -> ((TextView) applied.findViewById(R.id.tv_time)).getText().toString().startsWith("预计注销时间："));
    }
}
