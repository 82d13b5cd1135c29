/*
 * Records performance entries inside this process. Each record passed to addPerformance is stored,
 * sent to listeners registered for its entry type, forwarded to the host through the AIDL
 * `onPerformanceEvent` call, and logged. Trace events arrive in two halves: traceEventStart parks
 * a start record, and traceEventEnd looks for a matching start, fills in the duration from it, and
 * then goes through addPerformance. All three lists are copy-on-write, so listeners can be added
 * or removed while a dispatch is iterating.
 */
package com.syvonix.lib.applet.performance

import android.os.RemoteException
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log_delegate.LogDelegate
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.sdk.model.Performance
import java.util.concurrent.CopyOnWriteArrayList

class PerformanceManagerImpl(private val host: Host) :
    IAppletPerformanceManager {

    /**
     * Entries are only appended here; nothing in this class removes them.
     */
    private val performances = CopyOnWriteArrayList<Performance>()
    /**
     * Start records waiting for their end; a start with no matching end stays here.
     */
    private val traceStarts = CopyOnWriteArrayList<Performance>()
    private val listeners: CopyOnWriteArrayList<Pair<List<String>, PerformanceListener>> =
        CopyOnWriteArrayList()

    override fun addPerformance(performance: Performance) {
        val lazyTime =
            performance.lazyLoadTime?.let {
                " lazyLoadTime:" + it.toLong()
            } ?: ""
        FLog.d("PerformanceManagerImpl", "addPerformance: ${performance.entryType} ${performance.name} ${performance.duration}$lazyTime")
        performances.add(performance)
        dispatchPerformanceEvent(performance)
    }

    override fun addPerformanceListener(
        entryTypes: List<String>,
        performanceListener: PerformanceListener
    ) {
        listeners.add(entryTypes to performanceListener)
    }

    override fun getPerformanceList(): List<Performance> {
        // Returns the backing list itself, so callers see later additions.
        return performances
    }

    override fun removePerformanceListener(performanceListener: PerformanceListener) {
        // Removes every registration of this listener, including ones added with different entry
        // types.
        listeners.removeAll { it.second == performanceListener }
    }

    override fun traceEventEnd(performance: Performance) {
        // Pair the end event with its pending start event
        traceStarts.firstOrNull {
            // The first start with the same type and name wins; tag is compared only when the end
            // carries one, so an untagged end can match a tagged start.
            it.entryType == performance.entryType &&
                it.name == performance.name &&
                (performance.tag == null || it.tag == performance.tag)
        }?.apply {
            // Both start times fall back to 0 when null; e.g. start 1000 and end 1250 give 250,
            // and the record then keeps 1000 as its start.
            performance.duration = (performance.startTime ?: 0) - (startTime ?: 0)
            performance.startTime = startTime
            // Referrer fields are carried over only for navigation route events.
            if (performance.entryType == "navigation" && performance.name == "route") {
                performance.referrerPageId = referrerPageId
                performance.referrerPath = referrerPath
            }
            traceStarts.remove(this)
        }
        val lazyTime =
            performance.lazyLoadTime?.let {
                " lazyLoadTime:" + it.toLong()
            } ?: ""
        FLog.d("PerformanceManagerImpl", "trace event end: ${performance.entryType} ${performance.name} ${performance.duration}$lazyTime")
        // With no matching start, the duration is whatever the end record already held.
        addPerformance(performance)
    }

    override fun traceEventStart(performance: Performance) {
        FLog.d("PerformanceManagerImpl", "trace event start: ${performance.entryType} ${performance.name} ${performance.startTime}")

        traceStarts.add(performance)
    }

    private fun dispatchPerformanceEvent(performance: Performance) {
        listeners.forEach { (keys, listener) ->
            if (keys.contains(performance.entryType)) {
                // Each matching listener gets a one-element list.
                listener.onPerformanceEvents(listOf(performance))
            }
        }
        host.invokeAidlServerApi("onPerformanceEvent") {
            try {
                // A RemoteException is printed and not rethrown, so the log call below still runs.
                onPerformanceEvent(host.appId, gSon.toJson(performance))
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            null
        }
        LogDelegate.logPerformance(host.finAppInfo, performance)
    }

    override fun getPerformanceList(callback: FinCallback<List<Performance>>) {
        callback.onSuccess(performances)
    }
}
