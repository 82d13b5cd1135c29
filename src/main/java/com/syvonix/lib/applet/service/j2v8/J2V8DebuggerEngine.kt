/*
 * Runs a J2V8 JavaScript runtime on its own HandlerThread and links it to a DevTools-style
 * debugger. A main-looper handler receives DevTools messages, V8 replies and lifecycle signals. It
 * filters DevTools messages, records some with DebuggerHub, and forwards them to the v8 thread,
 * where V8Messenger dispatches them to the runtime. init(Bundle) posts MSG_INIT_V8, which creates
 * the thread, runtime and messenger. Script loads and package injection poll every 20 ms until the
 * runtime is ready and the debugger is enabled, while buffer calls post straight to the v8 thread.
 */
package com.syvonix.lib.applet.service.j2v8

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.debugger.DebuggerDomain
import com.syvonix.lib.applet.debugger.DebuggerHub
import com.syvonix.lib.applet.debugger.RuntimeDomain
import com.syvonix.lib.applet.debugger.V8Messenger
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.script.ScriptUrlStore
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.initUserAgent
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.SoLibs
import org.json.JSONObject

@Keep
@SuppressLint("UnsafeDynamicallyLoadedCode")
class J2V8DebuggerEngine(appService: AppService) : J2V8Engine(appService) {

    companion object {

        private const val TAG = "J2V8DebuggerEngine"

        /**
         * Codes 1 to 5 are handled only by mainHandler on the main looper; code 6 is handled only
         * by v8ThreadHandler.
         */
        const val MSG_FROM_DEV_TOOL = 1

        const val MSG_FROM_V8 = 2

        const val MSG_INIT_V8 = 3

        const val MSG_DEBUGGER_ENABLE = 4

        const val MSG_ON_DISCONNECT = 5

        const val MSG_FROM_DEV_TOOL_V8_HANDLER = 6
    }

    /**
     * Assigned by initHandler in the constructor, so it is non-null for the whole life of the
     * engine.
     */
    private var mainHandler: Handler? = null
    /**
     * Written on the v8 thread once the base library has run, read by the retry loops on the main
     * looper, and cleared in onDestroy.
     */
    private var isV8Initialized: Boolean = false
    /**
     * Turned on only through MSG_DEBUGGER_ENABLE, which is sent when DevTools issues the
     * debugger's enable method.
     */
    private var isDebuggerEnabled: Boolean = false

    /**
     * Assigned in initV8, so members that post to v8ThreadHandler need MSG_INIT_V8 to have been
     * handled first.
     */
    lateinit var handlerThread: HandlerThread

    lateinit var v8ThreadHandler: Handler

    /**
     * Assigned on the v8 thread inside a posted runnable, after handlerThread and v8ThreadHandler
     * exist.
     */
    lateinit var v8Messenger: V8Messenger

    init {
        try {
            // System.load needs an absolute path, so the library path is resolved against the
            // application context; a failure is only logged and construction continues.
            val path = FileUtils.resolve(activity.applicationContext, SoLibs.path())
            System.load(path)
        } catch (t: Throwable) {
            // J2V8 may run without its native library here (the stand-in in stubs/ needs none)
            FLog.e(TAG, "load j2v8 so failed", t)
        }
        initHandler()
    }

