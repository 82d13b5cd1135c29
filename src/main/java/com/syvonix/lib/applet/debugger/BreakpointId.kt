/*
 * Builds a breakpoint result whose id joins a breakpoint request's position and script id into one
 * string.
 */
package com.syvonix.lib.applet.debugger

import com.syvonix.lib.applet.debugger.json.annotation.JsonField
import com.syvonix.lib.applet.debugger.protocol.rpc.BreakpointResult

class BreakpointId(request: BreakpointRequest) : BreakpointResult {

    // Format: 1:<line>:<column>:<script>
    @JsonField
    @JvmField
    val breakpointId = "1" +
            ":" + request.lineNumber +
            ":" + request.columnNumber +
            ":" + request.scriptId()
}
