/*
 * Connects a page's same-layer video element to a VideoPlayer owned by the player service and
 * feeds it the widget's surface. Construction parses the "data" parameter as PlayerOptions and
 * asks the page over the JS bridge to insert the player. It also registers a fullscreen callback
 * and polls PlayerServiceManager every 20 ms until the player exists. Player and surface arrive
 * independently, so applySurfaceToPlayer runs from each arrival path and attaches only when both
 * are set and the surface is alive. Once the player is known, the controller client from the
 * shared holder is set as the player's callback. onDestroy stops polling, releases the surface,
 * unregisters and detaches.
 */
package com.syvonix.lib.applet.embedded.video

import android.view.Surface
import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.media.video.VideoPlayerWidget
import com.syvonix.lib.applet.media.video.server.PlayerServiceManager
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.PlayerOptions
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.AppletPageHost
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoPlayerEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
    private val videoEmbeddedClients: VideoClientHolder
) : EmbeddedClient(pageCore, params, widget) {

    companion object {
        private const val TAG = "VideoPlayerEmbeddedWC"
    }

    private lateinit var videoPlayer: VideoPlayer
    private lateinit var surface: Surface
    /**
     * True between surface creation and destruction; the surface field is never cleared, so this
     * flag keeps a destroyed surface from being attached again.
     */
    private var surfaceAlive = false
    /**
     * Set by onDestroy; loadVideoPlayer checks it so polling stops.
     */
    private var destroyed = false

    private lateinit var onFullscreenStateCallback: PlayerWindowManager.OnFullscreenStateCallback

    /**
     * Any of the three guards returning early means a later call from another arrival path does
     * the attach.
     */
    private fun applySurfaceToPlayer() {
        if (!::videoPlayer.isInitialized) return
        if (!::surface.isInitialized) return
        if (!surfaceAlive) return
        videoPlayer.getSurfaceHolder().attachSurface(surface)
    }

    init {
        initVideoPlayer()
    }

    override fun getNativeViewId(): String? {
        // Null until polling or a fullscreen event supplies the player.
        if (!::videoPlayer.isInitialized) return null
        return videoPlayer.playerId
    }

    private fun initVideoPlayer() {
        val data = params["data"]
        if (data.isNullOrBlank()) return
        // Any parse failure yields null, so no bridge call, fullscreen callback or polling happens
        // and the player is never set.
        val playerOptions = try {
            gSon.fromJson(data, PlayerOptions::class.java)
        } catch (exception: Throwable) {
            exception.printStackTrace()
            null
        }
        if (playerOptions != null) {
            val playerId = playerOptions.videoPlayerId
            val appId = pageCore.host.appId
            // Only the bridge call runs on the UI thread; polling below starts without waiting for
            // it.
            pageCore.activity.runOnUiThread {
                playerOptions.sameLayer = true
                pageCore.sendToPageJSBridge("insertVideoPlayer", gSon.toJson(playerOptions))
            }
            val onFullscreenStateCallback =
                object : PlayerWindowManager.OnFullscreenStateCallback {
                    override fun onFullscreenStateChanged(
                        state: Int,
                        videoPlayer: VideoPlayer,
                        matchedPlayerId: String,
                        fullscreen: Boolean,
                        orientation: Int
                    ) {
                        FLog.d(
                            TAG,
                            "onFullscreenStateChanged $state, $matchedPlayerId, $fullscreen, $orientation"
                        )
                        // PlayerWindowManager delivers events for every player to every registered
                        // callback, so events for other ids are ignored.
                        if (matchedPlayerId != playerId) {
                            FLog.d(TAG, "onFullscreenStateChanged playerId dose not matched!")
                            return
                        }

                        // Adopts the player passed with the event, then reattaches the surface to
                        // it below.
                        this@VideoPlayerEmbeddedClient.videoPlayer = videoPlayer
                        FLog.d(
                            TAG,
                            "onFullscreenStateChanged ${videoPlayer == PlayerWindowManager.obtainPlayerWindow(
                                pageCore.host
                            ).fullscreenPlayer}"
                        )
                        // The fullscreen flag is stored on pageCore before the current page clears
                        // its fullscreen state and relays itself out; other page types skip the
                        // relayout.
                        pageCore.isVideoEmbeddedFullScreen = fullscreen
                        val currentPageView = pageCore.host.currentPage()
                        if (currentPageView != null && currentPageView is AppletPageHost) {
                            currentPageView.clearFullscreenState()
                            currentPageView.relayoutPage()
                        }
                        applySurfaceToPlayer()
                    }
                }
            this.onFullscreenStateCallback = onFullscreenStateCallback

            PlayerWindowManager.registerOnFullscreenStateCallback(onFullscreenStateCallback)

            // Polls every 20 ms until the player service has created the player.
            fun loadVideoPlayer() {
                if (destroyed) return
                val playerContext =
                    PlayerServiceManager.getPlayerContext(appId, pageCore.pageCoreId, playerId)
                val videoPlayer = playerContext?.videoPlayer
                FLog.d(TAG, "getVideoPlayer videoPlayer: $videoPlayer")
                // Not created yet: retry in 20 ms through pageCore. On success the controller is
                // bound first and then the surface attached.
                if (videoPlayer == null) {
                    pageCore.postDelayed({
                        loadVideoPlayer()
                    }, 20)
                } else {
                    this.videoPlayer = videoPlayer
                    bindControllerCallback()
                    applySurfaceToPlayer()
                }
            }
            loadVideoPlayer()
        }
    }

    /**
     * If the holder has no controller client yet, a listener waits for it, removes itself on the
     * first notification and then attaches it; otherwise it is attached directly. The controller
     * client is itself a VideoPlayerCallback.
     */
    private fun bindControllerCallback() {
        val videoControllerEmbeddedClient = videoEmbeddedClients.getControllerEmbeddedClient()
        FLog.d(TAG, "setVideoPlayerCallback videoControllerEmbeddedClient: $videoControllerEmbeddedClient")
        if (videoControllerEmbeddedClient == null) {
            videoEmbeddedClients.setControllerListener(object :
                VideoClientHolder.VideoControllerListener {
                override fun onVideoControllerEmbeddedClientAvailable(videoControllerEmbeddedClient: VideoControllerEmbeddedClient) {
                    FLog.d(
                        TAG,
                        "setVideoPlayerCallback onVideoControllerEmbeddedClientAvailable: $videoControllerEmbeddedClient"
                    )
                    videoEmbeddedClients.setControllerListener(null)
                    attachPlayerCallback(videoControllerEmbeddedClient)
                }
            })
        } else {
            attachPlayerCallback(videoControllerEmbeddedClient)
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        if (surface == null) return
        this.surface = surface
        surfaceAlive = true
        // Attaches after a 1000 ms delay; applySurfaceToPlayer rechecks surfaceAlive then, so a
        // surface destroyed within that second is not attached.
        pageCore.postDelayed({
            applySurfaceToPlayer()
        }, 1000)
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        // Releases the player's surface holder. The surface field keeps the old value but is
        // marked as no longer usable.
        surfaceAlive = false
        getVideoPlayer()?.getSurfaceHolder()?.release()
    }

    /**
     * Null until the player is known; the controller client reaches the player through this method
     * via the holder.
     */
    fun getVideoPlayer(): VideoPlayer? {
        return if (::videoPlayer.isInitialized) videoPlayer else null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        getVideoPlayer()?.getSurfaceHolder()?.release()
        // Drops the shared holder for this id so clients created later for it start with a new
        // one.
        pageCore.embeddedManager.videoEmbeddedClientsManager
            .removeClient(params["video-player-id"].orEmpty())
        if (::onFullscreenStateCallback.isInitialized) {
            PlayerWindowManager.unregisterOnFullscreenStateCallback(onFullscreenStateCallback)
        }
        // Clears the player's callback, detaching the controller client; does nothing if the
        // player was never found.
        attachPlayerCallback(null)
    }

    private fun attachPlayerCallback(callback: VideoPlayerWidget.VideoPlayerCallback?) {
        val videoPlayer: VideoPlayerWidget? = getVideoPlayer()
        FLog.d(TAG, "setVideoPlayerCallback videoPlayer: $videoPlayer, $callback")
        videoPlayer?.setCallback(callback)
    }

}
