package com.syvonix.lib.applet.media.video

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.server.PlayerServiceManager
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.media.video.playercontext.PlayerContext
import com.syvonix.lib.applet.model.PlayerOptions
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The page's videos, by videoPlayerId: each is a VideoPlayer at its position, playing through a
 * player of the player service (PlayerServiceManager). The page's insert, update, operate and
 * remove commands come here; the players' events go back to the page.
 */
@SuppressLint("ViewConstructor")
class VideoPlayerContainer(private val host: Host) : FrameLayout(host.activity) {

    private lateinit var pageCore: PageCore
    private var pageResumed = false
    private val videoPlayers = HashMap<String, VideoPlayer>()

    /** The players that the page's pause paused, to play again when it resumes. */
    private val pausedByPage = HashSet<String>()

    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    fun setPageResumedBeforeLifeOnPause(resumed: Boolean) {
        pageResumed = resumed
    }

    private fun parse(params: String?): Pair<PlayerOptions, JSONObject>? = try {
        val json = JSONObject(params.orEmpty())
        gSon.fromJson(params, PlayerOptions::class.java).takeIf { it.videoPlayerId.isNotEmpty() }?.let { it to json }
    } catch (e: Exception) {
        null
    }

    private fun answer(callbackId: String?, event: String, ok: Boolean) =
        pageCore.invokeCallbackHandler(callbackId, if (ok) apiOkString(event) else apiFailString(event))

    fun insertVideoPlayer(params: String?, callbackId: String?) {
        val (options, json) = parse(params) ?: return answer(callbackId, "insertVideoPlayer", false)
        val id = options.videoPlayerId
        videoPlayers.remove(id)?.let { removeView(it) }
        val videoPlayer = VideoPlayer(host, id)
        videoPlayer.eventData = options.data
        videoPlayer.onEvent = { event, data -> pageCore.sendToPageJSBridge(event, JSONObject(data).toString()) }
        videoPlayer.onFullscreenRequest = { fullscreen ->
            if (fullscreen) PlayerWindowManager.enterFullscreen(host, videoPlayer, 90)
            else PlayerWindowManager.exitFullscreen(host)
        }
        // A same-layer player is drawn into the web view by its embedded widget.
        if (options.sameLayer) videoPlayer.visibility = View.INVISIBLE
        videoPlayers[id] = videoPlayer
        addView(videoPlayer, componentLayoutParams(context, json.optJSONObject("position")))
        PlayerServiceManager.createPlayerContext(host, pageCore.pageCoreId, id) { playerContext ->
            playerContext.attach(videoPlayer)
            apply(playerContext, videoPlayer, options, json)
            if (options.autoplay && pageResumed) playerContext.play((options.initialTime * 1000).toInt())
        }
        answer(callbackId, "insertVideoPlayer", true)
    }

    private fun apply(
        playerContext: PlayerContext,
        videoPlayer: VideoPlayer,
        options: PlayerOptions,
        json: JSONObject
    ) {
        if (json.has("title")) videoPlayer.title = options.title
        if (json.has("showCastingButton")) videoPlayer.setShowCastingButton(options.showCastingButton)
        options.src?.takeIf { it.isNotEmpty() }?.let {
            videoPlayer.source = it
            // A web address plays as it is; a path names a file of the applet.
            playerContext.setSource(if (it.isValidUrl()) it else host.appConfig.getLocalFileAbsolutePath(context, it))
        }
        if (json.has("loop")) playerContext.setLooping(options.loop)
        if (json.has("muted")) playerContext.setMuted(options.muted)
        if (json.has("controls")) videoPlayer.setShowControls(options.controls)
    }

    fun updateVideoPlayer(params: String?, callbackId: String?) {
        val (options, json) = parse(params) ?: return answer(callbackId, "updateVideoPlayer", false)
        val videoPlayer = videoPlayers[options.videoPlayerId] ?: return answer(callbackId, "updateVideoPlayer", false)
        json.optJSONObject("position")?.let { videoPlayer.layoutParams = componentLayoutParams(context, it) }
        if (json.has("data")) videoPlayer.eventData = options.data
        PlayerServiceManager.obtainPlayerContext(host.appId, pageCore.pageCoreId, options.videoPlayerId) {
            apply(it, videoPlayer, options, json)
        }
        answer(callbackId, "updateVideoPlayer", true)
    }

    /**
     * A VideoContext command: type play, pause, stop, seek (data.position, seconds), playbackRate
     * (data.rate), requestFullScreen (data.direction) or exitFullScreen.
     */
    fun operateVideoPlayer(params: String?, callbackId: String?) {
        val (options, json) = parse(params) ?: return answer(callbackId, "operateVideoPlayer", false)
        val id = options.videoPlayerId
        val videoPlayer = videoPlayers[id] ?: return answer(callbackId, "operateVideoPlayer", false)
        val data = json.optJSONObject("data") ?: JSONObject()
        val type = json.optString("type")
        PlayerServiceManager.obtainPlayerContext(host.appId, pageCore.pageCoreId, id) {
            when (type) {
                "play" -> it.play()
                "pause" -> it.pause()
                "stop" -> it.stop()
                "seek" -> it.seek((data.optDouble("position", 0.0) * 1000).toInt())
                "playbackRate" -> it.setPlaybackRate(data.optDouble("rate", 1.0).toFloat())
                "requestFullScreen" -> PlayerWindowManager.enterFullscreen(host, videoPlayer, data.optInt("direction", 90))
                "exitFullScreen" -> PlayerWindowManager.exitFullscreen(host)
            }
        }
        answer(callbackId, "operateVideoPlayer", type in OPERATIONS)
    }

    fun removeVideoPlayer(params: String?, callbackId: String?) {
        val id = parse(params)?.first?.videoPlayerId
        val videoPlayer = id?.let { videoPlayers.remove(it) } ?: return answer(callbackId, "removeVideoPlayer", false)
        if (PlayerWindowManager.obtainPlayerWindow(host).fullscreenPlayer === videoPlayer) {
            PlayerWindowManager.exitFullscreen(host)
        }
        removeView(videoPlayer)
        pausedByPage.remove(id)
        PlayerServiceManager.destroyPlayerContext(host.appId, pageCore.pageCoreId, id)
        answer(callbackId, "removeVideoPlayer", true)
    }

    fun onPagePause() {
        pageResumed = false
        videoPlayers.keys.forEach { id ->
            PlayerServiceManager.getPlayerContext(host.appId, pageCore.pageCoreId, id)?.takeIf { it.isPlaying() }?.let {
                it.pause()
                pausedByPage.add(id)
            }
        }
    }

    fun onPageResume() {
        pageResumed = true
        pausedByPage.forEach { PlayerServiceManager.getPlayerContext(host.appId, pageCore.pageCoreId, it)?.play() }
        pausedByPage.clear()
    }

    private companion object {
        val OPERATIONS = setOf("play", "pause", "stop", "seek", "playbackRate", "requestFullScreen", "exitFullScreen")
    }
}
