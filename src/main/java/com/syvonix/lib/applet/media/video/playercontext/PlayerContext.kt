package com.syvonix.lib.applet.media.video.playercontext

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.IPlayer
import com.syvonix.lib.applet.media.video.PreparedCallback
import com.syvonix.lib.applet.media.video.VideoPlayer

/**
 * One page video: the player service's player and the view that shows it. The page's video
 * commands (play, pause, seek, ...) go to the player through it.
 */
class PlayerContext(private val host: Host, private val player: IPlayer) {

    var playerId: String = player.playerId
        private set

    private var pageId: Int = player.pageId
    private var videoId: String? = null
    private var reused = false
    private var released = false

    /** The view that shows the player, once the page's container has made it. */
    var videoPlayer: VideoPlayer? = null
        private set

    fun getPageId(): Int = pageId

    /** The source that plays, which a page showing the same video may take over. */
    fun getVideoId(): String? = videoId

    fun isReusable(): Boolean = !released && videoId != null

    fun isReused(): Boolean = reused

    fun setReused(reused: Boolean) {
        this.reused = reused
    }

    fun updatePageId(pageId: Int) {
        this.pageId = pageId
    }

    fun updatePlayerId(playerId: String) {
        this.playerId = playerId
    }

    fun attach(videoPlayer: VideoPlayer) {
        this.videoPlayer = videoPlayer
        videoPlayer.bind(player)
    }

    /** Lets go of the view; the player goes on, for the page that takes it over. */
    fun reset() {
        videoPlayer?.bind(null)
        videoPlayer = null
    }

    fun setSource(src: String) {
        if (src == videoId) return
        videoId = src
        player.reset()
        player.setDataSource(src)
        videoPlayer?.bind(player)
    }

    fun setLooping(loop: Boolean) = player.setLooping(loop)

    fun setMuted(muted: Boolean) = player.setMuted(muted)

    fun isPlaying(): Boolean = player.isPlaying

    /** Plays from where it stands, preparing the source first when it isn't prepared. */
    fun play(startAt: Int = 0) {
        when (player.state) {
            0 -> videoId?.let {
                player.setDataSource(it)
                videoPlayer?.bind(player)
                play(startAt)
            }
            1, 2, 6 -> player.prepareAsyncWithCallback(object : PreparedCallback.PreparedCallbackAdapter() {
                override fun onPrepared() {
                    if (startAt > 0) player.seekTo(startAt)
                    player.start()
                }
            })
            else -> player.start()
        }
    }

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun seek(ms: Int) = player.seekTo(ms)

    fun setPlaybackRate(rate: Float) = player.setPlaybackSpeed(rate)

    fun release() {
        released = true
        reset()
        player.release()
    }
}
