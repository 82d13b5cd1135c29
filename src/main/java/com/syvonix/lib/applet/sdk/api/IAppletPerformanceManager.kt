package com.syvonix.lib.applet.sdk.api

import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.performance.PerformanceListener
import com.syvonix.lib.applet.sdk.model.Performance

/**
 * The performance entries of a running applet (launch, page routes, script loads...): kept in the
 * applet's process, traced from a start to an end, and heard by listeners of their entry types.
 */
interface IAppletPerformanceManager {

    fun addPerformance(performance: Performance)

    /** listener hears each new entry whose entryType is one of entryTypes. */
    fun addPerformanceListener(entryTypes: List<String>, performanceListener: PerformanceListener)

    fun removePerformanceListener(performanceListener: PerformanceListener)

    fun getPerformanceList(): List<Performance>

    fun getPerformanceList(callback: FinCallback<List<Performance>>)

    /** The start of an entry whose end (traceEventEnd, same entryType and name) gives its duration. */
    fun traceEventStart(performance: Performance)

    fun traceEventEnd(performance: Performance)
}
