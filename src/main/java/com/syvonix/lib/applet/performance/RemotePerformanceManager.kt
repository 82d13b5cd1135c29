/*
 * Implements the same performance API from outside the applet process by sending each record, as
 * JSON, to the applet process for appId through AppletLauncher. Plain additions are sent with an
 * empty marker and trace halves with "start" or "end". When no applet process exists, the event is
 * logged and dropped. Listeners are held only in this object and are notified only through
 * dispatchToListeners. The synchronous list is always empty, while the callback variant fetches
 * the list over IPC.
 */
package com.syvonix.lib.applet.performance

import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.AppletLauncher
import com.syvonix.lib.applet.ipc.IpcCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.sdk.model.Performance
import com.google.gson.reflect.TypeToken

class RemotePerformanceManager(private val appId: String) :
    IAppletPerformanceManager {

    /**
     * Registrations in the order added; dispatchToListeners notifies them in that order.
     */
    private val listeners: ArrayList<Pair<List<String>, PerformanceListener>> =
        arrayListOf()

    /**
     * Nothing else in this class calls this, so listeners hear only what is passed in here.
     */
    fun dispatchToListeners(performance: Performance) {
        listeners.forEach { (keys, listener) ->
            if (keys.contains(performance.entryType)) {
                listener.onPerformanceEvents(listOf(performance))
            }
        }
    }

    override fun addPerformance(performance: Performance) {
        val json = gSon.toJson(performance)

        AppletLauncher.callInAppletProcess(
            appId,
            { process ->
                AppletLauncher.sendPerformance(process, "", json)
            },
            {
                FLog.e("MainPerformance", "traceEvent no process")
            })
    }

    override fun addPerformanceListener(
        entryTypes: List<String>,
        performanceListener: PerformanceListener
    ) {
        listeners.add(entryTypes to performanceListener)
    }

    override fun getPerformanceList(): List<Performance> {
        // Always empty here; the callback overload asks the applet process.
        return emptyList()
    }

    override fun removePerformanceListener(performanceListener: PerformanceListener) {
        listeners.removeAll {
            it.second == performanceListener
        }
    }

    override fun traceEventEnd(performance: Performance) {
        val json = gSon.toJson(performance)

        AppletLauncher.callInAppletProcess(
            appId,
            { process ->
                AppletLauncher.sendPerformance(process, "end", json)
            },
            {
                FLog.e("MainPerformance", "traceEventEnd no process")
            })
    }

    override fun traceEventStart(performance: Performance) {
        val json = gSon.toJson(performance)

        AppletLauncher.callInAppletProcess(
            appId,
            { process ->
                AppletLauncher.sendPerformance(process, "start", json)
            },
            {
                FLog.e("MainPerformance", "traceEventStart no process")
            })
    }

    override fun getPerformanceList(
        callback: FinCallback<List<Performance>>
    ) {
        AppletLauncher.callInAppletProcess(
            appId,
            { process ->
                AppletLauncher.getPerformanceList(process, object : IpcCallback.Stub() {
                    override fun onError(code: Int, message: String) {
                        callback.onError(code, message)
                    }

                    override fun onSuccess(result: String) {
                        // TypeToken keeps the generic element type, so Gson builds Performance
                        // objects rather than maps.
                        val listType = object : TypeToken<List<Performance>>() {}.type
                        val list = gSon.fromJson<List<Performance>>(result, listType)
                        callback.onSuccess(list)
                    }

                    // A cancelled call never reaches the caller's callback.
                    override fun onCancel() {
                    }
                })
            },
            {
                // The caller gets code -1 when no applet process is available.
                callback.onError(-1, "no applet process")
            })
    }
}
