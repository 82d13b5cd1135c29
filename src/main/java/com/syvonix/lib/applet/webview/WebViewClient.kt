package com.syvonix.lib.applet.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * The page-loading callbacks of an IWebView, whichever engine it runs on. Each default does what
 * the framework's WebViewClient does by default.
 */
open class WebViewClient {
    open fun onPageStarted(view: IWebView, url: String?, favicon: Bitmap?) {}
    open fun onPageFinished(view: IWebView, url: String?) {}
    open fun onPageCommitVisible(view: IWebView, url: String?) {}
    open fun onLoadResource(view: IWebView, url: String?) {}
    open fun doUpdateVisitedHistory(view: IWebView, url: String?, isReload: Boolean) {}
    open fun shouldOverrideUrlLoading(view: IWebView, url: String?): Boolean = false
    open fun shouldOverrideUrlLoading(view: IWebView, request: WebResourceRequest): Boolean = false
    open fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? = null
    open fun shouldInterceptRequest(view: IWebView, request: WebResourceRequest): WebResourceResponse? = null
    open fun shouldInterceptRequest(view: IWebView, request: WebResourceRequest, extra: Bundle?): WebResourceResponse? =
        shouldInterceptRequest(view, request)
    open fun onReceivedError(view: IWebView, errorCode: Int, description: String?, failingUrl: String?) {}
    open fun onReceivedError(view: IWebView, request: WebResourceRequest, error: WebResourceErrorAdapter) {}
    open fun onReceivedHttpError(view: IWebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {}
    open fun onReceivedSslError(view: IWebView, handler: SslErrorHandlerAdapter, error: SslError?) = handler.cancel()
    open fun onReceivedHttpAuthRequest(view: IWebView, handler: HttpAuthHandler, host: String?, realm: String?) = handler.cancel()
    open fun onReceivedClientCertRequest(view: IWebView, request: ClientCertRequest) = request.cancel()
    open fun onReceivedLoginRequest(view: IWebView, realm: String?, account: String?, args: String?) {}
    open fun onRenderProcessGone(view: IWebView, detail: RenderProcessGoneDetailAdapter): Boolean = false
    open fun onFormResubmission(view: IWebView, dontResend: Message, resend: Message?) = dontResend.sendToTarget()
    open fun onTooManyRedirects(view: IWebView, cancelMsg: Message?, continueMsg: Message?) {
        cancelMsg?.sendToTarget()
    }
    open fun onScaleChanged(view: IWebView, oldScale: Float, newScale: Float) {}
    open fun shouldOverrideKeyEvent(view: IWebView, event: KeyEvent?): Boolean = false
    open fun onUnhandledKeyEvent(view: IWebView, event: KeyEvent?) {}
}

/** The answer to an HTTP authentication request. */
interface HttpAuthHandler {
    fun cancel()
    fun proceed(username: String, password: String)
    fun useHttpAuthUsernamePassword(): Boolean
}

/** The answer to an SSL error, on the engine's handler; a missing handler takes no answer. */
class SslErrorHandlerAdapter private constructor(private val onProceed: () -> Unit, private val onCancel: () -> Unit) {
    constructor(handler: android.webkit.SslErrorHandler?) : this({ handler?.proceed() }, { handler?.cancel() })
    constructor(handler: com.tencent.smtt.export.external.interfaces.SslErrorHandler?) :
        this({ handler?.proceed() }, { handler?.cancel() })

    fun proceed() = onProceed()

    fun cancel() = onCancel()
}

/** Why a request failed, from either engine's error (none gives code 0, no description). */
class WebResourceErrorAdapter private constructor(val errorCode: Int, val description: CharSequence?) {
    constructor(error: android.webkit.WebResourceError) : this(error.errorCode, error.description)
    constructor(error: com.tencent.smtt.export.external.interfaces.WebResourceError?) :
        this(error?.errorCode ?: 0, error?.description)
}

/** Why the renderer went away, from either engine's detail (none counts as no crash). */
class RenderProcessGoneDetailAdapter private constructor(private val crashed: Boolean, private val priorityAtExit: Int) {
    constructor(detail: android.webkit.RenderProcessGoneDetail?) :
        this(detail?.didCrash() ?: false, detail?.rendererPriorityAtExit() ?: 0)
    constructor(detail: com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail?) :
        this(detail?.didCrash() ?: false, detail?.rendererPriorityAtExit() ?: 0)

    fun didCrash() = crashed

    fun rendererPriorityAtExit() = priorityAtExit
}
