package com.syvonix.lib.applet.api.worker

import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.service.j2v8.AppV8Executor
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject
import java.io.File

/**
 * One worker: its script (source, a path in the applet's folder) runs in a V8 runtime of its own
 * thread. The script has the global worker: worker.onMessage(listener) gets what the service
 * posts (postWorkerMessage), worker.postMessage(message) reaches the service as the event
 * onWorkerMessage, {workerId, ...message}.
 */
class Worker(private val host: Host, val workerId: Long, private val source: String, private val listener: WorkerListener) {

    interface WorkerListener {
        /** The worker's script has run. */
        fun onComplete()
    }

    private val executor = object : AppV8Executor(host.activity, MESSAGE_HANDLER) {
        override fun onV8Created(runtime: V8) {
            com.eclipsesource.v8.V8Object(runtime)
                .registerJavaMethod(this@Worker, "postMessage", "postMessage", arrayOf(String::class.java))
                .let { runtime.add("__worker", it); it.release() }
            runtime.executeScript(WORKER_SCRIPT)
            val file = File(host.activity.finAppletContainer.appDataSource.miniAppDir, source)
            try {
                (runtime.executeScript(file.readText(), source, 0) as? com.eclipsesource.v8.V8Object)?.release()
            } catch (e: Exception) {
                FLog.e(TAG, "worker $source failed", e)
            }
            MainHandler.getHandler().post { listener.onComplete() }
        }
    }

    fun start() {
        executor.start()
    }

    /** Hands param to the worker's onMessage listeners. */
    fun postMessage(param: JSONObject) {
        executor.invokeMessageHandler(param.toString())
    }

    /** Called by the worker's script (worker.postMessage). */
    fun postMessage(message: String) {
        val data = JSONObject(message).put("workerId", workerId).toString()
        MainHandler.getHandler().post { host.sendToServiceJSBridge("onWorkerMessage", data, 0) }
    }

    fun terminate() {
        executor.quit()
    }

    companion object {
        private const val TAG = "Worker"
        private const val MESSAGE_HANDLER = "__workerMessage"

        private const val WORKER_SCRIPT = """var worker = (function (g) {
  var listeners = [];
  g.$MESSAGE_HANDLER = function (args) {
    var message = JSON.parse(args[0]);
    listeners.forEach(function (listener) { listener(message); });
  };
  return {
    onMessage: function (listener) { listeners.push(listener); },
    postMessage: function (message) { __worker.postMessage(JSON.stringify(message)); }
  };
})(this);"""
    }
}
