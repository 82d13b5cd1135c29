package com.syvonix.lib.applet.media.video.server

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.PlayerWindow
import com.syvonix.lib.applet.media.video.VideoPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Full screen for page videos: a player is moved out of its page into the host's player window
 * (over the whole activity) and back, and those who registered hear of each change. No player or
 * live pusher goes into picture-in-picture here, so none is in that mode.
 */
object PlayerWindowManager {

    interface OnFullscreenStateCallback {
        fun onFullscreenStateChanged(
            state: Int,
            videoPlayer: VideoPlayer,
            matchedPlayerId: String,
            fullscreen: Boolean,
            orientation: Int
        )
    }

    const val STATE_EXITED = 0
    const val STATE_ENTERED = 1

    private val callbacks = CopyOnWriteArrayList<OnFullscreenStateCallback>()

    /** Where a full-screen player came from: its parent, place and layout there. */
    private class Origin(val parent: ViewGroup, val index: Int, val params: ViewGroup.LayoutParams, val orientation: Int)

    private val origins = HashMap<VideoPlayer, Origin>()

    val livePusherInPipMode: View? = null

    fun registerOnFullscreenStateCallback(callback: OnFullscreenStateCallback) {
        callbacks.add(callback)
    }

    fun unregisterOnFullscreenStateCallback(callback: OnFullscreenStateCallback) {
        callbacks.remove(callback)
    }

    fun obtainPlayerWindow(host: Host): PlayerWindow {
        val activity = host.activity
        return activity.findViewById<PlayerWindow>(R.id.fin_applet_player_window) ?: PlayerWindow(activity).apply {
            id = R.id.fin_applet_player_window
            visibility = View.GONE
            activity.findViewById<ViewGroup>(android.R.id.content)?.addView(
                this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    /**
     * Moves the player into the player window; direction 90 or -90 turns the screen to landscape,
     * 0 keeps it upright.
     */
    fun enterFullscreen(host: Host, videoPlayer: VideoPlayer, direction: Int) {
        val parent = videoPlayer.parent as? ViewGroup ?: return
        val window = obtainPlayerWindow(host)
        if (parent === window) return
        if (window.fullscreenPlayer != null) exitFullscreen(host)
        val activity = host.activity
        origins[videoPlayer] = Origin(parent, parent.indexOfChild(videoPlayer), videoPlayer.layoutParams, activity.requestedOrientation)
        parent.removeView(videoPlayer)
        window.addView(videoPlayer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window.fullscreenPlayer = videoPlayer
        window.visibility = View.VISIBLE
        window.bringToFront()
        val orientation = when (direction) {
            90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            -90 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity.requestedOrientation = orientation
        notify(STATE_ENTERED, videoPlayer, true, orientation)
    }

    /** Puts the full-screen player back in its page. */
    fun exitFullscreen(host: Host) {
        val window = obtainPlayerWindow(host)
        val videoPlayer = window.fullscreenPlayer ?: return
        val origin = origins.remove(videoPlayer)
        window.removeView(videoPlayer)
        window.fullscreenPlayer = null
        window.visibility = View.GONE
        origin?.parent?.addView(videoPlayer, minOf(origin.index, origin.parent.childCount), origin.params)
        val orientation = origin?.orientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        host.activity.requestedOrientation = orientation
        notify(STATE_EXITED, videoPlayer, false, orientation)
    }

    private fun notify(state: Int, videoPlayer: VideoPlayer, fullscreen: Boolean, orientation: Int) {
        videoPlayer.send("onVideoFullScreenChange", "fullScreen" to fullscreen)
        callbacks.forEach { it.onFullscreenStateChanged(state, videoPlayer, videoPlayer.playerId, fullscreen, orientation) }
    }

    fun isInPipMode(host: Host): Boolean = false

    fun closeAllPipMode(host: Host) {}

    fun closeLivePusherPipMode(host: Host) {}
}
