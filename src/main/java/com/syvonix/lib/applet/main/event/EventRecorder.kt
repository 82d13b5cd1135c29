package com.syvonix.lib.applet.main.event

/**
 * Takes the named steps of a launch (framework info fetched, framework downloaded and unzipped,
 * ...), whether the launch uses encrypted server data, and figures such as a package size.
 */
interface EventRecorder {
    fun record(event: String, encrypted: Boolean, params: Map<String, Any?> = emptyMap())
}