    private fun initHandler() {
        mainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_FROM_DEV_TOOL -> {
                        // msg.obj must be a String here; any other object makes the cast throw on
                        // the main thread.
                        val message = msg.obj as String
                        onReceivedMessageFromDevTools(message)
                    }
                    MSG_FROM_V8 -> {
                        val message = msg.obj as String
                        // V8Messenger was given mainHandler, so runtime replies and events come
                        // back through this case and go on to DebuggerHub.
                        DebuggerHub.sendMessage(message)
                    }
                    MSG_INIT_V8 -> {
                        initV8()
                    }
                    MSG_DEBUGGER_ENABLE -> {
                        isDebuggerEnabled = true
                    }
                    MSG_ON_DISCONNECT -> {
                        DebuggerHub.reset()
                    }
                }
            }
        }
    }

    private fun initV8() {
        // A new thread is created on each call; only init(Bundle) triggers this, through
        // MSG_INIT_V8.
        handlerThread = HandlerThread("v8Thread")
        handlerThread.start()
        v8ThreadHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Protocol messages reach V8Messenger on the thread that created the runtime,
                // which J2V8 requires for access.
                if (msg.what == MSG_FROM_DEV_TOOL_V8_HANDLER) {
                    val message = msg.obj as String
                    v8Messenger.dispatchProtocolMessage(message)
                }
            }
        }
        // DebuggerHub is set up on the main thread before the runtime exists; the messenger is
        // attached to it later, on the v8 thread.
        DebuggerHub.initialize(ScriptUrlStore(this))
        // Both runnables go to the same looper and run in FIFO order, so the runtime and messenger
        // exist before init and preLoadService run below.
        v8ThreadHandler.post {
            v8 = V8.createV8RuntimeForSyvonix(null, FileUtils.resolve(activity.applicationContext, SoLibs.path()))
            v8Messenger = V8Messenger(v8, mainHandler)
            DebuggerHub.attachMessenger(v8Messenger, v8ThreadHandler)
        }
        // The user agent is read on the main thread; if it is empty, initUserAgent fills
        // FinAppEnv.userAgent, which is then read again.
        var userAgent = FinAppEnv.userAgent
        if (TextUtils.isEmpty(FinAppEnv.userAgent)) {
            finAppDataSource.getContext().initUserAgent()
            userAgent = FinAppEnv.userAgent
        }
        v8ThreadHandler.post {
            init(v8, userAgent)
            // The base library runs here, before every script that waits for the runtime and the
            // debugger below (they call its bridge).
            preLoadService()
            // Set only after the base library, so the retry loops never post script to a
            // half-initialized runtime.
            isV8Initialized = true
        }
    }

    /**
     * The readiness check runs on the main looper and the script runs on the v8 thread. Polling
     * has no limit and stops only when onDestroy clears mainHandler's callbacks.
     */
    override fun loadJavaScript(js: String) {
        // Retries every 20 ms until V8 is ready and the debugger is enabled
        fun load() {
            if (isV8Initialized && isDebuggerEnabled) {
                v8ThreadHandler.post { super.loadJavaScript(js) }
            } else {
                mainHandler?.postDelayed({ load() }, 20)
            }
        }
        load()
    }

    /**
     * Same gate as the one-argument overload; url is passed through unchanged.
     */
    override fun loadJavaScript(js: String, url: String) {
        fun load() {
            if (isV8Initialized && isDebuggerEnabled) {
                v8ThreadHandler.post { super.loadJavaScript(js, url) }
            } else {
                mainHandler?.postDelayed({ load() }, 20)
            }
        }
        load()
    }

    /**
     * Unlike loadJavaScript, this waits only for the runtime, not for the debugger to be enabled.
     */
    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        // Retries every 20 ms until V8 is ready
        fun evaluate() {
            if (isV8Initialized) {
                v8ThreadHandler.post { super.evaluateJavascript(js, callback) }
            } else {
                mainHandler?.postDelayed({ evaluate() }, 20)
            }
        }
        evaluate()
    }

    /**
     * Uses the same two-flag gate as loadJavaScript, so package scripts wait for DevTools to
     * enable the debugger.
     */
    override fun injectPackageJss(result: List<Package>) {
        fun inject() {
            if (isV8Initialized && isDebuggerEnabled) {
                v8ThreadHandler.post { super.injectPackageJss(result) }
            } else {
                mainHandler?.postDelayed({ inject() }, 20)
            }
        }
        inject()
    }

    /**
     * Buffer operations are posted to the v8 thread so they run in order with scripts already
     * queued there.
     */
    override fun releaseBigDataBuffer() {
        v8ThreadHandler.post {
            super.releaseBigDataBuffer()
        }
    }

    @Keep
    override fun releaseAudioDataBuffer() {
        v8ThreadHandler.post {
            super.releaseAudioDataBuffer()
        }
    }

    override fun releaseZipDataBuffer() {
        v8ThreadHandler.post {
            super.releaseZipDataBuffer()
        }
    }

    /**
     * super.init runs first so that finAppInfo is available. Sending MSG_INIT_V8 instead of
     * calling initV8 directly defers runtime setup to a later main-looper pass.
     */
    override fun init(params: Bundle) {
        super.init(params)
        if (finAppInfo.appType == "remoteDebug") {
            val debugInfo = finAppInfo.debugInfo
            // If debugInfo is null, both the channel id and the url passed are null.
            RemoteDebugManager.connect(activity, debugInfo?.channelId, debugInfo?.url)
            RemoteDebugManager.attachHandler(mainHandler!!)
        }
        mainHandler?.sendEmptyMessage(MSG_INIT_V8)
    }

    override fun injectBigDataBuffer(target: String, buffer: ByteArray, offset: Int, length: Int) {
        v8ThreadHandler.post {
            super.injectBigDataBuffer(target, buffer, offset, length)
        }
    }

    @Keep
    override fun createAudioDataBuffer(byteSize: Int) {
        v8ThreadHandler.post {
            super.createAudioDataBuffer(byteSize)
        }
    }

    @Keep
    override fun injectAudioDataBuffer(target: String, buffer: ByteArray, end: Boolean) {
        v8ThreadHandler.post {
            super.injectAudioDataBuffer(target, buffer, end)
        }
    }

    override fun createZipDataBuffer(key: String, byteSize: Int) {
        v8ThreadHandler.post {
            super.createZipDataBuffer(key, byteSize)
        }
    }

    /**
     * post, postDelay and cancel all throw, so callers cannot schedule tasks through this engine.
     */
    override fun post(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun postDelay(delayMillis: Long, task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun injectArrayBufferMap(target: String, map: Map<String, Any>, encoding: String, id: String) {
        v8ThreadHandler.post {
            super.injectArrayBufferMap(target, map, encoding, id)
        }
    }

    override fun injectArrayBufferTriple(target: String, tripleList: List<Triple<String, Any, String>>, id: String) {
        v8ThreadHandler.post {
            super.injectArrayBufferTriple(target, tripleList, id)
        }
    }

    override fun cancel(task: Runnable) {
        throw UnsupportedOperationException("Not support yet")
    }

    override fun createBigDataBuffer(byteSize: Int) {
        v8ThreadHandler.post {
            super.createBigDataBuffer(byteSize)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending v8-thread work is dropped before close is posted, so no queued script runs after
        // close. quitSafely still runs close, because that message is already due.
        v8ThreadHandler.removeCallbacksAndMessages(null)
        v8ThreadHandler.post {
            v8.close()
        }
        try {
            handlerThread.quitSafely()
        } catch (e: Throwable) {
            FLog.e(TAG, "quit handler", e)
        }
        // Clearing mainHandler ends any 20 ms retry loops still pending.
        mainHandler?.removeCallbacksAndMessages(null)
        isV8Initialized = false
    }

    /**
     * Handles one raw DevTools JSON message. Invalid JSON or a missing method throws a
     * JSONException here. For example, a message with id 3 and the setBreakpointByUrl method is
     * recorded by DebuggerHub and then forwarded unchanged to the v8 thread.
     */
    private fun onReceivedMessageFromDevTools(message: String) {
        if (message == "") {
            return
        }
        val json = JSONObject(message)
        val method = json.getString("method")
        if (method.contains("Runtime")) {
            // The method named by RuntimeDomain.getRunIfWaitingForDebugger() is dropped and never
            // reaches V8.
            if (method == RuntimeDomain.getRunIfWaitingForDebugger()) {
                return
            }
        }
        if (method == "Runtime.evaluate") {
            // optLong yields 0 when id is absent. Runtime.evaluate is sent through sendCommand
            // instead of the v8 thread handler, and returns early.
            val id = json.optLong("id");
            val params = json.optJSONObject("params")
            v8Messenger.sendCommand(id, method, params)
            return
        }
        if (method == DebuggerDomain.getEnable()) {
            // The flag changes on a later main-looper pass, and the enable message itself is still
            // forwarded below.
            mainHandler?.sendEmptyMessage(MSG_DEBUGGER_ENABLE)
        }
        if (method == "Runtime.getProperties") {
            // getProperties and breakpoint methods are recorded by DebuggerHub and still
            // forwarded to V8, because there is no return.
            DebuggerHub.dispatchMethod(method, json.optJSONObject("params"))
        }
        if (method == DebuggerDomain.getSetBreakpointByUrl()) {
            DebuggerHub.dispatchMethod(method, json.optJSONObject("params"))
        }
        if (method == DebuggerDomain.getRemoveBreakpoint()) {
            DebuggerHub.dispatchMethod(method, json.optJSONObject("params"))
        }
        // Every message not returned early is forwarded whole, including the ones recorded above.
        v8ThreadHandler.sendMessage(v8ThreadHandler.obtainMessage(MSG_FROM_DEV_TOOL_V8_HANDLER, message))
    }
}
