package com.syvonix.lib.applet.page.view.webview

import android.content.Context
import android.webkit.WebSettings
import com.syvonix.lib.applet.main.FinAppEnv

/** Sets FinAppEnv.userAgent to the system web view's default user agent. */
fun Context.initUserAgent() {
    FinAppEnv.userAgent = WebSettings.getDefaultUserAgent(this)
}
