package com.syvonix.lib.applet.api.worker

import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.worker.Worker.WorkerListener
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.isNullOrEmpty
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class WorkerModule(host: Host) : ApiModule(host.activity) {

    /**
     * Creation is deferred until the first worker call, and the initializer sets
     * managerInitialized before WorkerManager.create runs, so onDestroy can tell whether a manager
     * exists without creating one.
     */
    private val workerManagerLazy = lazy {
        managerInitialized = true
        WorkerManager.create(host)
    }
    /**
     * Written only by the lazy initializer above; while it is false, no WorkerManager has been
     * created for this module.
     */
    private var managerInitialized = false

    /**
     * These are the event names routed to onInvokeAsync below.
     */
    override fun apis(): Array<String> {
        return arrayOf("createWorker", "postWorkerMessage", "terminateWorker")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only tear down the manager if it was ever created
        if (managerInitialized) {
            workerManager.destroy()
        }
    }

    override fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiCallback) {
        FLog.d("WorkerModule", "onInvokeAsync event=$event param=$param")

        // A null event returns without calling the callback at all, so the caller gets neither
        // success nor failure.
        if (event == null) return

        when (event) {
            "createWorker" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }

                // Gives the compiler a non-null param for the JSONObject calls below.
                if (param == null) throw NullPointerException()

                // JSONObject.opt returns null for a missing key, which is rejected here; optLong
                // and optString below would otherwise silently fall back to 0 or an empty string.
                if (param.opt("workerId") == null || param.opt("source") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                val workerId = param.optLong("workerId")
                val source = param.optString("source")
                val manager = workerManager
                // Success is not reported here; it arrives later when the manager calls
                // WorkerCallback.onComplete.
                manager.createWorker(workerId, source, WorkerCallback(callback, event))
            }

            "terminateWorker" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail()
                    return
                }

                if (param == null) throw NullPointerException()

                if (param.opt("workerId") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                val workerId = param.optLong("workerId")
                workerManager.terminateWorker(workerId)
                // Success is reported as soon as terminateWorker returns, without first looking
                // the worker up.
                callback.onSuccess(apiOk(event))
            }

            "postWorkerMessage" -> {
                if (param.isNullOrEmpty()) {
                    callback.onFail()
                    return
                }

                if (param == null) throw NullPointerException()

                if (param.opt("workerId") == null) {
                    callback.onFail(apiFail("param invalid"))
                    return
                }
                val workerId = param.optLong("workerId")
                val worker = workerManager.getWorker(workerId)
                if (worker == null) {
                    callback.onFail(apiFail(event, "worker not exist"))
                    return
                }
                // The whole param object, workerId included, is forwarded to the worker.
                worker.postMessage(param)
                callback.onSuccess(apiOk(event))
            }
        }
    }

    /**
     * Adapts the manager's WorkerListener to the pending ApiCallback, keeping the event name so
     * the success result carries "createWorker".
     */
    private class WorkerCallback(private val callback: ApiCallback, private val event: String) : WorkerListener {
        override fun onComplete() {
            callback.onSuccess(apiOk(event))
        }
    }

    /**
     * Every read goes through the lazy value, so the first access creates the manager and sets
     * managerInitialized.
     */
    private val workerManager: WorkerManager
        get() {
            return workerManagerLazy.value
        }
}
