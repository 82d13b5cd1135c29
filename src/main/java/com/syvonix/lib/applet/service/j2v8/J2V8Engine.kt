package com.syvonix.lib.applet.service.j2v8

import android.os.Bundle
import android.webkit.ValueCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.service.IJSEngine
import com.syvonix.lib.applet.service.ServiceJSCore
import com.syvonix.lib.applet.service.j2v8.timer.ScheduledTask
import com.syvonix.lib.applet.service.j2v8.timer.TimerScheduler
import com.syvonix.lib.applet.utils.MainHandler
import java.io.File
import kotlin.math.max

/**
 * Runs an applet's service in a V8 runtime. init(v8, userAgent) gives the runtime what a browser
 * would: navigator.userAgent, console, timers (on TimerScheduler), and the native bridge
 * ServiceJSCore. The base members run on the calling thread; subclasses call them on the
 * runtime's thread.
 */
abstract class J2V8Engine(val appService: AppService) : IJSEngine {

    lateinit var v8: V8

    val activity: FinAppHomeActivity
        get() = appService.activity

    val finAppDataSource: AppDataSource
        get() = appService.activity.finAppletContainer.appDataSource

    val finAppInfo: FinAppInfo
        get() = finAppDataSource.finAppInfo

    override val isEnableAppletDebug: Boolean
        get() = finAppInfo.appType == "remoteDebug"

    private val serviceJSCore by lazy { ServiceJSCore(appService, this) }
    private val timerScheduler = TimerScheduler()
    private var bigDataBuffer: ByteArray? = null
    private var zipDataBuffer: Pair<String, ByteArray>? = null
    private var audioDataBuffer: java.io.ByteArrayOutputStream? = null

    override fun init(params: Bundle) {
    }

