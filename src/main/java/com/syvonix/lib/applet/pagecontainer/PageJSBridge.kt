package com.syvonix.lib.applet.pagecontainer

import android.webkit.JavascriptInterface
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.syvonix.lib.applet.utils.MainHandler

/**
 * The native side of a page's web view, as its scripts see it (FinChatJSCore): invokeHandler calls
 * a native API, publishHandler sends an event (to the service, or to the page core itself: the
 * view is ready, its DOM is loaded). The page core hears both on the main thread.
 */
class PageJSBridge(private val webView: PageWebView) {

    interface Callback {
        fun publishHandler(webView: PageWebView, event: String?, params: String?, callbackId: String?)

        fun invokeHandler(webView: PageWebView, event: String?, params: String?, callbackId: String?)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun invokeHandler(event: String?, params: String?, callbackId: String?) {
        MainHandler.getHandler().post { callback?.invokeHandler(webView, event, params, callbackId) }
    }

    @JavascriptInterface
    fun publishHandler(event: String?, params: String?, callbackId: String?) {
        MainHandler.getHandler().post {
            when (event) {
                "custom_event_viewReady" -> webView.onViewReady()
                "custom_event_DOMContentLoaded" -> webView.onDomContentLoaded()
            }
            callback?.publishHandler(webView, event, params, callbackId)
        }
    }

    companion object {
        const val NAME = "FinChatJSCore"
    }
}
