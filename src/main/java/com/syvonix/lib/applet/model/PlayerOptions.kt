package com.syvonix.lib.applet.model

/**
 * A video component's options as the page sends them with insertVideoPlayer/updateVideoPlayer;
 * its position is read from the same JSON (see VideoPlayerContainer).
 */
class PlayerOptions {
    var videoPlayerId: String = ""
    var src: String? = null
    var title: String? = null
    var autoplay: Boolean = false
    var loop: Boolean = false
    var muted: Boolean = false
    var controls: Boolean = true
    /** The controls offer casting the video to a device of the local network. */
    var showCastingButton: Boolean = false
    /** Where playback starts, in seconds. */
    var initialTime: Double = 0.0
    /** Handed back with every event of the player. */
    var data: String? = null
    /** The player is drawn into the page's web view (an embedded widget) rather than over it. */
    var sameLayer: Boolean = false
}
