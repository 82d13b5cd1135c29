/*
 * Runs JavaScript on a V8 runtime that belongs to a separate executor, not on the caller's thread.
 * init picks a game or app executor. When that executor reports a new runtime through onV8Created,
 * setupRuntime registers the Java method messageHandler, initializes the superclass with the
 * runtime and user agent, and sets the ready flag. Scripts go to the executor through
 * invokeMessageHandler, and MessageHandler handles the "executeScript" and "add" commands. Results
 * and retries before the runtime is ready both go through EngineHandler, and buffer operations are
 * posted to the executor as tasks.
 */
package com.syvonix.lib.applet.service.j2v8

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.page.view.webview.initUserAgent
import com.syvonix.lib.applet.service.AppService

@Keep
class J2V8AsyncEngine(appService: AppService) : J2V8Engine(appService) {

    companion object {
        private const val TAG = "J2V8AsyncEngine"
        /**
         * Message code for handing a script result back to the ValueCallback stored under its id.
         */
        private const val MSG_POST_MESSAGE_VALUE_CALLBACK = 1
    }

    private lateinit var v8Executor: V8Executor
    /**
     * Maps a callback's hashCode string to the callback. An entry is removed when its result is
     * delivered, and all entries are dropped in onDestroy.
     */
    private lateinit var postMessageValueCallbacks: MutableMap<String, ValueCallback<String>>
    /**
     * Set only inside setupRuntime. The retry loops check it before sending any script.
     */
    private var isV8Initialized: Boolean = false
    /**
     * Handler() takes the Looper of the thread that calls init, so retries and callback answers
     * run on that thread.
     */
    private lateinit var handler: EngineHandler

    override fun init(params: Bundle) {
        super.init(params)
        postMessageValueCallbacks = mutableMapOf()
        handler = EngineHandler(this)
        // The user agent is filled in from the context when empty, so the runtime gets a real
        // value.
        if (TextUtils.isEmpty(FinAppEnv.userAgent)) {
            finAppDataSource.getContext().initUserAgent()
        }
        val userAgent = FinAppEnv.userAgent
        // The Java callback is registered before the superclass init, and the ready flag is set
        // before preLoadService. Any evaluateJavascript or loadJavaScript reached from preloading
        // therefore runs at once instead of entering the retry loop.
        val setupRuntime: V8.() -> Unit = {
            registerJavaMethod(
                MessageHandler(this@J2V8AsyncEngine),
                "messageHandler",
                "messageHandler",
                arrayOf(V8Array::class.java)
            )
            this@J2V8AsyncEngine.init(this, userAgent)
            isV8Initialized = true
            preLoadService()
        }
        // A missing "isGame" flag counts as false and selects AppV8Executor. Both variants run the
        // same setupRuntime on the runtime they create.
        v8Executor = if (params.getBoolean("isGame", false)) {
            object : GameV8Executor(activity, "messageHandler") {
                override fun onV8Created(runtime: V8) {
                    runtime.setupRuntime()
                }
            }
        } else {
            object : AppV8Executor(activity, "messageHandler") {
                override fun onV8Created(runtime: V8) {
                    runtime.setupRuntime()
                }
            }
        }
        // setupRuntime and the ready flag depend on the executor calling onV8Created after it
        // starts.
        v8Executor.start()
    }

    /**
     * Scheduling is fully delegated, so tasks run on the executor's own schedule and thread.
     */
    override fun cancel(task: Runnable) {
        v8Executor.cancel(task)
    }

    override fun post(task: Runnable) {
        v8Executor.post(task)
    }

