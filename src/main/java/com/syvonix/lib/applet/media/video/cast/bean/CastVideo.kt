package com.syvonix.lib.applet.media.video.cast.bean

/**
 * A video to cast: where the device fetches it, and its name.
 */
data class CastVideo(val url: String, val name: String)
