package com.syvonix.lib.applet.modules.webview

import android.webkit.ValueCallback
import android.webkit.WebSettings
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.modules.log.FLog

/**
 * Whether the device's WebView can show applet pages: its package loads (the default user agent
 * can be read). Run on the main thread.
 */
class WebViewChecker {

    fun check(callback: ValueCallback<Boolean>) {
        val context = FinAppClient.application
        val available = try {
            context != null && WebSettings.getDefaultUserAgent(context).isNotEmpty()
        } catch (e: Throwable) {
            FLog.e("WebViewChecker", "WebView unavailable", e)
            false
        }
        callback.onReceiveValue(available)
    }
}
