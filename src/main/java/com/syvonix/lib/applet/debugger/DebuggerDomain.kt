/*
 * Holds the Debugger protocol names as strings that start with the domain name. The init block
 * builds them once, and getters expose those kept in fields so DebuggerHub can match incoming
 * method names against them.
 */
package com.syvonix.lib.applet.debugger

object DebuggerDomain {

    /**
     * The domain prefix that every name in init is built from.
     */
    private var DOMAIN: String
    private var ENABLE: String
    private var PAUSED: String
    private var REMOVE_BREAKPOINT: String
    private var RESUME: String
    private var RESUMED: String
    private var SCRIPT_PARSED: String
    private var SET_BREAKPOINT_BY_URL: String
    private var DISCONNECTED: String

    /**
     * Kotlin runs this block on first access to the object, so every getter returns an assigned
     * string. DOMAIN is set first because each name interpolates it; for example, ENABLE becomes
     * Debugger.enable.
     */
    init {
        DOMAIN = "Debugger"
        val EVALUATE_ON_CALL_FRAME: String = "$DOMAIN.evaluateOnCallFrame"
        ENABLE = "$DOMAIN.enable"
        val PAUSE: String = "$DOMAIN.pause"
        PAUSED = "$DOMAIN.paused"
        REMOVE_BREAKPOINT = "$DOMAIN.removeBreakpoint"
        RESUME = "$DOMAIN.resume"
        RESUMED = "$DOMAIN.resumed"
        SCRIPT_PARSED = "$DOMAIN.scriptParsed"
        val SET_BREAKPOINTS_ACTIVE: String = "$DOMAIN.setBreakpointsActive"
        SET_BREAKPOINT_BY_URL = "$DOMAIN.setBreakpointByUrl"
        val SET_SKIP_ALL_PAUSES: String = "$DOMAIN.setSkipAllPauses"
        val STEP_INTO: String = "$DOMAIN.stepInto"
        val STEP_OUT: String = "$DOMAIN.stepOut"
        val STEP_OVER: String = "$DOMAIN.stepOver"
        val SET_SCRIPT_SOURCE: String = "$DOMAIN.setScriptSource"
        val GET_SCRIPT_SOURCE: String = "$DOMAIN.getScriptSource"
        val GET_POSSIBLE_BREAKPOINTS: String = "$DOMAIN.getPossibleBreakpoints"
        DISCONNECTED = "$DOMAIN.disConnected"
    }

    /**
     * DebuggerHub.dispatchMethod matches this name and resumes through the domain handler.
     */
    fun getDisconnected(): String {
        return DISCONNECTED
    }

    /**
     * DebuggerHub.dispatchMethod matches this name and passes the request params on for breakpoint
     * setup.
     */
    fun getSetBreakpointByUrl(): String {
        return SET_BREAKPOINT_BY_URL
    }

    fun getPaused(): String {
        return PAUSED
    }

    fun getResumed(): String {
        return RESUMED
    }

    fun getResume(): String {
        return RESUME
    }

    fun getEnable(): String {
        return ENABLE
    }

    fun getRemoveBreakpoint(): String {
        return REMOVE_BREAKPOINT
    }

    fun getScriptParsed(): String {
        return SCRIPT_PARSED
    }

}
