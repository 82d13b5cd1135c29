package com.syvonix.lib.applet.media.video

import android.content.Context
import android.widget.FrameLayout

/**
 * The window a video player is moved into to play full screen; covers inserted into the player
 * go along with it. It is showing while it is attached and visible.
 */
class PlayerWindow(context: Context) : FrameLayout(context) {

    /** The player in the window while it plays full screen. */
    var fullscreenPlayer: VideoPlayer? = null

    fun isShowing(): Boolean = isAttachedToWindow && visibility == VISIBLE
}
