package com.syvonix.lib.applet.main.event

/**
 * A page-stack API call (launch, navigate...) queued for the host: its name and parameter, whether
 * it resolves the next queued event, whether it answers silently, and its handler.
 */
class ApiEvent(
    private val name: String,
    val params: String,
    val resolveNext: Boolean,
    val keepSilent: Boolean,
    val eventHandler: ApiEventHandler
) {
    fun apiName(): String = name
}
