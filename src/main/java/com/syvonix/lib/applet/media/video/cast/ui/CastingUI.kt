package com.syvonix.lib.applet.media.video.cast.ui

/**
 * The player's casting bar: the state of a cast and of the device's playback.
 */
interface CastingBottomBarUIController {
    fun castConnectingUIShow()
    fun castingUIShow()
    fun castFailedUIShow()
    fun setCastingStatusViewHide(hide: Boolean, showConnecting: Boolean)
    fun onCastPlay()
    fun onCastPause()
    fun onCastStop()
}

/** Told when the cast popup shows and hides. */
interface CastingUIActionListener {
    fun onPopupShow()
    fun onPopupHide()
}

/** The video to cast: its source, name and the position (ms) the device starts from. */
class VideoData(val src: String, val name: String?, val position: Long)

/** Each run of a RepeatTimer. */
fun interface RepeatListener {
    fun onRepeat()
}
