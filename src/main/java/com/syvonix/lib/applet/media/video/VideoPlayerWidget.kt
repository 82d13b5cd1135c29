package com.syvonix.lib.applet.media.video

import android.content.Context
import android.widget.FrameLayout

/**
 * A video player view. Its callback (the embedded controller widget that draws its controls into
 * the page) is told whenever the controls change.
 */
abstract class VideoPlayerWidget(context: Context) : FrameLayout(context) {

    interface VideoPlayerCallback {
        fun attachWhenReady()
    }

    protected var callback: VideoPlayerCallback? = null
        private set

    fun setCallback(callback: VideoPlayerCallback?) {
        this.callback = callback
    }
}
