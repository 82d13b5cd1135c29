package com.syvonix.lib.applet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.bravatro.recommend.prefs.PrefsHelper;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppConfigPriority;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.host.AppHost;
import com.syvonix.lib.applet.pagecontainer.PageCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import stubserver.StubServerRule;

/**
 * The device APIs of a launched applet, called through its host's API manager as its scripts call
 * them: the menu button's rect the share menu, the device orientation, the visual effect on capture and
 * the memory warning.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostApisTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * The service keeps the path of the first page it routes to and the level of each memory
     * warning it hears with the app's rh_setStorage.
     */
    private static final String SERVICE = "ServiceJSBridge.subscribeHandler = function (event, params) {\n"
            + "  if (event === 'onAppRoute') ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'memory_route', value: params.path}));\n"
            + "  if (event !== 'onMemoryWarningCallback') return;\n"
            + "  ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'memory_level', value: params.level}));\n"
            + "};\n"
            + "ServiceJSBridge.publish('custom_event_serviceReady', {});\n";

    private FinAppHomeActivity activity;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        activity = TestApplets.launch(stub.server, "deviceApp", SERVICE);
        host = activity.getAppHost();
    }

    private JSONObject callSync(String event, String params) throws Exception {
        return new JSONObject(host.getApisManager().invokeSync(event, params));
    }

    @Test
    public void theMenuButtonRectIsTheCapsulesButtonsInDp() throws Exception {
        JSONObject rect = callSync("getMenuButtonBoundingClientRect", "{}");

        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        assertEquals(88, rect.getInt("width"));
        assertEquals(32, rect.getInt("height"));
        assertEquals(screenWidth, rect.getInt("right"));
        assertEquals(rect.getInt("top") + 32, rect.getInt("bottom"));
    }

    @Test
    public void theShareMenuShowsAndOnlyShareAppMessageHidesIt() throws Exception {
        PageCore page = host.currentPage().getPageCore();
        ServiceHost.Answer shown = new ServiceHost.Answer();
        host.getApisManager().invoke("showShareMenu", "{\"menus\":[\"shareTimeline\"]}", shown);
        assertTrue(shown.failure == null && page.isShowForwardMenuByAppletApi());

        host.getApisManager().invoke("hideShareMenu", "{\"menus\":[\"shareTimeline\"]}", new ServiceHost.Answer());
        assertTrue(page.isShowForwardMenuByAppletApi());
        host.getApisManager().invoke("hideShareMenu", "{}", new ServiceHost.Answer());
        assertEquals(false, page.isShowForwardMenuByAppletApi());
    }

    @Test
    public void setDeviceOrientationTurnsTheActivityAndAnUnknownValueFails() throws Exception {
        ServiceHost.Answer turned = new ServiceHost.Answer();
        host.getApisManager().invoke("setDeviceOrientation", "{\"value\":\"landscape\"}", turned);
        assertEquals("setDeviceOrientation:ok", turned.success.getString("errMsg"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        ServiceHost.Answer unknown = new ServiceHost.Answer();
        host.getApisManager().invoke("setDeviceOrientation", "{\"value\":\"sideways\"}", unknown);
        assertEquals("setDeviceOrientation:fail invalid orientation: sideways", unknown.failure.getString("errMsg"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void withTheAppletFilesPriorityTheVisualEffectHidesTheWindowFromCaptures() throws Exception {
        ServiceHost.Answer refused = new ServiceHost.Answer();
        host.getApisManager().invoke("setVisualEffectOnCapture", "{\"visualEffect\":\"hidden\"}", refused);
        assertEquals("setVisualEffectOnCapture:fail invalid request", refused.failure.getString("errMsg"));

        // the host app's settings give the applet's own choice priority
        host.getFinAppConfig().setScreenShotPriority(FinAppConfigPriority.APPLET_FILE);
        host.getApisManager().invoke("setVisualEffectOnCapture", "{\"visualEffect\":\"hidden\"}", new ServiceHost.Answer());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        ServiceHost.Answer blurred = new ServiceHost.Answer();
        host.getApisManager().invoke("setVisualEffectOnCapture", "{\"visualEffect\":\"blur\"}", blurred);
        assertEquals("setVisualEffectOnCapture:fail invalid request data", blurred.failure.getString("errMsg"));
        host.getApisManager().invoke("setVisualEffectOnCapture", "{\"visualEffect\":\"none\"}", new ServiceHost.Answer());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void aMemoryWarningReachesTheServiceAsItsLevel() throws Exception {
        // the service script runs once the page is routed to
        TestApplets.waitFor(() -> !PrefsHelper.getString(activity, "memory_route").isEmpty());
        host.getApisManager().invoke("onMemoryWarning", "{\"enable\":true}", new ServiceHost.Answer());

        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        TestApplets.waitFor(() -> !PrefsHelper.getString(activity, "memory_level").isEmpty());

        // every level past RUNNING_LOW is sent as RUNNING_CRITICAL
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
                new JSONObject(PrefsHelper.getString(activity, "memory_level")).getInt("value"));
    }
}
