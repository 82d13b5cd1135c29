package com.syvonix.lib.applet.model

/** An event for the service that a page's web view (webViewId) sends, with its params. */
class WebViewEvent(val event: String, val params: String, val webViewId: Int)
