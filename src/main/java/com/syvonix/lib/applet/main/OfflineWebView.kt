package com.syvonix.lib.applet.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject
import java.io.File

/**
 * An offline web applet: its package is a web site, shown from the applet's files (index.html) in
 * a WebView; its scripts call the native APIs through OfflineWebJSCore.invokeHandler and get the
 * answer as OfflineWebJSBridge.invokeCallbackHandler(callbackId, result).
 */
@SuppressLint("SetJavaScriptEnabled")
class OfflineWebView(private val host: AppHost, private val apisManager: ApisManager) {

    private val webView = WebView(host.activity).apply {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        visibility = View.INVISIBLE
        addJavascriptInterface(this@OfflineWebView, "OfflineWebJSCore")
    }

    fun getView(): View = webView

    fun load() {
        val index = File(host.appConfig.getMiniAppSourcePath(host.activity), "index.html")
        webView.loadUrl("file://" + index.absolutePath)
    }

    fun show() {
        webView.visibility = View.VISIBLE
    }

    fun refresh() {
        webView.reload()
    }

    fun destroy() {
        webView.destroy()
    }

    /** The page as a picture; null before it is laid out. */
    fun capturePicture(isBlur: Boolean): Bitmap? {
        if (webView.width <= 0 || webView.height <= 0) return null
        val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))
        return bitmap
    }

    @JavascriptInterface
    fun invokeHandler(event: String, params: String?, callbackId: String) {
        MainHandler.getHandler().post {
            apisManager.invoke(event, params, object : ICallback {
                override fun onSuccess(result: JSONObject?) = answer(result)

                override fun onFail(result: JSONObject?) = answer(result)

                private fun answer(result: JSONObject?) {
                    webView.evaluateJavascript("OfflineWebJSBridge.invokeCallbackHandler($callbackId,${result ?: JSONObject()})", null)
                }
            })
        }
    }
}
