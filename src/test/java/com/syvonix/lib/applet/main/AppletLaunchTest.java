package com.syvonix.lib.applet.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.eclipsesource.v8.V8;
import com.google.gson.JsonObject;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.db.entity.FinApplet;
import com.syvonix.lib.applet.debugger.DevToolsChannel;
import com.syvonix.lib.applet.download.FinAppDownloader;
import com.syvonix.lib.applet.ipc.AppletLauncher;
import com.syvonix.lib.applet.ipc.FinAppAIDLService;
import com.syvonix.lib.applet.main.host.Host;
import com.syvonix.lib.applet.page.view.CapsuleView;
import com.syvonix.lib.applet.service.j2v8.J2V8Engine;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import stubserver.StubServerRule;

/**
 * Launches behind the SDK key check: FinAppHomeActivity started with the intent the launcher
 * builds for FinAppManager once a key passes. The applet's info, package and base library come
 * from the backend stand-in; its service script tells the app (through the app's own storage API)
 * which page route reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletLaunchTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * The service keeps the path of each page route it hears with the app's rh_setStorage, reads it
     * back with rh_getStorage and keeps that answer too.
     */
    static final String SERVICE = "ServiceJSBridge.subscribeHandler = function (event, params, id) {\n"
            + "  if (event !== 'onAppRoute') return;\n"
            + "  ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'applet_route', value: params.path}));\n"
            + "  var got = JSON.parse(ServiceJSCore.invokeHandler('rh_getStorage', JSON.stringify({key: 'applet_route'})));\n"
            + "  ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'applet_route_answer', value: got.result}));\n"
            + "};\n"
            + "ServiceJSBridge.publish('custom_event_serviceReady', {});\n";

    /** What the service kept under key with rh_setStorage. */
    private String kept(String key) throws Exception {
        String stored = PrefsHelper.getString(app, key);
        return stored.isEmpty() ? "" : new JSONObject(stored).getString("value");
    }

    private final KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();

    private FinAppHomeActivity launch(String appId) {
        FinAppInfo info = new FinAppInfo();
        info.setAppId(appId);
        info.setFinStoreConfig(TestApplets.storeConfig(stub.server));
        FinAppInfo.StartParams params = new FinAppInfo.StartParams();
        params.setPageURL("pages/index/index");
        info.setStartParams(params);
        AppletLauncher.INSTANCE.launch(app, info, false, false, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the system binds the app's declared FinAppAIDLService for the host
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FinAppAIDLService.class),
                Robolectric.setupService(FinAppAIDLService.class).onBind(intent));
        return Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();
    }

    @Test
    public void launchFetchesAppletRunsServiceAndOpensThePage() throws Exception {
        app.initSdks();
        TestApplets.publish(stub.server, "app1", "pages/index/index", SERVICE);

        FinAppHomeActivity activity = launch("app1");
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "applet_route_answer").isEmpty());

        assertEquals("pages/index/index", kept("applet_route"));
        // the app's rh_getStorage answered the script with what rh_setStorage kept
        assertEquals("pages/index/index", kept("applet_route_answer"));
        WebView page = (WebView) activity.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>pages/index/index</p>"));
        assertEquals("Test app1", activity.getAppHost().getFinAppInfo().getAppTitle());
        // the page's navigation bar shows its title from the applet's config
        ViewGroup bar = activity.findViewById(R.id.navigationBar);
        assertEquals("Test", ((TextView) bar.getChildAt(0)).getText().toString());
    }

    @Test
    public void secondLaunchUsesTheCachedPackage() throws Exception {
        app.initSdks();
        TestApplets.publish(stub.server, "app1", "pages/index/index", SERVICE);
        launch("app1").finish();
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "applet_route").isEmpty());
        FinApplet cached = new FinAppDownloader(app, new com.syvonix.lib.applet.client.FinAppConfig(),
                TestApplets.storeConfig(stub.server)).getCachedApplet("app1", "release");
        File archive = new File(cached.getPath());
        assertTrue(archive.setLastModified(1_000_000L));
        PrefsHelper.putString(app, "applet_route", "");

        launch("app1");
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "applet_route").isEmpty());

        assertEquals("pages/index/index", kept("applet_route"));
        assertEquals("the package was not downloaded again", 1_000_000L, archive.lastModified());
    }

    @Test
    public void capsuleMoreMenuOpensFeedbackOnTheApplet() throws Exception {
        app.initSdks();
        TestApplets.publish(stub.server, "app1", "pages/index/index", SERVICE);
        FinAppHomeActivity activity = launch("app1");

        ((CapsuleView) activity.findViewById(R.id.capsuleView)).getMoreButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem feedback = menu.getMenu().getItem(0);
        assertEquals("Feedback and complaint", feedback.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(feedback);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.syvonix.lib.applet.modules.feedback.FeedBackAppletActivity", started.getComponent().getClassName());
        assertEquals("app1", started.getStringExtra("fin_app_id"));
    }

    @Test
    public void showShareMenuPutsTheShareItemInTheMoreMenuAndChoosingItReachesTheService() throws Exception {
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "shareApp", "ServiceJSBridge.subscribeHandler = function (event, params) {\n"
                + "  if (event === 'onAppRoute') ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'applet_route', value: params.path}));\n"
                + "  if (event === 'onShareAppMessage') ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'shared_from', value: params.from}));\n"
                + "};\n"
                + "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        // the service script runs once the page is routed to
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "applet_route").isEmpty());
        activity.getAppHost().getApisManager().invoke("showShareMenu", "{}", new ServiceHost.Answer());

        ((CapsuleView) activity.findViewById(R.id.capsuleView)).getMoreButton().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem share = menu.getMenu().getItem(0);
        assertEquals("Share", share.getTitle().toString());
        assertEquals("Feedback and complaint", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(share);

        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "shared_from").isEmpty());
        assertEquals("menu", kept("shared_from"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAppletWhoseConfigEnablesScreenshotsSetsTheCaptureEffect() throws Exception {
        FinAppInfo info = new FinAppInfo();
        info.setAppId("shotApp");
        FinAppHomeActivity activity = TestApplets.start(stub.server, info, "{}", TestApplets.applet("pages/index/index", SERVICE)
                .file("app-config.json", "{\"pages\":[\"pages/index/index\"],\"enableScreenShot\":true}")).get();
        TestApplets.waitFor(() -> activity.getAppHost().currentPage() != null);

        ServiceHost.Answer hidden = new ServiceHost.Answer();
        activity.getAppHost().getApisManager().invoke("setVisualEffectOnCapture", "{\"visualEffect\":\"hidden\"}", hidden);

        assertEquals("setVisualEffectOnCapture:ok", hidden.success.getString("errMsg"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void getBackgroundFetchDataAnswersWhatThePreFetchUrlServed() throws Exception {
        // the applet's developer server: what the stand-in serves at a package's url
        String url = stub.server.baseUrl() + stub.server.addApplet("{\"id\":\"fetchData\"}",
                "{\"news\":3}".getBytes(StandardCharsets.UTF_8)).get("url").getAsString();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("fetchApp");
        FinAppHomeActivity activity = TestApplets.start(stub.server, info, "{\"preFetchUrl\":\"" + url + "\"}",
                TestApplets.applet("pages/index/index", SERVICE)).get();
        ServiceHost.Answer[] fetched = {new ServiceHost.Answer()};
        TestApplets.waitFor(() -> {
            if (activity.getAppHost().currentPage() == null) return false;
            fetched[0] = new ServiceHost.Answer();
            activity.getAppHost().getApisManager().invoke("getBackgroundFetchData", "{\"fetchType\":\"pre\"}", fetched[0]);
            return fetched[0].success != null;
        });

        assertEquals("{\"news\":3}", fetched[0].success.getString("fetchedData"));
        ServiceHost.Answer periodic = new ServiceHost.Answer();
        activity.getAppHost().getApisManager().invoke("getBackgroundFetchData", "{\"fetchType\":\"periodic\"}", periodic);
        assertEquals("getBackgroundFetchData:fail data not found", periodic.failure.getString("errMsg"));
    }

    @Test
    public void aRemoteDebugLaunchAnswersRuntimeEvaluateOverItsChannel() throws Exception {
        try (DevToolsChannel channel = new DevToolsChannel()) {
            BlockingQueue<String> received = channel.received;
            FinAppInfo info = new FinAppInfo();
            info.setAppId("debugApp");
            info.setAppType("remoteDebug");
            info.getDebugInfo().setChannelId("channel-9");
            info.getDebugInfo().setUrl(channel.url());
            FinAppHomeActivity activity = TestApplets.start(stub.server, info, "{\"appletType\":\"remoteDebug\"}",
                    TestApplets.applet("pages/index/index", "var answer = 41;\nServiceJSBridge.publish('custom_event_serviceReady', {});\n")).get();
            TestApplets.waitFor(() -> !received.isEmpty());
            assertEquals("channel-9", new JSONObject(received.poll()).getJSONObject("data").getString("channelId"));
            WebSocket socket = channel.devTools.poll(10, TimeUnit.SECONDS);

            // the service's scripts run once DevTools has enabled the debugger
            socket.send("{\"id\":1,\"method\":\"Debugger.enable\"}");
            TestApplets.waitFor(() -> activity.getAppHost().getAppService() != null && activity.getAppHost().getAppService().isServiceReady());
            received.clear();
            socket.send("{\"id\":2,\"method\":\"Runtime.evaluate\",\"params\":{\"expression\":\"answer + 1\"}}");
            TestApplets.waitFor(() -> !received.isEmpty());

            JSONObject evaluated = new JSONObject(received.poll());
            assertEquals(2, evaluated.getInt("id"));
            assertEquals(42, evaluated.getJSONObject("result").getJSONObject("result").getInt("value"));
        }
    }

    @Test
    public void closingARemoteDebugAppletClosesItsRuntime() throws Exception {
        try (DevToolsChannel channel = new DevToolsChannel()) {
            FinAppInfo info = new FinAppInfo();
            info.setAppId("debugApp");
            info.setAppType("remoteDebug");
            info.getDebugInfo().setChannelId("channel-9");
            info.getDebugInfo().setUrl(channel.url());
            ActivityController<FinAppHomeActivity> controller = TestApplets.start(stub.server, info, "{\"appletType\":\"remoteDebug\"}",
                    TestApplets.applet("pages/index/index", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n"));
            TestApplets.waitFor(() -> !channel.devTools.isEmpty());
            channel.devTools.poll().send("{\"id\":1,\"method\":\"Debugger.enable\"}");
            Host host = controller.get().getAppHost();
            TestApplets.waitFor(() -> host.getAppService() != null && host.getAppService().isServiceReady());
            V8 v8 = ((J2V8Engine) host.getAppService().getJsEngine()).getV8();

            controller.pause().stop().destroy();
            TestApplets.waitFor(v8::isReleased);
        }
    }

    @Test
    public void aGameAppletRunsItsGameJsFollowsTheOrientationLoadsASubpackageAndIsLetGoAtDestroy() throws Exception {
        String game = "function keep(key, value) { ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: key, value: value})); }\n"
                + "ServiceJSBridge.subscribeHandler = function (event, params) {\n"
                + "  if (event === 'onDeviceOrientationChange') keep('game_orientation', params.value);\n"
                + "  if (event === 'onLoadSubpackageTaskStateChange') keep('game_stage2', params.state);\n"
                + "};\n"
                + "ServiceJSBridge.invoke('createLoadSubPackageTask', {moduleName: 'stage2'}, function (res) { keep('game_task', res.errMsg); });\n";
        String password = TestApplets.packagePassword("gameApp");
        JsonObject main = stub.server.addApplet("{\"id\":\"gameMain\"}", TestApplets.files().file("game.js", game).zip(password));
        JsonObject stage2 = stub.server.addApplet("{\"id\":\"gameStage2\"}",
                TestApplets.files().file("stage2/game.js", "keep('stage2_ran', 'yes');\n").zip(password));
        FinAppInfo info = new FinAppInfo();
        info.setAppId("gameApp");
        ActivityController<FinAppHomeActivity> controller = TestApplets.start(stub.server, info, "{\"projectType\":1,\"packages\":["
                + "{\"name\":\"__APP__\",\"filename\":\"__APP__.zip\",\"fileUrl\":\"" + main.get("url").getAsString()
                + "\",\"fileMd5\":\"" + main.get("fileMd5").getAsString() + "\"},"
                + "{\"name\":\"stage2\",\"root\":\"stage2\",\"filename\":\"stage2.zip\",\"fileUrl\":\"" + stage2.get("url").getAsString()
                + "\",\"fileMd5\":\"" + stage2.get("fileMd5").getAsString() + "\"}]}",
                TestApplets.files().file("game.js", game));
        FinAppHomeActivity activity = controller.get();

        // game.js asks for its subpackage, whose own game.js then runs
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "stage2_ran").isEmpty());
        assertTrue(activity.getAppHost().getFinAppInfo().isGame());
        assertEquals("createLoadSubPackageTask:ok", kept("game_task"));
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "game_stage2").isEmpty());
        assertEquals("success", kept("game_stage2"));

        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "game_orientation").isEmpty());
        assertEquals("landscape", kept("game_orientation"));

        // the game's manager holds the activity's views: a destroyed activity's is let go
        GameManager manager = GameManager.getInstance(activity);
        controller.pause().stop().destroy();
        assertNotSame(manager, GameManager.getInstance(activity));
    }

    @Test
    public void gamePackagesWithoutAFileNameLoadFromTheArchivesNamedAfterThem() throws Exception {
        String game = "ServiceJSBridge.subscribeHandler = function () {};\n"
                + "ServiceJSBridge.invoke('createLoadSubPackageTask', {moduleName: 'stage2'}, function () {});\n";
        String password = TestApplets.packagePassword("plainGame");
        JsonObject main = stub.server.addApplet("{\"id\":\"plainGameMain\"}", TestApplets.files().file("game.js", game).zip(password));
        JsonObject stage2 = stub.server.addApplet("{\"id\":\"plainGameStage2\"}", TestApplets.files().file("stage2/game.js",
                "ServiceJSCore.invokeHandler('rh_setStorage', JSON.stringify({key: 'plain_stage2_ran', value: 'yes'}));\n").zip(password));
        FinAppInfo info = new FinAppInfo();
        info.setAppId("plainGame");
        TestApplets.start(stub.server, info, "{\"projectType\":1,\"packages\":["
                + "{\"name\":\"__APP__\",\"fileUrl\":\"" + main.get("url").getAsString()
                + "\",\"fileMd5\":\"" + main.get("fileMd5").getAsString() + "\"},"
                + "{\"name\":\"stage2\",\"root\":\"stage2\",\"fileUrl\":\"" + stage2.get("url").getAsString()
                + "\",\"fileMd5\":\"" + stage2.get("fileMd5").getAsString() + "\"}]}",
                TestApplets.files().file("game.js", game));

        TestApplets.waitFor(() -> !PrefsHelper.getString(app, "plain_stage2_ran").isEmpty());
        assertEquals("yes", kept("plain_stage2_ran"));
    }

    @Test
    public void unknownAppletEndsInTheErrorStateWithItsMessage() throws Exception {
        app.initSdks();
        TestApplets.publish(stub.server, "app1", "pages/index/index", SERVICE);

        FinAppHomeActivity activity = launch("nope");
        TestApplets.waitFor(() -> activity.findViewById(R.id.tv_message) != null
                && ((TextView) activity.findViewById(R.id.tv_message)).length() > 0);

        assertEquals("applet nope (release) not found", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
    }
}
