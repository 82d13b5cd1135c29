/*
 * Decides how the event queue proceeds after a navigate event is offered to the host controller.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.main.event.ApiEventHandler

internal class NavigateEventListener(private val navigate: NavigateHostAction) : ApiEventHandler {

    override fun handleEvent(finAppletApiEvent: ApiEvent): ApiEventHandler.ApiEventResult {
        val controller = navigate.host.hostController()
        // A handled navigateBack lets the queue continue, while other handled names wait for a
        // signal. An unhandled event, or a missing controller, always continues.
        return if (controller?.handleNavigateEvent(navigate.callback, finAppletApiEvent.apiName(), navigate.params) == true) {
            when (navigate.eventName) {
                "navigateBack" -> ApiEventHandler.ApiEventResult.HANDLE_NEXT_EVENT
                else -> ApiEventHandler.ApiEventResult.WAIT_FOR_SIGNAL
            }
        } else {
            ApiEventHandler.ApiEventResult.HANDLE_NEXT_EVENT
        }
    }
}
