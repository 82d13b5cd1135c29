package com.syvonix.lib.applet.performance

import com.syvonix.lib.applet.sdk.model.Performance

/**
 * Hears an applet's new performance entries of the types it was added for.
 */
interface PerformanceListener {
    fun onPerformanceEvents(performances: List<Performance>)
}