    override fun postDelay(delayMillis: Long, task: Runnable) {
        v8Executor.postDelayed(delayMillis, task)
    }

    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        // A blank script never reaches V8, and the callback is answered with null right away on
        // the calling thread.
        if (js.isBlank()) {
            callback?.onReceiveValue(null)
            return
        }
        val executeScriptTask = {
            try {
                if (callback == null) {
                    v8Executor.invokeMessageHandler("executeScript", js)
                } else {
                    // The id travels as the third command argument and returns in the result
                    // message, where it finds this callback again.
                    val valueCallbackId = callback.hashCode().toString()
                    postMessageValueCallbacks[valueCallbackId] = callback
                    v8Executor.invokeMessageHandler("executeScript", js, valueCallbackId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Retry every 20 ms until the V8 runtime has been initialized
        var doExecuteScript: () -> Unit = {}
        // The variable is declared first so the lambda can refer to itself when it reposts. For
        // example, if the runtime becomes ready at 45 ms, the checks at 0, 20 and 40 ms repost,
        // and the script is sent at about 60 ms.
        doExecuteScript = {
            if (isV8Initialized) {
                executeScriptTask()
            } else {
                handler.postDelayed({ doExecuteScript() }, 20)
            }
        }
        doExecuteScript()
    }

    /**
     * Uses the same 20 ms readiness retry as evaluateJavascript, with no result callback.
     */
    override fun loadJavaScript(js: String) {
        val loadScriptTask = {
            try {
                v8Executor.invokeMessageHandler("executeScript", js)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var doLoadScript: () -> Unit = {}
        doLoadScript = {
            if (isV8Initialized) {
                loadScriptTask()
            } else {
                handler.postDelayed({ doLoadScript() }, 20)
            }
        }
        doLoadScript()
    }

    /**
     * Does the same as the single-argument overload.
     */
    override fun loadJavaScript(js: String, url: String) {
        val loadScriptTask = {
            try {
                v8Executor.invokeMessageHandler("executeScript", js)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var doLoadScript: () -> Unit = {}
        doLoadScript = {
            if (isV8Initialized) {
                loadScriptTask()
            } else {
                handler.postDelayed({ doLoadScript() }, 20)
            }
        }
        doLoadScript()
    }

    /**
     * The executor stops first. Pending callbacks are then dropped so none fire, queued retries
     * and result messages are removed, and the ready flag is reset so later retries would wait
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        v8Executor.quit()
        postMessageValueCallbacks.clear()
        handler.removeCallbacksAndMessages(null)
        isV8Initialized = false
    }

    override fun createBigDataBuffer(byteSize: Int) {
        // Posting makes the superclass work run as an executor task, in order with scripts sent
        // there.
        v8Executor.post(Runnable { super.createBigDataBuffer(byteSize) })
    }

    override fun injectBigDataBuffer(target: String, buffer: ByteArray, offset: Int, length: Int) {
        v8Executor.post(Runnable { super.injectBigDataBuffer(target, buffer, offset, length) })
    }

    override fun releaseBigDataBuffer() {
        v8Executor.post(Runnable { super.releaseBigDataBuffer() })
    }

    override fun createZipDataBuffer(key: String, byteSize: Int) {
        v8Executor.post(Runnable { super.createZipDataBuffer(key, byteSize) })
    }

    override fun releaseZipDataBuffer() {
        v8Executor.post(Runnable { super.releaseZipDataBuffer() })
    }

    @Keep
    override fun createAudioDataBuffer(byteSize: Int) {
        v8Executor.post(Runnable { super.createAudioDataBuffer(byteSize) })
    }

    @Keep
    override fun releaseAudioDataBuffer() {
        v8Executor.post(Runnable { super.releaseAudioDataBuffer() })
    }

    @Keep
    override fun injectAudioDataBuffer(target: String, buffer: ByteArray, end: Boolean) {
        v8Executor.post(Runnable { super.injectAudioDataBuffer(target, buffer, end) })
    }

    override fun injectArrayBufferTriple(
        target: String,
        tripleList: List<Triple<String, Any, String>>,
        id: String
    ) {
        v8Executor.post(Runnable { super.injectArrayBufferTriple(target, tripleList, id) })
    }

    override fun injectArrayBufferMap(
        target: String,
        map: Map<String, Any>,
        encoding: String,
        id: String
    ) {
        v8Executor.post(Runnable { super.injectArrayBufferMap(target, map, encoding, id) })
    }

    /**
     * Called from JavaScript with one array of arguments. It reads the engine's handler and v8 on
     * every call, so it always uses the current runtime.
     */
    @Keep
    class MessageHandler(private val engine: J2V8AsyncEngine) {
        private val handler: EngineHandler
            get() = engine.handler
        private val v8: V8
            get() = engine.v8

        @Keep
        fun messageHandler(v8Array: V8Array) {
            val paramCount = v8Array.length()
            // Index 0 holds the command name, and the arguments that follow depend on it.
            val cmd = v8Array[0]

            // "add" sets a global property named by index 1 to the value at index 2. Values of
            // types not listed, such as Long, are ignored.
            if (cmd == "add") {
                if (paramCount < 3) {
                    return
                }
                val key = v8Array[1]?.toString() ?: return
                val data = v8Array[2] ?: return
                when (data) {
                    is V8Object -> {
                        v8.add(key, data)
                        // The V8Object handle from the argument array is released once V8 has
                        // stored the value.
                        data.release()
                    }
                    is String -> v8.add(key, data)
                    is Int -> v8.add(key, data)
                    is Double -> v8.add(key, data)
                    is Boolean -> v8.add(key, data)
                }
            } else if (cmd == "executeScript") {
                // "executeScript" takes the script at index 1 and an optional callback id at index
                // 2.
                if (paramCount < 2) {
                    return
                }
                val script = v8Array[1]?.toString()
                if (script.isNullOrBlank()) {
                    return
                }
                val result: Any?
                try {
                    // If the script throws, the error is printed and a registered callback is
                    // answered with null.
                    result = v8.executeScript(script)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed script still answers its callback, with a null result, so it is not
                    // left waiting.
                    val failedCallbackId = if (paramCount > 2) v8Array[2]?.toString() else null
                    if (!failedCallbackId.isNullOrBlank()) {
                        val message = mapOf<String, Any?>("valueCallbackId" to failedCallbackId, "result" to null)
                        handler.obtainMessage(MSG_POST_MESSAGE_VALUE_CALLBACK, message).sendToTarget()
                    }
                    return
                }
                // With no id argument the result is discarded, and only its V8 handle is released.
                if (paramCount <= 2) {
                    (result as? V8Object)?.release()
                    return
                }
                val valueCallbackId = v8Array[2]?.toString()
                if (valueCallbackId.isNullOrBlank()) {
                    (result as? V8Object)?.release()
                    return
                }
                // Arrays are turned into JSON text with the runtime's own JSON.stringify, so [1,2]
                // arrives as "[1,2]". Other values use toString, so an Integer 3 becomes "3".
                if (result is V8Array) {
                    val parser = v8.getObject("JSON")
                    val arguments = V8Array(v8).push(result)
                    val resultValue = parser.executeFunction("stringify", arguments)?.toString()
                    val message = mapOf<String, Any?>("valueCallbackId" to valueCallbackId, "result" to resultValue)
                    // The result is sent through the handler, so the callback runs on the
                    // handler's thread rather than the V8 thread.
                    handler.obtainMessage(MSG_POST_MESSAGE_VALUE_CALLBACK, message).sendToTarget()
                    parser.release()
                    arguments.release()
                } else {
                    val resultValue = result?.toString()
                    val message = mapOf<String, Any?>("valueCallbackId" to valueCallbackId, "result" to resultValue)
                    handler.obtainMessage(MSG_POST_MESSAGE_VALUE_CALLBACK, message).sendToTarget()
                }
                (result as? V8Object)?.release()
            }
        }
    }

    /**
     * Runs on the thread that created it and passes script results to the stored callbacks.
     */
    private class EngineHandler(private val engine: J2V8AsyncEngine) : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_POST_MESSAGE_VALUE_CALLBACK -> {
                    (msg.obj as? Map<String, Any?>)?.let { map ->
                        val valueCallbackId = map["valueCallbackId"] as String?
                        engine.postMessageValueCallbacks.remove(valueCallbackId)?.onReceiveValue(map["result"] as String?)
                    }
                }
            }
        }
    }
}
