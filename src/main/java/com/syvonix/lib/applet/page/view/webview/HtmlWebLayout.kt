package com.syvonix.lib.applet.page.view.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject

/**
 * A page's web-view component (insertHTMLWebView): an outside web page over the applet page. Its
 * scripts call the native APIs (FinChatJSCore.invokeHandler) and send events to the service on
 * behalf of the page's web view (publishHandler).
 */
@SuppressLint("ViewConstructor")
class HtmlWebLayout(
    private val host: Host,
    url: String?,
    private val apisManager: ApisManager,
    private val pageWebView: PageWebView,
    private val layoutCallback: HtmlWebLayoutCallback?
) : FrameLayout(host.activity) {

    /** Hears the component's page as it changes. */
    interface HtmlWebLayoutCallback {
        fun onUrlChanged(url: String)
    }

    private class HtmlWebView(host: Host) : FinWebView(host.activity, host.finAppConfig, false, host.finAppInfo.isDisableTbs) {
        override fun tag(): String = "HtmlWebView"
    }

    private val webView = HtmlWebView(host)

    private var needClearHistory = false

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.iWebView.addJavascriptInterface(this, "FinChatJSCore")
        url?.let { webView.loadUrl(it) }
        webView.setWebViewClient(object : FinWebViewClient(host, null) {
            override fun onPageFinished(view: com.syvonix.lib.applet.webview.IWebView, url: String?) {
                if (needClearHistory) {
                    webView.clearHistory()
                    needClearHistory = false
                }
                url?.let { layoutCallback?.onUrlChanged(it) }
            }
        })
    }

    fun getWebView(): FinWebView = webView

    fun loadUrl(url: String) = webView.loadUrl(url)

    fun loadUrl(url: String, headers: Map<String, String>?) {
        if (headers.isNullOrEmpty()) webView.loadUrl(url) else webView.loadUrl(url, headers)
    }

    fun getUrl(): String? = webView.getUrl()

    fun getUserAgent(): String = webView.userAgent

    /** The next page the component opens replaces its history (a redirect or relaunch). */
    fun setNeedClearWebViewHistory(needClear: Boolean) {
        needClearHistory = needClear
    }

    fun isLayoutVisible(): Boolean = visibility == VISIBLE

    /** Shown and holding a page. */
    fun isLayoutActive(): Boolean = isLayoutVisible() && !getUrl().isNullOrEmpty() && getUrl() != "about:blank"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    @JavascriptInterface
    fun invokeHandler(event: String?, params: String?, callbackId: String?) {
        if (event == null) return
        MainHandler.getHandler().post {
            apisManager.invoke(event, params, object : ICallback {
                override fun onSuccess(result: JSONObject?) = answer(result)

                override fun onFail(result: JSONObject?) = answer(result)

                private fun answer(result: JSONObject?) {
                    webView.loadJavaScript("javascript:FinChatJSBridge.invokeCallbackHandler($callbackId,${result ?: JSONObject()})")
                }
            })
        }
    }

    @JavascriptInterface
    fun publishHandler(event: String?, params: String?, callbackId: String?) {
        if (event == null) return
        MainHandler.getHandler().post { host.sendToServiceJSBridge(event, params.orEmpty(), pageWebView.viewId) }
    }
}
