/*
 * Decides how the event queue proceeds after a launch event is offered to the host controller.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.main.event.ApiEventHandler

internal class LaunchEventListener(private val launch: LaunchHostAction) : ApiEventHandler {

    override fun handleEvent(finAppletApiEvent: ApiEvent): ApiEventHandler.ApiEventResult {
        val controller = launch.host.hostController()
        // If the controller handles the event, a navigateBack launch lets the queue move on and
        // every other name waits for a signal. If it is not handled, or there is no controller,
        // only appLaunch waits.
        return if (controller?.handleLaunchEvent(finAppletApiEvent.apiName(), launch.params,
                        launch.reuse, launch.callback) == true) {
            when (launch.eventName) {
                "navigateBack" -> ApiEventHandler.ApiEventResult.HANDLE_NEXT_EVENT
                else -> ApiEventHandler.ApiEventResult.WAIT_FOR_SIGNAL
            }
        } else {
            when (launch.eventName) {
                "appLaunch" -> ApiEventHandler.ApiEventResult.WAIT_FOR_SIGNAL
                else -> ApiEventHandler.ApiEventResult.HANDLE_NEXT_EVENT
            }
        }
    }
}
