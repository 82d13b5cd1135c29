/*
 * Hosts the applet's service-layer JavaScript engine inside a LinearLayout and forwards loading,
 * task posting, evaluation and event calls to it. The init block picks the engine once. A V8
 * container gets J2V8DebuggerEngine for remoteDebug apps when that class can be found on API 23 or
 * later, and J2V8AsyncEngine otherwise. Other containers get a WebViewEngine, which for
 * remoteDebug apps also connects RemoteDebugManager. The chosen engine is initialised with the
 * container's isGame flag and destroyed when the view leaves its window.
 */
package com.syvonix.lib.applet.service

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.runOnContext
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.service.j2v8.J2V8AsyncEngine
import com.syvonix.lib.applet.service.j2v8.J2V8DebuggerEngine
import com.syvonix.lib.applet.service.j2v8.J2V8Engine

@SuppressLint("ViewConstructor")
@Keep
class AppService(val activity: FinAppHomeActivity,
                 val mEventListener: OnEventListener,
                 val mApisManager: ApisManager) :
        LinearLayout(activity), IAppService {

    /**
     * Cancelling, posting and delayed posting of Runnables are all delegated to the engine; this
     * class keeps no record of the tasks.
     */
    fun cancelTask(task: Runnable) {
        jsEngine.cancel(task)
    }

    var isServiceReady = false

    /**
     * Unlike the other forwarding methods, this one goes through context.runOnContext before
     * reaching the engine; the callback, which may be null, is passed on unchanged.
     */
    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        context.runOnContext {
            jsEngine.evaluateJavascript(js, callback)
        }
    }

    fun executeTaskInService(task: Runnable) {
        jsEngine.post(task)
    }

    fun executeTaskInServiceDelay(timeOut: Long, task: Runnable) {
        jsEngine.postDelay(timeOut, task)
    }

    /**
     * Readable from outside but set only in the init block below, so it stays the engine chosen at
     * construction.
     */
    @get:Keep
    var jsEngine: IJSEngine
        private set

    @Keep
    val isV8Engine: Boolean

    /**
     * appDataSource is a getter with no backing field, so reading it here before its declaration
     * works; each read goes through activity.finAppletContainer.
     */
    init {
        jsEngine = if (activity.finAppletContainer.isV8Engine()) {
            if (appDataSource.finAppInfo.appType == "remoteDebug") {
                if (hasJ2V8Debugger()) {
                    FLog.d(TAG, "jsEngine generate V8 DEBUG")
                    J2V8DebuggerEngine(this)
                } else {
                    FLog.d(TAG, "jsEngine generate J2V8AsyncEngine")
                    J2V8AsyncEngine(this)
                }
            } else {
                FLog.d(TAG, "jsEngine generate J2V8AsyncEngine")
                J2V8AsyncEngine(this)
            }
        } else {
            WebViewEngine(this).apply {
                val finAppInfo = appDataSource.finAppInfo
                if (finAppInfo.appType == "remoteDebug") {
                    RemoteDebugManager.connect(this.activity, finAppInfo.debugInfo.channelId, finAppInfo.debugInfo.url)
                }
            }
        }
        // True only when the selected engine is a J2V8Engine subtype.
        isV8Engine = jsEngine is J2V8Engine
        val bundle = Bundle()
        bundle.putBoolean("isGame", activity.finAppletContainer.isGame)
        jsEngine.init(bundle)
    }

    private val appDataSource: AppDataSource
        get() = activity.finAppletContainer.appDataSource

    private fun hasJ2V8(): Boolean {
        val v8Class = try {
            Class.forName("com.eclipsesource.v8.V8")
        } catch (e: Throwable) {
            null
        }
        return v8Class != null
    }

    /**
     * Returns false below Android 6.0 (API 23); otherwise the class is looked up by name, and any
     * Throwable from that lookup yields false rather than propagating.
     */
    private fun hasJ2V8Debugger(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val debuggerClass = try {
            Class.forName("com.syvonix.lib.applet.service.j2v8.J2V8DebuggerEngine")
        } catch (e: Throwable) {
            null
        }
        return debuggerClass != null
    }

    fun invoke(event: String?, data: String?, callbackId: String?) {
        jsEngine.invoke(event, data, callbackId)
    }

    val isEnableAppletDebug: Boolean
        get() = jsEngine.isEnableAppletDebug

    fun loadGameService() {
        jsEngine.loadGameService()
    }

    fun loadJavaScript(js: String) {
        jsEngine.loadJavaScript(js)
    }

    fun loadJsFile(scriptPath: String): String {
        return jsEngine.loadJsFile(scriptPath)
    }

    fun loadPackageJs(packages: List<Package>, valueCallback: ValueCallback<String>) {
        jsEngine.loadPackageJs(packages, valueCallback)
    }

    /**
     * The engine loads the service first, and only then does the container's loader start loading.
     */
    fun loadService() {
        jsEngine.loadService()
        activity.finAppletContainer.loaderManager.loader.load()
    }

    /**
     * After the superclass handles the detach, child views are removed before the engine's
     * onDestroy runs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        jsEngine.onDestroy()
    }

    /**
     * Only a WebViewEngine is asked to preload; with any other engine the call does nothing.
     */
    fun preLoadService() {
        if (jsEngine is WebViewEngine) {
            FLog.d(TAG, "preLoadService")
            jsEngine.preLoadService()
        }
    }

    fun setWebViewBackgroundColor(color: Int) {
        jsEngine.setWebViewBackgroundColor(color)
    }

    /**
     * Delegates with callbackId 0.
     */
    override fun subscribeHandler(event: String?, params: String?) {
        subscribeHandler(event, params, 0)
    }

    /**
     * The event name is placed inside single quotes, but params is inserted as is, so it must
     * already be a JavaScript expression such as JSON text. For example, event onShow, params
     * {"a":1} and id 0 give javascript:ServiceJSBridge.subscribeHandler('onShow',{"a":1},0). A
     * null params or callbackId becomes the literal null.
     */
    override fun subscribeHandler(event: String?, params: String?, callbackId: Int?) {
        FLog.d(TAG, "service subscribeHandler('$event',$params,$callbackId)")
        loadJavaScript("javascript:ServiceJSBridge.subscribeHandler('$event',$params,$callbackId)")
    }

    /**
     * Builds the same call string but sends it through evaluateJavascript, so the result reaches
     * callback; loadJavaScript gives no result back.
     */
    override fun subscribeHandler(event: String?, params: String?, callbackId: Int?, callback: ValueCallback<String>?) {
        FLog.d(TAG, "service subscribeHandler('$event',$params,$callbackId)")
        evaluateJavascript("javascript:ServiceJSBridge.subscribeHandler('$event',$params,$callbackId)", callback)
    }

    companion object {

        private const val TAG = "AppService"

        const val CUSTOM_EVENT_SERVICE_READY = "custom_event_serviceReady"
        const val CUSTOM_EVENT_SERVICE_START = "custom_event_serviceStart"
        const val CUSTOM_EVENT_CANVAS = "custom_event_canvas"
        const val CUSTOM_EVENT_APP_DATA_CHANGE = "custom_event_appDataChange"
        const val CUSTOM_EVENT_GAME_CONFIG_UPDATE = "custom_event_gameConfigUpdate"
        const val CUSTOM_EVENT_GAME_SERVICE_READY = "custom_event_gameServiceReady"
        const val CUSTOM_EVENT_INIT_LOGS = "custom_event_initLogs"
        const val CUSTOM_EVENT_H5_LOG_MSG = "custom_event_H5_LOG_MSG"
        const val CUSTOM_EVENT_ON_LAUNCH_CALLED = "custom_event_onLaunchCalled"
    }

}
