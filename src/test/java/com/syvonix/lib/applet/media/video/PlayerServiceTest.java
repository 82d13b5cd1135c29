package com.syvonix.lib.applet.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.api.audio.InnerAudioTest;
import com.syvonix.lib.applet.media.video.playercontext.PlayerContext;
import com.syvonix.lib.applet.media.video.server.PlayerService;
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A page video plays through the player service: the service's player (bound as the runtime binds
 * it) drives the framework's MediaPlayer, and the video's view sends the page its events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InnerAudioTest.PlaybackParamsShadow.class)
public class PlayerServiceTest {

    private static final String SRC = "/sdcard/applet/clip.mp4";

    @Test
    public void theServicesPlayerPlaysAndPausesTheVideoWithItsPageEvents() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ServiceHost host = new ServiceHost("videoApp");
        VideoPlayer view = new VideoPlayer(host, "v1");
        List<String> events = new ArrayList<>();
        view.setOnEvent((name, data) -> {
            assertEquals("v1", data.get("videoPlayerId"));
            events.add(name);
            return Unit.INSTANCE;
        });
        PlayerContext context = play(host, view);
        idle();

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertTrue(events.toString(), events.contains("onVideoLoadedMetaData"));
        assertTrue(events.toString(), events.contains("onVideoPlay"));
        assertTrue(context.isPlaying());

        context.pause();
        idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
        assertTrue(events.toString(), events.contains("onVideoPause"));
    }

    @Test
    public void aFinishedVideosLastTimeUpdateShowsItsEndAndDuration() throws Exception {
        ServiceHost host = new ServiceHost("videoApp");
        VideoPlayer view = new VideoPlayer(host, "v1");
        List<Map<String, ?>> updates = new ArrayList<>();
        view.setOnEvent((name, data) -> {
            if (name.equals("onVideoTimeUpdate")) updates.add(data);
            return Unit.INSTANCE;
        });
        play(host, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        Map<String, ?> last = updates.get(updates.size() - 1);
        assertEquals(30.0, (Double) last.get("currentTime"), 0.001);
        assertEquals(30.0, (Double) last.get("duration"), 0.001);
    }

    @Test
    public void aSecondVideoGoingFullScreenSendsTheFirstBackToItsPage() {
        ServiceHost host = new ServiceHost("videoApp");
        FrameLayout page = new FrameLayout(host.getActivity());
        host.getActivity().setContentView(page);
        VideoPlayer first = new VideoPlayer(host, "v1");
        VideoPlayer second = new VideoPlayer(host, "v2");
        page.addView(first);
        page.addView(second);

        PlayerWindowManager.INSTANCE.enterFullscreen(host, first, 90);
        PlayerWindowManager.INSTANCE.enterFullscreen(host, second, 90);
        assertSame(page, first.getParent());
        PlayerWindowManager.INSTANCE.exitFullscreen(host);
        assertSame(page, second.getParent());
    }

    @Test
    public void startedForAnEmbeddedVideoTheServiceGoesToTheForeground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerService.class)
                .putExtra("isEmbedVideoPlayerWording", true);
        PlayerService service = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /** The page shows view, which plays SRC (30 s) through the service's player, bound as the runtime binds it. */
    private static PlayerContext play(ServiceHost host, VideoPlayer view) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(30_000, 10));
        Intent intent = new Intent(host.getActivity(), PlayerService.class);
        PlayerService service = Robolectric.buildService(PlayerService.class, intent).create().get();
        IPlayer player = IPlayerService.Stub.asInterface(service.onBind(intent)).getPlayer("videoApp", 1, "v1");
        player.setup(new ImageLoaderConfig(host.getActivity().getCacheDir().getAbsolutePath()));
        host.getActivity().setContentView(view);
        PlayerContext context = new PlayerContext(host, player);
        context.attach(view);
        context.setSource(SRC);
        context.play(0);
        return context;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
