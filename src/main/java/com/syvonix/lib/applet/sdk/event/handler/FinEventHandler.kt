package com.syvonix.lib.applet.sdk.event.handler

/**
 * Takes the answer to a custom event that the runtime asked the app.
 */
interface FinEventHandler {
    fun customInvoke(event: String, arg: Any?): Any?
}
