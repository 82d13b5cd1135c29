package com.syvonix.lib.applet.debugger.protocol.rpc

/** The result of a breakpoint request, sent back as the answer's result. */
interface BreakpointResult
