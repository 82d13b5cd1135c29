/*
 * Queues a launch as an ApiEvent on the host, with LaunchEventListener as the handler. When
 * dispatch completes, LaunchResultCallback replays the launch to the controller.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.ext.nullToEmpty

internal class LaunchHostAction(
        val host: Host,
        val eventName: String,
        val params: String,
        val reuse: Boolean,
        val callback: ICallback
) : () -> Unit {

    override fun invoke() {
        // The url is the params' "url" field resolved by the controller, and becomes empty if
        // either is absent. The third argument is true only for appLaunch.
        val event = ApiEvent(
                eventName.nullToEmpty(),
                host.hostController()?.resolveUrl(getStringValue(params, "url", ""))
                        .nullToEmpty(),
                eventName == "appLaunch",
                false,
                LaunchEventListener(this))
        host.dispatchApiEvent(event, LaunchResultCallback(this))
    }
}
