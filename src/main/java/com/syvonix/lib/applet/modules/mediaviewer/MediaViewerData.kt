package com.syvonix.lib.applet.modules.mediaviewer

import java.io.Serializable

/**
 * One page of the media viewer: type 1 an image, 2 a video; url is a web address, a local path or
 * a "finfile://" name in the applet's document folder.
 */
class MediaViewerData @JvmOverloads constructor(
    val type: Int,
    val url: String,
    val isLocal: Boolean = false
) : Serializable {

    private var autoPlay = false

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun isAutoPlay(): Boolean = autoPlay
}
