package com.syvonix.lib.applet.pagecontainer.components.webrtc

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * The layer over the page where WebRTC video would be drawn. This build has no WebRTC engine, so
 * its commands are answered as failures.
 */
class OverlayLayout(context: Context, private val pageCore: PageCore) : FrameLayout(context) {

    fun handle(event: String, params: String?, callbackId: String?) {
        pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "not supported"))
    }
}
