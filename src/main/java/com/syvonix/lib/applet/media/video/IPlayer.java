package com.syvonix.lib.applet.media.video;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.view.Surface;

/**
 * A media player of the player service, in the shape of an AIDL interface. The service runs in the
 * app's process here, so a player passes as its local object and no transaction is marshalled.
 */
public interface IPlayer extends IInterface {

    int getPageId();

    String getPlayerId();

    int getCurrentPosition();

    int getDuration();

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    boolean isMuted();

    boolean isPaused();

    boolean isPlaying();

    void setup(PlayerEnv playerEnv);

    int getState();

    String getTag();

    boolean isInBackgroundPlayback();

    void onVideoViewPause();

    void onVideoViewResume();

    void pause();

    void prepare();

    void prepareAsync();

    void prepareAsyncWithCallback(PreparedCallback onPrepared);

    void release();

    void reset();

    void seekTo(int ms);

    void setDataSource(String path);

    void setOnBackgroundPlaybackListener(BackgroundPlaybackListener listener);

    void setOnBufferingUpdateListener(BufferingUpdateListener listener);

    void setOnCompletionListener(CompletionListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnPositionChangeCallback(PositionListener listener);

    void setOnPreparedListener(PreparedListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);

    void setOnStateChangeCallback(StateChangeListener listener);

    void setPlaybackInfo(String title, String coverUrl, int duration);

    float getPlaybackSpeed();

    void setPlaybackSpeed(float speed);

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean isLooping);

    void setMuted(boolean muted);

    void start();

    void startBackgroundPlayback();

    void stop();

    void stopBackgroundPlayback(Surface surface);

    /** The service side of a player: a local binder that is its own interface. */
    abstract class BasePlayer extends Binder implements IPlayer {

        private static final String DESCRIPTOR = "com.syvonix.lib.applet.media.video.IPlayer";

        public BasePlayer() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
