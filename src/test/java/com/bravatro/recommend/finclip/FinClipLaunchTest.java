package com.bravatro.recommend.finclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * The app opens a mini-program page: the launch reaches the runtime and stops at its SDK key
 * check, as the app's store key is not licensed to this package, with the runtime's error.
 */
@RunWith(RobolectricTestRunner.class)
public class FinClipLaunchTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void launchStopsAtTheSdkKeyCheck() {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        // what the splash screen does once the privacy prompt is accepted
        app.initSdks();

        FinClipLauncher.launchApplet(app, "subPackage/cooperations/detail/index", "id=7");

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recommend")) {
            log.add(item.msg);
        }
        assertEquals(log.toString(), "FinClip 小程序页面开启失败: " + FinAppManager.ERROR_CODE_SDK_KEY_INVALID + " SDK key invalid",
                log.get(log.size() - 1));
        assertFalse(FinClipLauncher.isCooperationPage);
        assertNull("no applet host was started", shadowOf(app).getNextStartedActivity());
        assertNull(FinAppClient.getAppletApiManager().getCurrentAppletId());
    }

    @Test
    public void aWebPageGetsTheSessionTokenOnlyOnTheAppsOwnBackend() {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        UserSession.getInstance().saveTokens("tk42", "", 3600L);

        // a banner's page on another site, then the sign preview the sign screens open
        ActivityRouter.openWebPage(app, null, "https://www.partner.example/spring?from=banner", false);
        ActivityRouter.openWebPage(app, null, ApiHelper.getSignUrl() + "/sign-preview?signType=0", false);

        List<String> opened = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recommend")) {
            if (item.msg.startsWith("FinClip 开启小程序")) opened.add(item.msg);
        }
        assertEquals(opened.toString(), 2, opened.size());
        assertFalse(opened.get(0), opened.get(0).contains("tk42"));
        assertTrue(opened.get(1), opened.get(1).contains("token%3Dtk42"));
    }
}
