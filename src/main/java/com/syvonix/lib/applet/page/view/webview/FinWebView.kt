package com.syvonix.lib.applet.page.view.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.TbsWebViewImpl
import com.syvonix.lib.applet.webview.WebChromeClient
import com.syvonix.lib.applet.webview.WebKitWebViewAdapter
import com.syvonix.lib.applet.webview.WebViewClient
import com.syvonix.lib.applet.webview.WebViewCompat

/**
 * A web view of the runtime (a page's, the HTML component's, the console's): the engine's view
 * (TBS where it runs and neither the host app nor the applet turns it off, else the framework's
 * WebView) inside a frame, with an id of its own that scripts name it by.
 */
abstract class FinWebView(
    context: Context,
    val finAppConfig: FinAppConfig,
    isPageWebView: Boolean,
    disableTbsLocal: Boolean?
) : FrameLayout(context) {

    interface OnScrollListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    val iWebView: IWebView =
        if (context is FragmentActivity && WebViewCompat.isTbsEnabled(context, finAppConfig.isDisableTbs, disableTbsLocal == true)) {
            TbsWebViewImpl(context)
        } else {
            WebKitWebViewAdapter(context, finAppConfig)
        }

    /** The id the pages' and the service's scripts name this web view by. */
    val viewId: Int = nextViewId++

    val webView: View
        get() = iWebView.getWebView()

    val innerView: View
        get() = iWebView.getInnerView()

    val settings: WebSettings
        get() = iWebView.getSettings()

    val userAgent: String
        get() = settings.userAgentString.orEmpty()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** What the web view is, for the logs. */
    abstract fun tag(): String

    fun isTbsWebView(): Boolean = iWebView.isTbsWebView()

    fun isUseX5Core(): Boolean = iWebView.isUseX5Core()

    fun setWebViewClient(client: WebViewClient?) = iWebView.setWebViewClient(client)

    fun setWebChromeClient(client: WebChromeClient?) = iWebView.setWebChromeClient(client)

    fun setOnScrollListener(listener: OnScrollListener?) {
        iWebView.setOnScrollListener(listener?.let {
            object : IWebView.ScrollListener {
                override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
                    it.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
            }
        })
    }

    fun setScrollBarEnabled(horizontal: Boolean, vertical: Boolean) = iWebView.setScrollBarEnabled(horizontal, vertical)

    fun addToInnerView(view: View, width: Int, height: Int) = iWebView.addToInnerView(view, width, height)

    fun addToInnerView(view: View, params: ViewGroup.LayoutParams) = iWebView.addToInnerView(view, params)

    fun loadUrl(url: String) = iWebView.loadUrl(url)

    fun loadUrl(url: String, headers: Map<String, String>) = iWebView.loadUrl(url, headers)

    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) =
        iWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)

    fun loadJavaScript(script: String) = iWebView.loadJavaScript(script)

    fun getUrl(): String? = iWebView.getUrl()

    fun clearHistory() = iWebView.clearHistory()

    open fun destroy() {
        iWebView.setDestroyed(true)
        iWebView.destroy()
    }

    /**
     * Hands an event to the scripts of an HTML web view (FinChatJSBridge.subscribeHandler), named
     * by the id of the web view it comes from.
     */
    fun sendToWebJSBridge(event: String?, params: String?, id: Int?, callback: ValueCallback<String>?) {
        iWebView.executeJavaScript("javascript:FinChatJSBridge.subscribeHandler('$event',$params,${id ?: viewId})", callback)
    }

    companion object {
        private var nextViewId = 1
    }
}
