package com.syvonix.lib.applet.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.media.video.live.LivePusherContainer;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServerRule;

/**
 * The applet's live player and native view tasks: the page shows a live player (its stream on the
 * framework's MediaPlayer, Robolectric's shadow) and a native view; the service's
 * invokeLivePlayerTask plays and pauses that player, invokeNativeViewTask reaches a shown view and
 * fails for an unknown one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTasksTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private static final String SRC = "https://live.example/stream.m3u8";

    private static ServiceHost.Answer call(ApisManager apis, String event, String params) {
        ServiceHost.Answer answer = new ServiceHost.Answer();
        apis.invoke(event, params, answer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return answer;
    }

    private final List<MediaPlayer> players = new ArrayList<>();
    private PageJSBridge bridge;

    /** The live app launched, its page showing the live player live1 on SRC; the app's APIs. */
    private ApisManager launchWithALivePlayer() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(60_000, 10));
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "liveApp");
        WebView webView = (WebView) activity.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        bridge = (PageJSBridge) shadowOf(webView).getJavascriptInterface(PageJSBridge.NAME);
        bridge.invokeHandler("showLivePlayer", "{\"nativeViewId\":\"live1\",\"position\":{\"left\":0,\"top\":0,\"width\":300,\"height\":200},"
                + "\"data\":{\"src\":\"" + SRC + "\"}}", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity.getAppHost().getApisManager();
    }

    @Test
    public void theServicesTasksReachThePlayerAndTheViewThePageShows() throws Exception {
        ApisManager apis = launchWithALivePlayer();
        bridge.invokeHandler("showNativeView", "{\"nativeViewId\":\"view1\",\"position\":{\"left\":0,\"top\":0,\"width\":10,\"height\":10}}", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());

        assertNotNull(call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"live1\",\"type\":\"play\"}").success);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertNotNull(call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"live1\",\"type\":\"pause\"}").success);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        assertNotNull(call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"other\",\"type\":\"play\"}").failure);

        assertNotNull(call(apis, "invokeNativeViewTask", "{\"nativeViewId\":\"view1\"}").success);
        ServiceHost.Answer unknown = call(apis, "invokeNativeViewTask", "{\"nativeViewId\":\"other\"}");
        assertNull(unknown.success);
        assertNotNull(unknown.failure);
    }

    @Test
    public void aStoppedLivePlayerPlaysAgain() throws Exception {
        ApisManager apis = launchWithALivePlayer();
        MediaPlayer player = players.get(players.size() - 1);
        // as a device's player: a call in the wrong state puts it in its error state
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"live1\",\"type\":\"play\"}");
        assertNotNull(call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"live1\",\"type\":\"stop\"}").success);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertNotNull(call(apis, "invokeLivePlayerTask", "{\"nativeViewId\":\"live1\",\"type\":\"play\"}").success);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void aLivePusherShowsTheCameraPreviewAndItsServiceStartsAndStopsThePush() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "pushApp");
        WebView webView = (WebView) activity.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(webView).getJavascriptInterface(PageJSBridge.NAME);
        ApisManager apis = activity.getAppHost().getApisManager();

        bridge.invokeHandler("showLivePusher", "{\"nativeViewId\":\"push1\",\"position\":{\"left\":0,\"top\":0,\"width\":300,\"height\":200},"
                + "\"data\":{\"url\":\"rtmp://live.example/app/stream\"}}", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LivePusherContainer.LivePusherView pusher = (LivePusherContainer.LivePusherView)
                activity.getAppHost().currentPage().getPageCore().getLivePusherContainer().getLivePusherViews().get("push1");
        // the system creates the preview surface: the front camera's preview starts on it
        for (SurfaceHolder.Callback callback : shadowOf(pusher).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(pusher.getHolder());
        }
        assertTrue(pusher.getCamera().isStarted());
        assertEquals(0, (int) pusher.getCamera().getId());

        assertNotNull(call(apis, "invokeLivePusherTask", "{\"nativeViewId\":\"push1\",\"type\":\"start\"}").success);
        assertTrue(pusher.getPusher().isPushing());
        assertNotNull(call(apis, "invokeLivePusherTask", "{\"nativeViewId\":\"push1\",\"type\":\"stop\"}").success);
        assertFalse(pusher.getPusher().isPushing());
        assertNotNull(call(apis, "invokeLivePusherTask", "{\"nativeViewId\":\"push1\",\"type\":\"fly\"}").failure);
    }
}
