package com.syvonix.lib.applet.sdk.event.helper

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler

/**
 * Custom events: questions the runtime asks the app that embeds it (such as which map SDK the
 * applet's map uses), answered to the handler. The app registers no custom events here, so none
 * is answered and the caller keeps its default.
 */
object EventHelper {

    @JvmStatic
    fun invokeCustomEvent(host: Host, event: String, arg: String?, handler: FinEventHandler, key: String) {
    }
}
