// Stand-in for a live-streaming engine (a device-side RTMP pusher that no registry serves): it
// keeps the state of one push (url, pushing, paused, muted) as the runtime's live-pusher drives it.
// It encodes and sends nothing: no stream leaves the device.
package livepush;

public class LivePushEngine {

    private String url;
    private boolean pushing;
    private boolean paused;
    private boolean muted;

    public LivePushEngine(String url) {
        this.url = url;
    }

    /** Starts pushing to the url; false (and nothing changes) without one. */
    public boolean start() {
        if (url == null || url.isEmpty()) return false;
        pushing = true;
        paused = false;
        return true;
    }

    public void stop() {
        pushing = false;
        paused = false;
    }

    public void pause() {
        paused = pushing;
    }

    public void resume() {
        paused = false;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public boolean isPushing() {
        return pushing && !paused;
    }

    public boolean isMuted() {
        return muted;
    }
}
