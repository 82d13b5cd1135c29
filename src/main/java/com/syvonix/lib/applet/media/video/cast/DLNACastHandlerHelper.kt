package com.syvonix.lib.applet.media.video.cast

import android.content.Context
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import com.syvonix.lib.applet.media.video.cast.bean.CastVideo
import com.syvonix.lib.applet.media.video.cast.listener.DLNACastEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPauseEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPlayEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNASeekToEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAStopEventListener
import com.syvonix.lib.applet.media.video.cast.listener.OnCastMediaDeviceRegistryListener

/**
 * The one cast handler of the app.
 */
object DLNACastHandlerHelper {

    private val handler = DLNACastHandler()

    @JvmStatic
    fun getDLNACastHandler(): DLNACastHandler = handler
}

/**
 * Casting to DLNA devices (a device-backed service). This build has no DLNA stack and no device
 * on its network: a search finds none, and a cast or command sent answers that there is no
 * device.
 */
class DLNACastHandler internal constructor() {

    private var deviceListener: OnCastMediaDeviceRegistryListener? = null
    private var castListener: DLNACastEventListener? = null
    private var playListener: DLNAPlayEventListener? = null
    private var seekToListener: DLNASeekToEventListener? = null

    fun init(context: Context) {}

    fun bindCastService(context: Context) {}

    fun unbindCastService(context: Context) {}

    fun registerDeviceListener(listener: OnCastMediaDeviceRegistryListener) {
        deviceListener = listener
    }

    fun registerActionCallbacks(
        cast: DLNACastEventListener,
        pause: DLNAPauseEventListener,
        play: DLNAPlayEventListener,
        seekTo: DLNASeekToEventListener,
        stop: DLNAStopEventListener
    ) {
        castListener = cast
        playListener = play
        seekToListener = seekTo
    }

    /** Looks for media renderers; the devices found go to the device listener. */
    fun searchDevice() {}

    fun cast(device: CastMediaDevice, video: CastVideo) {
        castListener?.onFailed("no device ${device.name} to cast ${video.name} to")
    }

    fun play() {
        playListener?.onFailed(NO_DEVICE)
    }

    fun seekTo(position: Long) {
        seekToListener?.onFailed(NO_DEVICE)
    }

    fun release() {
        deviceListener = null
        castListener = null
        playListener = null
        seekToListener = null
    }

    private companion object {
        const val NO_DEVICE = "no device is cast to"
    }
}
