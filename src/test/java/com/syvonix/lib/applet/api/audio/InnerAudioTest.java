package com.syvonix.lib.applet.api.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.host.Host;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * innerAudio calls, as the applet's service sends them through the API manager, drive the
 * framework's MediaPlayer (Robolectric's shadow stands in for the device) and answer with
 * onInnerAudio events to the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InnerAudioTest.PlaybackParamsShadow.class)
public class InnerAudioTest {

    /** Robolectric's player has no playback parameters (a device's has); this one keeps them. */
    @Implements(MediaPlayer.class)
    public static class PlaybackParamsShadow extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private static final String SRC = "/sdcard/applet/song.mp3";

    /** The host of the activity, keeping what goes to the service script. */
    private static class RecordingHost extends Host {
        final List<JSONObject> events = new ArrayList<>();

        RecordingHost(FinAppHomeActivity activity, FinAppInfo info) {
            super(activity, info, false, false, null, null);
            onAppConfigLoaded(new AppConfig(info.getAppId(), "store", "1.0"));
        }

        @Override
        public void sendToServiceJSBridge(String name, String data, Integer type, ValueCallback<String> callback) {
            try {
                if (name.equals("onInnerAudio")) events.add(new JSONObject(data));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        List<String> methods() {
            List<String> methods = new ArrayList<>();
            for (JSONObject event : events) methods.add(event.optString("method"));
            return methods;
        }

        @Override public void launchApplet(FinAppInfo finAppInfo) { }
        @Override public void setAppletClosed(boolean removeImmediately) { }
        @Override public void moveTaskToFront() { }
        @Override public void restartApplet(String newSessionId, String pagePath, String query) { }
    }

    private static class Answer implements ICallback {
        int successes;
        int failures;

        @Override public void onSuccess(JSONObject result) { successes++; }

        @Override public void onFail(JSONObject result) { failures++; }
    }

    private RecordingHost host;
    private ApisManager apis;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the app sets the runtime up before any applet's screen runs
        ((com.bravatro.recommend.base.app.KocApplication) org.robolectric.RuntimeEnvironment.getApplication()).initFinClip();
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("audioApp");
        host = new RecordingHost(activity, info);
        apis = host.getApisManager();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(60_000, 10));
    }

    private Answer call(String method, String data) {
        Answer answer = new Answer();
        apis.invoke("innerAudio", "{\"method\":\"" + method + "\",\"innerAudioContextId\":\"a1\",\"data\":" + data + "}", answer);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return answer;
    }

    @Test
    public void playStartsThePlayerAndPauseStopsItEachWithItsEvents() {
        assertEquals(1, call("create", "{\"src\":\"" + SRC + "\"}").successes);
        assertEquals(1, call("play", "{\"src\":\"" + SRC + "\"}").successes);

        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(java.util.Arrays.asList("onWaiting", "onCanplay", "onPlay"), host.methods());
        assertEquals("a1", host.events.get(2).optString("innerAudioContextId"));

        assertEquals(1, call("pause", "{}").successes);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        assertEquals("onPause", host.methods().get(host.methods().size() - 2));
        assertEquals("onTimeUpdate", host.methods().get(host.methods().size() - 1));
    }

    @Test
    public void withTheSpeakerOffPlayEntersCommunicationModeAndPauseLeavesIt() {
        apis.invoke("setInnerAudioOption", "{\"speakerOn\":false}", new Answer());
        call("create", "{\"src\":\"" + SRC + "\"}");
        call("play", "{\"src\":\"" + SRC + "\"}");
        AudioManager audio = host.getActivity().getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        call("pause", "{}");
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        call("play", "{\"src\":\"" + SRC + "\"}");
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    }

    @Test
    public void aFinishedGameSoundReplayedPlaysAgainAfterAPause() {
        host.getFinAppInfo().setGame(true);
        String play = "{\"src\":\"" + SRC + "\",\"autoplay\":true}";
        call("create", "{\"src\":\"" + SRC + "\"}");
        call("play", play);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        MediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());

        call("play", play);
        call("pause", "{}");
        call("play", play);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void aSourceThatCannotBeSetAnswersAnErrorEvent() {
        String missing = "/sdcard/applet/missing.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new java.io.IOException("not found"));
        call("create", "{\"src\":\"" + missing + "\"}");
        assertEquals(java.util.Collections.singletonList("onError"), host.methods());
    }
}
