package com.syvonix.lib.applet.service

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.page.NativeGlobal
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.utils.MainHandler
import java.io.File

/**
 * Runs an applet's service in a hidden WebView inside the AppService view: the base library's
 * service.html, then the applet's scripts, with ServiceJSCore and NativeGlobal as JavaScript
 * interfaces. Everything runs on the main thread.
 */
class WebViewEngine(private val appService: AppService) : IJSEngine {

    val activity: FinAppHomeActivity
        get() = appService.activity

    private val appDataSource: AppDataSource
        get() = activity.finAppletContainer.appDataSource

    private val webView = WebView(appService.context)
    private val serviceJSCore = ServiceJSCore(appService, this)

    override val isEnableAppletDebug: Boolean
        get() = appDataSource.finAppInfo.appType == "remoteDebug"

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun init(params: Bundle) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(serviceJSCore, ServiceJSCore.NAME)
        webView.addJavascriptInterface(NativeGlobal.getInstance(activity), "NativeGlobal")
        webView.visibility = View.INVISIBLE
        appService.addView(webView, 0, 0)
    }

    override fun post(task: Runnable) {
        MainHandler.getHandler().post(task)
    }

    override fun postDelay(delayMillis: Long, task: Runnable) {
        MainHandler.getHandler().postDelayed(task, delayMillis)
    }

    override fun cancel(task: Runnable) {
        MainHandler.getHandler().removeCallbacks(task)
    }

    override fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(js, callback)
    }

    override fun loadJavaScript(js: String) {
        webView.evaluateJavascript(js, null)
    }

    override fun loadJsFile(scriptPath: String): String {
        val file = File(scriptPath)
        if (!file.isFile) return ""
        return file.readText().also { loadJavaScript(it) }
    }

    override fun loadPackageJs(packages: List<Package>, callback: ValueCallback<String>) {
        packages.forEach { loadJsFile(File(appDataSource.miniAppDir, "${it.name}_appservice.app.js").path) }
        callback.onReceiveValue(packages.joinToString(",") { it.name.orEmpty() })
    }

    override fun preLoadService() {
        webView.loadUrl(File(appDataSource.frameworkDir, "service.html").toURI().toString())
    }

    override fun loadService() {
        loadJsFile(File(appDataSource.miniAppDir, "common.app.js").path)
        loadJsFile(File(appDataSource.miniAppDir, "appservice.app.js").path)
    }

    override fun loadGameService() {
        loadJsFile(File(appDataSource.miniAppDir, "game.js").path)
    }

    override fun invoke(event: String?, data: String?, callbackId: String?) {
        if (event != null) serviceJSCore.invoke(event, data, callbackId)
    }

    override fun setWebViewBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)
    }

    override fun onDestroy() {
        webView.destroy()
    }
}
