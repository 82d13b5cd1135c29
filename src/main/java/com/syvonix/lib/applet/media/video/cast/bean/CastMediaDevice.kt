package com.syvonix.lib.applet.media.video.cast.bean

/**
 * A device of the local network that plays media cast to it; deviceType is its UPnP type, such
 * as "MediaRenderer".
 */
data class CastMediaDevice(val id: String, val name: String, val deviceType: String)