    fun init(v8: V8, userAgent: String?) {
        this.v8 = v8
        v8.addAndRelease("navigator", V8Object(v8).add("userAgent", userAgent ?: ""))
        val console = V8Object(v8)
        listOf("log", "info", "warn", "error", "debug").forEach {
            console.registerJavaMethod(Console(it), "log", it, arrayOf(V8Array::class.java))
        }
        v8.addAndRelease("console", console)
        v8.executeScript(CONSOLE_SCRIPT)
        v8.addAndRelease("__timers", V8Object(v8)
            .registerJavaMethod(Timers(), "schedule", "schedule", arrayOf(Int::class.java, Double::class.java, Boolean::class.java))
            .registerJavaMethod(Timers(), "cancel", "cancel", arrayOf(Int::class.java)))
        v8.executeScript(TIMERS_SCRIPT)
        val core = serviceJSCore
        v8.addAndRelease(ServiceJSCore.NAME, V8Object(v8)
            .registerJavaMethod(core, "invokeHandler", "invokeHandler", arrayOf(String::class.java, String::class.java, String::class.java))
            .registerJavaMethod(core, "publishHandler", "publishHandler", arrayOf(String::class.java, String::class.java, String::class.java)))
    }

    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        val result = try {
            v8.executeScript(js).let { value -> value?.toString().also { (value as? V8Object)?.release() } }
        } catch (e: Exception) {
            FLog.e(TAG, "evaluateJavascript failed", e)
            null
        }
        callback?.let { MainHandler.getHandler().post { it.onReceiveValue(result) } }
    }

    override fun loadJavaScript(js: String) {
        loadJavaScript(js, "script")
    }

    open fun loadJavaScript(js: String, url: String) {
        runScript(js, url)
    }

    private fun runScript(js: String, url: String) {
        try {
            (v8.executeScript(js, url, 0) as? V8Object)?.release()
        } catch (e: Exception) {
            FLog.e(TAG, "script $url failed", e)
        }
    }

    override fun loadJsFile(scriptPath: String): String {
        val file = File(scriptPath)
        if (!file.isFile) return ""
        val js = file.readText()
        loadJavaScript(js, file.name)
        return js
    }

    /**
     * Called on the runtime's thread as it is set up (J2V8AsyncEngine, J2V8DebuggerEngine): the
     * base library runs at once, ahead of the applet's scripts queued for the runtime, which call
     * its bridge.
     */
    override fun preLoadService() {
        val file = File(finAppDataSource.frameworkDir, "service.js")
        if (file.isFile) runScript(file.readText(), file.name)
    }

    override fun loadService() {
        val dir = finAppDataSource.miniAppDir
        loadJsFile(File(dir, "common.app.js").path)
        loadJsFile(File(dir, "appservice.app.js").path)
    }

    override fun loadGameService() {
        loadJsFile(File(finAppDataSource.miniAppDir, "game.js").path)
    }

    override fun loadPackageJs(packages: List<Package>, callback: ValueCallback<String>) {
        injectPackageJss(packages)
        post(Runnable {
            MainHandler.getHandler().post { callback.onReceiveValue(packages.joinToString(",") { it.name.orEmpty() }) }
        })
    }

    open fun injectPackageJss(result: List<Package>) {
        result.forEach { loadJsFile(File(finAppDataSource.miniAppDir, "${it.name}_appservice.app.js").path) }
    }

    override fun invoke(event: String?, data: String?, callbackId: String?) {
        if (event != null) serviceJSCore.invoke(event, data, callbackId)
    }

    override fun setWebViewBackgroundColor(color: Int) {
        // A V8 service has no view to colour.
    }

    override fun onDestroy() {
        timerScheduler.cancelAll()
        releaseBigDataBuffer()
        releaseZipDataBuffer()
        releaseAudioDataBuffer()
    }

    open fun createBigDataBuffer(byteSize: Int) {
        bigDataBuffer = ByteArray(byteSize)
    }

    /** Copies buffer into the big data buffer at offset; once length bytes are in, target holds them as an ArrayBuffer. */
    open fun injectBigDataBuffer(target: String, buffer: ByteArray, offset: Int, length: Int) {
        val data = bigDataBuffer ?: return
        buffer.copyInto(data, offset, 0, minOf(buffer.size, data.size - offset))
        if (offset + buffer.size >= length) {
            v8.addAndRelease(target, toArrayBuffer(data.copyOf(length)))
        }
    }

    open fun releaseBigDataBuffer() {
        bigDataBuffer = null
    }

    open fun createZipDataBuffer(key: String, byteSize: Int) {
        zipDataBuffer = key to ByteArray(byteSize)
    }

    open fun releaseZipDataBuffer() {
        zipDataBuffer = null
    }

    open fun createAudioDataBuffer(byteSize: Int) {
        audioDataBuffer = java.io.ByteArrayOutputStream(byteSize)
    }

    /** Appends buffer to the audio data; at the end, target holds all of it as an ArrayBuffer. */
    open fun injectAudioDataBuffer(target: String, buffer: ByteArray, end: Boolean) {
        val data = audioDataBuffer ?: return
        data.write(buffer)
        if (end) {
            v8.addAndRelease(target, toArrayBuffer(data.toByteArray()))
        }
    }

    open fun releaseAudioDataBuffer() {
        audioDataBuffer = null
    }

    /** target gets {id, data}: data holds each (key, value) pair, byte arrays as ArrayBuffers. */
    open fun injectArrayBufferTriple(target: String, tripleList: List<Triple<String, Any, String>>, id: String) {
        injectArrayBufferMap(target, tripleList.associate { it.first to it.second }, "", id)
    }

    open fun injectArrayBufferMap(target: String, map: Map<String, Any>, encoding: String, id: String) {
        val data = V8Object(v8)
        map.forEach { (key, value) ->
            if (value is ByteArray) data.addAndRelease(key, toArrayBuffer(value)) else data.add(key, value)
        }
        v8.addAndRelease(target, V8Object(v8).add("id", id).add("data", data))
        data.release()
    }

    /** Sets key to value, then lets go of value's handle: the script keeps the value. */
    private fun V8Object.addAndRelease(key: String, value: V8Object) {
        add(key, value)
        value.release()
    }

    private fun toArrayBuffer(bytes: ByteArray): V8Object {
        val array = V8Array(v8)
        bytes.forEach { array.push(it.toInt() and 0xff) }
        v8.add("__bytes", array)
        array.release()
        return v8.executeScript("new Uint8Array(__bytes).buffer") as V8Object
    }

    @Suppress("unused")
    private class Console(private val level: String) {
        fun log(args: V8Array) {
            val text = (0 until args.length()).joinToString(" ") { i ->
                args[i].let { value -> value?.toString().also { (value as? V8Object)?.release() } } ?: "null"
            }
            when (level) {
                "error" -> FLog.e("JSConsole", text)
                "warn" -> FLog.w("JSConsole", text)
                else -> FLog.d("JSConsole", text)
            }
        }
    }

    @Suppress("unused")
    private inner class Timers {
        fun schedule(id: Int, delay: Double, repeat: Boolean) {
            val millis = max(0L, delay.toLong())
            val task = ScheduledTask(id, if (repeat) -1 else 1, millis, max(1L, millis)) {
                post(Runnable { fire(id, repeat) })
            }
            if (repeat) timerScheduler.scheduleAtFixedRate(task) else timerScheduler.scheduleDelayed(task)
        }

        fun cancel(id: Int) {
            timerScheduler.cancelTask(id)
        }

        private fun fire(id: Int, repeat: Boolean) {
            if (!repeat) timerScheduler.cancelTask(id)
            loadJavaScript("__fireTimer($id)")
        }
    }

    companion object {
        private const val TAG = "J2V8Engine"

        /** console.log(a, b) reaches the native log as one array. */
        private const val CONSOLE_SCRIPT = """(function (c) {
  ['log', 'info', 'warn', 'error', 'debug'].forEach(function (level) {
    var write = c[level];
    c[level] = function () { write(Array.prototype.slice.call(arguments)); };
  });
})(console);"""

        private const val TIMERS_SCRIPT = """(function (g) {
  var callbacks = {}, nextId = 1;
  function add(fn, delay, args, repeat) {
    var id = nextId++;
    callbacks[id] = function () { if (!repeat) delete callbacks[id]; fn.apply(g, args); };
    __timers.schedule(id, Number(delay) || 0, repeat);
    return id;
  }
  g.setTimeout = function (fn, delay) { return add(fn, delay, Array.prototype.slice.call(arguments, 2), false); };
  g.setInterval = function (fn, delay) { return add(fn, delay, Array.prototype.slice.call(arguments, 2), true); };
  g.clearTimeout = g.clearInterval = function (id) { if (callbacks[id]) { delete callbacks[id]; __timers.cancel(id); } };
  g.__fireTimer = function (id) { var callback = callbacks[id]; if (callback) callback(); };
})(this);"""
    }
}
