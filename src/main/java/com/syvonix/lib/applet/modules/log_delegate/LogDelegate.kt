package com.syvonix.lib.applet.modules.log_delegate

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.model.Performance

/**
 * Log lines about a running applet, tagged with the applet.
 */
object LogDelegate {

    fun logPerformance(finAppInfo: FinAppInfo, performance: Performance) {
        FLog.d("Performance", "${finAppInfo.appId} ${performance.entryType} ${performance.name} ${performance.duration}")
    }
}
