package com.syvonix.lib.applet.debugger

import org.json.JSONObject

/** The params of Debugger.setBreakpointByUrl: where to break. */
class BreakpointRequest(params: JSONObject) {
    @JvmField
    val url: String? = params.optString("url").takeIf { it.isNotEmpty() }
    @JvmField
    val lineNumber: Int = params.optInt("lineNumber")
    @JvmField
    val columnNumber: Int = params.optInt("columnNumber")

    /** The script's id is its url without the app prefix. */
    fun scriptId(): String? = stripPrefix(url)
}
