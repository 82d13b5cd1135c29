package com.syvonix.lib.applet.page.view.webview

import android.webkit.WebView
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

/**
 * Makes the web views of an applet's pages: each starts on the base library's page frame
 * (view.html), which the page's HTML goes into.
 */
class WebViewManager(private val host: Host) {

    /** A host in debug mode lets its web views be inspected. */
    fun initialize(finAppInfo: FinAppInfo) {
        WebView.setWebContentsDebuggingEnabled(host.isDebugMode())
    }

    fun obtainPageWebView(finAppInfo: FinAppInfo): PageWebView {
        val webView = PageWebView(host.activity, host)
        val frame = File(
            StorageUtil.getFrameworkVersionDir(host.activity, finAppInfo.finStoreConfig.storeName, finAppInfo.frameworkVersion),
            "view.html"
        )
        if (frame.exists()) {
            webView.loadUrl("file://" + frame.absolutePath)
        }
        return webView
    }
}
