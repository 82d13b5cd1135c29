/*
 * Lets script code switch system memory-trim notifications on and off through the onMemoryWarning
 * event. Each trim is relayed to the service bridge as onMemoryWarningCallback with a coarse
 * level. The callbacks object is created lazily on first registration, and the registered flag
 * makes registration and removal idempotent, so repeated enable or disable calls are harmless.
 * onDestroy removes the registration so the activity stops calling into a destroyed module.
 */
package com.syvonix.lib.applet.api.memory

import android.content.ComponentCallbacks2
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

internal class MemoryWarningModule(private val host: Host) : BaseApi(host.activity) {

    companion object {
        private const val TAG = "MemoryWarningModule"
    }

    private val callbacksLazy = lazy {
        MemoryWarningCallbacks()
    }
    /**
     * Guards against registering the same callbacks twice or unregistering ones that were never
     * added.
     */
    private var registered = false

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "event: $event   param: $param ")
        when (event) {
            "onMemoryWarning" -> {
                // A missing enable reads as false and therefore disables notifications; success is
                // reported either way.
                val enable = param.optBoolean("enable")
                if (enable) {
                    register()
                } else {
                    unregister()
                }
                callback.onSuccess(null)
            }
        }
    }

    override fun apis(): Array<String> {
        return arrayOf(
            "onMemoryWarning"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister()
    }

    private fun register() {
        if (!registered) {
            host.activity.registerComponentCallbacks(memoryWarningCallbacks)
            registered = true
        }
    }

    private fun unregister() {
        // Because registered is checked first, the lazy callbacks object is never built just to be
        // removed.
        if (registered) {
            host.activity.unregisterComponentCallbacks(memoryWarningCallbacks)
            registered = false
        }
    }

    private val memoryWarningCallbacks
        get() = callbacksLazy.value

    private inner class MemoryWarningCallbacks : ComponentCallbacksAdapter() {

        override fun onTrimMemory(level: Int) {
            FLog.d(TAG, "onTrimMemory: $level")
            // 将系统内存级别归并为 5、10、15 三档
            val newLevel =
                if (level <= ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
                } else if (level <= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                } else {
                    ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                }
            // Any level above 10, including background levels such as 20 or 80, is reported as 15,
            // while 10 stays 10 and 5 stays 5.
            val eventResult = JSONObject()
            eventResult.put("level", newLevel)
            // Sends the JSON text {"level": n} to the service side under the
            // onMemoryWarningCallback name.
            host.sendToServiceJSBridge(
                "onMemoryWarningCallback",
                eventResult.toString(),
                0
            )
        }
    }

}
