package com.syvonix.lib.applet.main.event

/**
 * Handles a queued ApiEvent and tells the queue whether to go on with the next event or to wait
 * for a signal.
 */
interface ApiEventHandler {

    fun handleEvent(finAppletApiEvent: ApiEvent): ApiEventResult

    enum class ApiEventResult {
        HANDLE_NEXT_EVENT,
        WAIT_FOR_SIGNAL
    }
}
