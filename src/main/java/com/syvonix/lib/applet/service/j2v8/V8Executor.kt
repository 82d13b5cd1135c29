package com.syvonix.lib.applet.service.j2v8

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.syvonix.lib.applet.modules.log.FLog

/**
 * Owns one V8 runtime and the thread it lives on: the runtime is created on that thread when it
 * starts, and every task posted here runs there, in order. Messages go to the JavaScript function
 * named messageHandlerName, as one array argument.
 */
abstract class V8Executor(private val messageHandlerName: String, threadName: String, priority: Int) {

    private val thread = HandlerThread(threadName, priority)
    private lateinit var handler: Handler
    private var runtime: V8? = null

    /** Called on the executor's thread once, right after the runtime is created. */
    abstract fun onV8Created(runtime: V8)

    fun start() {
        thread.start()
        handler = Handler(thread.looper)
        handler.post {
            val v8 = V8.createV8Runtime("global")
            runtime = v8
            onV8Created(v8)
        }
    }

    fun post(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(delayMillis: Long, task: Runnable) {
        handler.postDelayed(task, delayMillis)
    }

    fun cancel(task: Runnable) {
        handler.removeCallbacks(task)
    }

    /** Posts a call of the message handler with the arguments as one array. */
    fun invokeMessageHandler(vararg args: String) {
        handler.post {
            val v8 = runtime ?: return@post
            if (v8.isReleased) return@post
            val message = V8Array(v8)
            args.forEach { message.push(it) }
            val params = V8Array(v8).push(message)
            try {
                v8.executeFunction(messageHandlerName, params)
            } catch (e: Exception) {
                FLog.e(TAG, "$messageHandlerName failed", e)
            } finally {
                params.release()
                message.release()
            }
        }
    }

    /** Drops the tasks not yet run, closes the runtime and ends the thread. */
    fun quit() {
        handler.removeCallbacksAndMessages(null)
        handler.post {
            runtime?.close()
            runtime = null
        }
        thread.quitSafely()
    }

    companion object {
        private const val TAG = "V8Executor"
    }
}

/** The executor of an applet's service. */
abstract class AppV8Executor(val activity: android.app.Activity, messageHandlerName: String) :
    V8Executor(messageHandlerName, "AppV8Executor", Process.THREAD_PRIORITY_DEFAULT)

/** The executor of a game's service, whose frames are drawn from its thread, so it runs at display priority. */
abstract class GameV8Executor(val activity: android.app.Activity, messageHandlerName: String) :
    V8Executor(messageHandlerName, "GameV8Executor", Process.THREAD_PRIORITY_DISPLAY)
