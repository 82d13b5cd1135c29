package com.syvonix.lib.applet.main.event

/**
 * Hears the steps of an applet's launch (info fetched, package downloaded...) with their figures,
 * such as the package's size.
 */
interface FinAppletEventCallback : EventRecorder {

    fun onEvent(event: String, success: Boolean, values: Map<String, Long> = emptyMap())
}
