package com.syvonix.lib.applet.page.view.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.network.domain.DomainCheckResult
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.WebResourceErrorAdapter
import com.syvonix.lib.applet.webview.WebViewClient

/**
 * The runtime's client of its web views: it tells the callback of page loads and errors, and
 * checks each http(s) link the page opens against the applet's domains (onDomainChecked); a link
 * the applet may not reach is not opened.
 */
open class FinWebViewClient(private val host: Host, private val callback: WebViewClientCallback?) : WebViewClient() {

    interface WebViewClientCallback {
        fun onPageStarted(webView: IWebView, url: String)

        fun onPageFinished(webView: IWebView, url: String)

        fun doUpdateVisitedHistory(webView: IWebView, url: String, isReload: Boolean)

        fun onReceivedError(webView: IWebView, url: String?, isForMainFrame: Boolean, errorCode: Int, description: String?)

        fun onReceivedHttpError(webView: IWebView, request: WebResourceRequest, errorResponse: WebResourceResponse)

        fun onDomainChecked(domainCheckResult: DomainCheckResult?, url: String?)
    }

    override fun onPageStarted(view: IWebView, url: String?, favicon: Bitmap?) {
        callback?.onPageStarted(view, url.orEmpty())
    }

    override fun onPageFinished(view: IWebView, url: String?) {
        callback?.onPageFinished(view, url.orEmpty())
    }

    override fun doUpdateVisitedHistory(view: IWebView, url: String?, isReload: Boolean) {
        callback?.doUpdateVisitedHistory(view, url.orEmpty(), isReload)
    }

    override fun onReceivedError(view: IWebView, errorCode: Int, description: String?, failingUrl: String?) {
        callback?.onReceivedError(view, failingUrl, true, errorCode, description)
    }

    override fun onReceivedError(view: IWebView, request: WebResourceRequest, error: WebResourceErrorAdapter) {
        callback?.onReceivedError(view, request.url?.toString(), request.isForMainFrame, error.errorCode, error.description?.toString())
    }

    override fun onReceivedHttpError(view: IWebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        callback?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: IWebView, url: String?): Boolean {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return false
        val result = host.finContext.domainChecker?.check(url)
        callback?.onDomainChecked(result, url)
        return result?.isLegal == false
    }

    override fun shouldOverrideUrlLoading(view: IWebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading(view, request.url?.toString())
}
