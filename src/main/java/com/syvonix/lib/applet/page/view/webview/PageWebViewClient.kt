package com.syvonix.lib.applet.page.view.webview

import com.syvonix.lib.applet.main.host.Host

/** The client of an applet page's web view. */
class PageWebViewClient(host: Host, callback: WebViewClientCallback) : FinWebViewClient(host, callback)
