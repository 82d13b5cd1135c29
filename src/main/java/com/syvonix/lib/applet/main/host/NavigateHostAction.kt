/*
 * Queues a navigation as an ApiEvent on the host, with NavigateEventListener as the handler. When
 * dispatch completes, NavigateResultCallback replays the navigation to the controller.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.ext.nullToEmpty

internal class NavigateHostAction(
        val host: Host,
        val eventName: String,
        val params: String,
        val callback: ICallback
) : () -> Unit {

    override fun invoke() {
        // The url is the params' "url" field resolved by the controller, and becomes empty if
        // either is absent. Navigation events never set resolveNext or keepSilent.
        val event = ApiEvent(
                eventName.nullToEmpty(),
                host.hostController()?.resolveUrl(getStringValue(params, "url", ""))
                        .nullToEmpty(),
                resolveNext = false,
                keepSilent = false,
                eventHandler = NavigateEventListener(this)
        )
        host.dispatchApiEvent(event, NavigateResultCallback(this))
    }
}
