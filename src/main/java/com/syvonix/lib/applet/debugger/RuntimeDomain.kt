/*
 * Holds Runtime protocol names built from the domain prefix in init and exposes only
 * Runtime.runIfWaitingForDebugger through a getter.
 */
package com.syvonix.lib.applet.debugger

object RuntimeDomain {

    private var DOMAIN: String
    private var RUN_IF_WAITING_FOR_DEBUGGER: String

    /**
     * DOMAIN is assigned first because the names interpolate it.
     */
    init {
        DOMAIN = "Runtime"
        val ENABLE: String = "$DOMAIN.enable"
        val GET_PROPERTIES: String = "$DOMAIN.getProperties"
        RUN_IF_WAITING_FOR_DEBUGGER = "$DOMAIN.runIfWaitingForDebugger"
        val CONSOLE_API_CALLED: String = "$DOMAIN.consoleAPICalled"
    }

    fun getRunIfWaitingForDebugger(): String {
        return RUN_IF_WAITING_FOR_DEBUGGER
    }

}
