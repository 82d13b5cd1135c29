/*
 * Adapts a TBS SDK WebView to the platform-style IWebView interface, so callers work with
 * android.webkit types while the SDK renders the page. A lazily created ConfiguredTbsWebView holds
 * the real view. Most IWebView calls forward straight to it, converting SDK results such as
 * back-forward lists, settings and hit-test results on the way out. setWebChromeClient and
 * setWebViewClient wrap the caller's client in SDK client subclasses that translate each
 * callback's arguments into platform types and pass this wrapper, not the SDK view, to the client.
 * The private adapter classes do the reverse for handlers and requests the client must answer,
 * while the inner view reads the webViewShouldBeTouched and scrollListener fields on every touch
 * and scroll event.
 */
package com.syvonix.lib.applet.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.Uri
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.DownloadListener
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import com.syvonix.lib.applet.modules.ext.createWithConfigurationRestore
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.MainHandler
import com.tencent.smtt.export.external.interfaces.ClientCertRequest as TbsClientCertRequest
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest as TbsPermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

internal class TbsWebViewImpl(context: Context) : IWebView {

    /**
     * The view is built on the first access to webView, through createWithConfigurationRestore
     * with the constructor's context. Methods that only touch fields (isDestroyed,
     * setOnScrollListener, the client getters, the touch flag) do not create it; every forwarding
     * method does, so even a getter such as getUrl can trigger construction.
     */
    private val webViewLazy = lazy { context.createWithConfigurationRestore { ConfiguredTbsWebView(it) } }

    private val webView by webViewLazy

    /**
     * Changed only through setDestroyed. destroy() forwards to the view without touching this
     * flag, so executeJavaScript keeps running scripts until a caller also calls
     * setDestroyed(true).
     */
    private var destroyed = false

    override fun isDestroyed(): Boolean = destroyed

    override fun setDestroyed(destroyed: Boolean) {
        this.destroyed = destroyed
    }

    /**
     * Constant true, letting code that holds an IWebView tell that it is backed by this TBS
     * implementation.
     */
    override fun isTbsWebView(): Boolean = true

    /**
     * Called by ConfiguredTbsWebView.onScrollChanged after the SDK has handled the scroll; null
     * means scroll changes go unreported.
     */
    private var scrollListener: IWebView.ScrollListener? = null
    /**
     * When true, ConfiguredTbsWebView intercepts the touch stream and also feeds it to its inner
     * view; it is cleared at the end of each gesture (ACTION_UP or ACTION_CANCEL).
     */
    private var webViewShouldBeTouched = false
    /**
     * The caller's platform-style clients, kept only so the getters can return them; the SDK view
     * holds wrapper objects built around them, not these references.
     */
    private var webChromeClient: WebChromeClient? = null
    private var webViewClient: WebViewClient? = null

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    /**
     * Adds to the inner rendering view, not the outer SDK view; the cast throws ClassCastException
     * if the inner view is not a ViewGroup.
     */
    override fun addToInnerView(view: View, params: ViewGroup.LayoutParams) {
        (getInnerView() as ViewGroup).addView(view, params)
    }

    override fun addToInnerView(view: View, width: Int, height: Int) {
        (getInnerView() as ViewGroup).addView(view, width, height)
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        return webView.canGoBackOrForward(steps)
    }

    override fun canGoForward(): Boolean {
        return webView.canGoForward()
    }

    override fun canZoomIn(): Boolean {
        return webView.canZoomIn()
    }

    override fun canZoomOut(): Boolean {
        return webView.canZoomOut()
    }

    override fun capturePicture(): Picture? {
        return webView.capturePicture()
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        webView.clearCache(includeDiskFiles)
    }

    override fun clearFormData() {
        webView.clearFormData()
    }

    override fun clearHistory() {
        webView.clearHistory()
    }

    override fun clearSslPreferences() {
        webView.clearSslPreferences()
    }

    override fun clearView() {
        webView.clearView()
    }

    /**
     * The SDK history is converted through toWebBackForwardList, so callers receive the platform
     * WebBackForwardList type.
     */
    override fun copyBackForwardList(): WebBackForwardList {
        return webView.copyBackForwardList().toWebBackForwardList()
    }

    override fun createPrintDocumentAdapter(documentName: String): Any? {
        return webView.createPrintDocumentAdapter(documentName)
    }

    /**
     * Only forwards to the SDK; isDestroyed keeps its value until setDestroyed is called.
     */
    override fun destroy() {
        webView.destroy()
    }

    override fun documentHasImages(response: Message) {
        webView.documentHasImages(response)
    }

    /**
     * Scripts always run on the main thread, either at once or through MainHandler. A destroyed
     * wrapper logs the script and returns before touching the view.
     */
    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        if (isDestroyed()) {
            FLog.w(TAG, "executeJavaScript return, webView destroyed, script=$script")
            return
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the callback goes through JsValueCallbackAdapter and evaluation
            // starts at once.
            webView.evaluateJavascript(script, JsValueCallbackAdapter(callback))
        } else {
            MainHandler.getHandler().post {
                // Checked again inside the posted block, because the wrapper may be marked
                // destroyed while the block waits in the main queue.
                if (isDestroyed()) {
                    FLog.w(TAG, "executeJavaScript return, webView destroyed, script=$script")
                    return@post
                }
                // Off the main thread a lambda forwards the result instead; with a null callback
                // the value is simply dropped.
                webView.evaluateJavascript(script, com.tencent.smtt.sdk.ValueCallback<String> {
                    callback?.onReceiveValue(it)
                })
            }
        }
    }

    override fun flingScroll(velocityX: Int, velocityY: Int) {
        webView.flingScroll(velocityX, velocityY)
    }

    override fun freeMemory() {
        webView.freeMemory()
    }

    override fun getCertificate(): SslCertificate? {
        return webView.certificate
    }

    override fun getContentHeight(): Int {
        return webView.getContentHeight()
    }

    override fun getFavicon(): Bitmap? {
        return webView.getFavicon()
    }

    /**
     * Copies type and extra from the SDK hit-test result into a HitTestResultWrapper, so no SDK
     * type reaches callers.
     */
    override fun hitTestResult(): HitTestResultWrapper {
        return webView.hitTestResult.run {
            HitTestResultWrapper(type, extra)
        }
    }

    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<String>? {
        return webView.getHttpAuthUsernamePassword(host, realm)
    }

    /**
     * The SDK's view property is the view that actually draws; touch forwarding and addToInnerView
     * use it, while getWebView returns the outer SDK WebView.
     */
    override fun getInnerView(): View {
        return webView.view
    }

    override fun getOriginalUrl(): String? {
        return webView.originalUrl
    }

    override fun getProgress(): Int {
        return webView.progress
    }

    override fun getRendererPriorityWaivedWhenNotVisible(): Boolean {
        return webView.rendererPriorityWaivedWhenNotVisible
    }

    override fun getRendererRequestedPriority(): Int {
        return webView.rendererRequestedPriority
    }

    override fun getScale(): Float {
        return webView.scale
    }

    /**
     * Converts the SDK settings on each call, passing the view along with them to toWebSettings.
     */
    override fun getSettings(): WebSettings {
        return webView.settings.toWebSettings(webView)
    }

    override fun getTitle(): String? {
        return webView.title
    }

    override fun getUrl(): String? {
        return webView.url
    }

    override fun getVisibleTitleHeight(): Int {
        return webView.getVisibleTitleHeight()
    }

    override fun getWebChromeClient(): WebChromeClient? {
        return webChromeClient
    }

    override fun getWebScrollX(): Int {
        return webView.webScrollX
    }

    override fun getWebScrollY(): Int {
        return webView.webScrollY
    }

    override fun getWebView(): View {
        return webView
    }

    override fun getWebViewClient(): WebViewClient? {
        return webViewClient
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun goBackOrForward(steps: Int) {
        webView.goBackOrForward(steps)
    }

    override fun goForward() {
        webView.goForward()
    }

    override fun invokeZoomPicker() {
        webView.invokeZoomPicker()
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return webView.isPrivateBrowsingEnabled
    }

    /**
     * True only when the SDK exposes a non-null x5WebViewExtension; setScrollBarEnabled relies on
     * the same check.
     */
    override fun isUseX5Core(): Boolean {
        return webView.x5WebViewExtension != null
    }

    override fun isWebViewShouldBeTouched(): Boolean {
        return webViewShouldBeTouched
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        webView.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String, extraHeaders: Map<String, String>) {
        webView.loadUrl(url, extraHeaders)
    }

    override fun onPause() {
        webView.onPause()
    }

    override fun onResume() {
        webView.onResume()
    }

    override fun overlayHorizontalScrollbar(): Boolean {
        return webView.overlayHorizontalScrollbar()
    }

    override fun overlayVerticalScrollbar(): Boolean {
        return webView.overlayVerticalScrollbar()
    }

    override fun pageDown(bottom: Boolean): Boolean {
        return webView.pageDown(bottom)
    }

    override fun pageUp(top: Boolean): Boolean {
        return webView.pageUp(top)
    }

    override fun pauseTimers() {
        webView.pauseTimers()
    }

    override fun postUrl(url: String, postData: ByteArray) {
        webView.postUrl(url, postData)
    }

    override fun reload() {
        webView.reload()
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        webView.removeJavascriptInterface(interfaceName)
    }

    override fun requestFocusNodeHref(response: Message?) {
        webView.requestFocusNodeHref(response)
    }

    override fun requestImageRef(msg: Message) {
        webView.requestImageRef(msg)
    }

    override fun restoreState(inState: Bundle): WebBackForwardList? {
        return webView.restoreState(inState).toWebBackForwardList()
    }

    override fun resumeTimers() {
        webView.resumeTimers()
    }

    override fun savePassword(host: String, username: String, password: String) {
        webView.savePassword(host, username, password)
    }

    override fun saveState(outState: Bundle): WebBackForwardList? {
        return webView.saveState(outState).toWebBackForwardList()
    }

    override fun saveWebArchive(filename: String) {
        webView.saveWebArchive(filename)
    }

    override fun setCertificate(certificate: SslCertificate?) {
        webView.setCertificate(certificate)
    }

    /**
     * An adapter is installed even for a null listener; download events then reach it and are
     * dropped, rather than the SDK listener being cleared.
     */
    override fun setDownloadListener(listener: DownloadListener?) {
        webView.setDownloadListener(DownloadListenerAdapter(listener))
    }

    override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        webView.setHorizontalScrollbarOverlay(overlay)
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleAsPercent: Int) {
        webView.setInitialScale(scaleAsPercent)
    }

    override fun setMapTrackballToArrowKeys(setMap: Boolean) {
        webView.setMapTrackballToArrowKeys(setMap)
    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        webView.setNetworkAvailable(networkUp)
    }

    /**
     * Only stores the listener; ConfiguredTbsWebView calls it after each SDK scroll change.
     */
    override fun setOnScrollListener(listener: IWebView.ScrollListener?) {
        scrollListener = listener
    }

    /**
     * The platform listener receives null as its WebView argument, since there is no
     * android.webkit.WebView to hand over; only the picture is forwarded.
     */
    override fun setPictureListener(listener: android.webkit.WebView.PictureListener?) {
        webView.setPictureListener(PictureListenerAdapter(listener))
    }

    override fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        webView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    /**
     * Flags go onto the outer SDK view first; when the X5 extension exists they are applied to it
     * too and its track drawables are set to null.
     */
    override fun setScrollBarEnabled(horizontalScrollbarEnabled: Boolean, verticalScrollbarEnabled: Boolean) {
        getWebView().isHorizontalScrollBarEnabled = horizontalScrollbarEnabled
        getWebView().isVerticalScrollBarEnabled = verticalScrollbarEnabled
        val ix5WebViewExtension = webView.x5WebViewExtension
        // With no extension only the outer view's flags change and a debug line is logged.
        if (ix5WebViewExtension == null) {
            FLog.d(TAG, "setScrollBarEnabled ix5WebViewExtension is null")
        } else {
            ix5WebViewExtension.setHorizontalScrollBarEnabled(horizontalScrollbarEnabled)
            ix5WebViewExtension.setVerticalScrollBarEnabled(verticalScrollbarEnabled)
            ix5WebViewExtension.setHorizontalTrackDrawable(null)
            ix5WebViewExtension.setVerticalTrackDrawable(null)
        }
    }

    override fun setScrollBarStyle(style: Int) {
        webView.scrollBarStyle = style
    }

    override fun setVerticalScrollbarOverlay(overlay: Boolean) {
        webView.setVerticalScrollbarOverlay(overlay)
    }

    /**
     * The field is stored before the null check, so getWebChromeClient reflects the latest call in
     * both branches. A null client clears the SDK chrome client; otherwise an SDK subclass is
     * installed whose overrides each call the matching client method, replacing the SDK WebView
     * argument with this wrapper and SDK callbacks with adapters.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        webChromeClient = client
        client ?: run {
            webView.webChromeClient = null
            return
        }
        webView.webChromeClient = object : com.tencent.smtt.sdk.WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                return client.getDefaultVideoPoster()
            }

            override fun getVideoLoadingProgressView(): View? {
                return client.getVideoLoadingProgressView()
            }

            override fun getVisitedHistory(callback: com.tencent.smtt.sdk.ValueCallback<Array<String>>) {
                // The SDK callback is wrapped so the client answers through a platform-style
                // callback.
                return client.getVisitedHistory(VisitedHistoryCallback(callback))
            }

            override fun onCloseWindow(window: WebView?) {
                // The SDK window argument is ignored; the client is always told about this
                // wrapper.
                client.onCloseWindow(this@TbsWebViewImpl)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Rebuilds a platform ConsoleMessage from message, source id, line number and
                // level. The when is an exhaustive expression over the SDK enum, so each level
                // maps to the platform level of the same name, e.g. TIP to TIP.
                return client.onConsoleMessage(consoleMessage.run {
                    android.webkit.ConsoleMessage(
                        message(),
                        sourceId(),
                        lineNumber(),
                        when (messageLevel()) {
                            ConsoleMessage.MessageLevel.WARNING -> android.webkit.ConsoleMessage.MessageLevel.WARNING
                            ConsoleMessage.MessageLevel.TIP -> android.webkit.ConsoleMessage.MessageLevel.TIP
                            ConsoleMessage.MessageLevel.LOG -> android.webkit.ConsoleMessage.MessageLevel.LOG
                            ConsoleMessage.MessageLevel.DEBUG -> android.webkit.ConsoleMessage.MessageLevel.DEBUG
                            ConsoleMessage.MessageLevel.ERROR -> android.webkit.ConsoleMessage.MessageLevel.ERROR
                        }
                    )
                })
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // resultMsg is passed through unchanged, so whatever the client does with it
                // reaches the SDK directly.
                return client.onCreateWindow(this@TbsWebViewImpl, isDialog, isUserGesture, resultMsg)
            }

            override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
                // The quota numbers pass unchanged; only the updater is wrapped so the client can
                // answer with a platform-style QuotaUpdater.
                client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterAdapter(quotaUpdater))
            }

            override fun onGeolocationPermissionsHidePrompt() {
                client.onGeolocationPermissionsHidePrompt()
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback) {
                // The origin passes unchanged and the SDK callback is wrapped so the client can
                // grant or refuse geolocation.
                client.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackAdapter(callback))
            }

            override fun onHideCustomView() {
                client.onHideCustomView()
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                // The SDK JsResult is converted so the client confirms or cancels through a
                // platform JsResult; the returned boolean tells the SDK whether the client handled
                // the dialog.
                return client.onJsAlert(this@TbsWebViewImpl, url, message, result.toJsResult())
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                return client.onJsBeforeUnload(this@TbsWebViewImpl, url, message, result.toJsResult())
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                return client.onJsConfirm(this@TbsWebViewImpl, url, message, result.toJsResult())
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
                // Same as the other dialog callbacks, with the default value passed through and
                // the result converted to a platform JsPromptResult.
                return client.onJsPrompt(this@TbsWebViewImpl, url, message, defaultValue, result.toJsPromptResult())
            }

            override fun onJsTimeout(): Boolean {
                return client.onJsTimeout()
            }

            override fun onPermissionRequest(request: TbsPermissionRequest) {
                // A new platform PermissionRequest is built for each call, delegating deny,
                // origin, resources and grant to the SDK request.
                client.onPermissionRequest(object : PermissionRequest() {
                    override fun deny() {
                        request.deny()
                    }

                    override fun getOrigin(): Uri {
                        return request.origin
                    }

                    override fun getResources(): Array<String> {
                        return request.resources
                    }

                    override fun grant(resources: Array<String>?) {
                        request.grant(resources)
                    }
                })
            }

            override fun onPermissionRequestCanceled(request: TbsPermissionRequest) {
                // A fresh wrapper, not the one given to onPermissionRequest, so a client tracking
                // pending requests must match them by origin or resources rather than by object
                // identity.
                client.onPermissionRequestCanceled(object : PermissionRequest() {
                    override fun deny() {
                        request.deny()
                    }

                    override fun getOrigin(): Uri {
                        return request.origin
                    }

                    override fun getResources(): Array<String> {
                        return request.resources
                    }

                    override fun grant(resources: Array<String>?) {
                        request.grant(resources)
                    }
                })
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                client.onProgressChanged(this@TbsWebViewImpl, newProgress)
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap) {
                client.onReceivedIcon(this@TbsWebViewImpl, icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                client.onReceivedTitle(this@TbsWebViewImpl, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String, precomposed: Boolean) {
                client.onReceivedTouchIconUrl(this@TbsWebViewImpl, url, precomposed)
            }

            override fun onRequestFocus(view: WebView?) {
                client.onRequestFocus(this@TbsWebViewImpl)
            }

            override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
                // Two overloads reach the client: this one wraps the callback in
                // CustomViewCallbackAdapter, the one with requestedOrientation uses
                // CustomViewWithIndexCallbackAdapter.
                client.onShowCustomView(view, CustomViewCallbackAdapter(callback))
            }

            override fun onShowCustomView(view: View, requestedOrientation: Int, callback: IX5WebChromeClient.CustomViewCallback) {
                client.onShowCustomView(view, requestedOrientation, CustomViewWithIndexCallbackAdapter(callback))
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>, fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams): Boolean {
                // Both the path callback and the params are wrapped; the returned boolean tells
                // the SDK whether the client took ownership of the callback.
                return client.onShowFileChooser(this@TbsWebViewImpl, FileChooserValueCallbackAdapter(filePathCallback), FileChooserParamsAdapter(fileChooserParams))
            }

            override fun openFileChooser(uploadFile: com.tencent.smtt.sdk.ValueCallback<Uri>, acceptType: String, capture: String) {
                // Older chooser entry point with a single-Uri callback; acceptType and capture
                // pass through unchanged.
                client.openFileChooser(UriValueCallbackAdapter(uploadFile), acceptType, capture)
            }
        }
    }

    /**
     * Presents the SDK client-certificate request as a platform ClientCertRequest; each method
     * delegates, so proceed, ignore or cancel act directly on the SDK request.
     */
    private class ClientCertRequestAdapter(
        private val request: TbsClientCertRequest
    ) : ClientCertRequest() {
        override fun cancel() {
            request.cancel()
        }

        override fun getHost(): String {
            return request.host
        }

        override fun getKeyTypes(): Array<String>? {
            return request.keyTypes
        }

        override fun getPort(): Int {
            return request.port
        }

        override fun getPrincipals(): Array<Principal>? {
            return request.principals
        }

        override fun ignore() {
            request.ignore()
        }

        override fun proceed(key: PrivateKey?, certificates: Array<X509Certificate>?) {
            request.proceed(key, certificates)
        }
    }

    /**
     * Tolerates a null listener, in which case onDownloadStart does nothing.
     */
    private class DownloadListenerAdapter(
        private val listener: DownloadListener?
    ): com.tencent.smtt.sdk.DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    /**
     * An inner class, so it reads the outer wrapper's touch flag and scrollListener on each event.
     */
    private inner class ConfiguredTbsWebView(context: Context) : com.tencent.smtt.sdk.WebView(context) {
        /**
         * With the flag set, the event also goes to the inner view before the SDK handles it.
         * Example: after setWebViewShouldBeTouched(true), an ACTION_DOWN is intercepted, arrives
         * here and reaches both the inner view and super; MOVE events do the same; the ACTION_UP
         * is forwarded too, then the flag is cleared, so the next ACTION_DOWN is routed normally.
         */
        override fun onTouchEvent(ev: MotionEvent?): Boolean {
            if (isWebViewShouldBeTouched()) {
                view.onTouchEvent(ev)
            }

            // Resetting on both UP and CANCEL ends the forced routing with the gesture, even if
            // the gesture is aborted.
            if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
                setWebViewShouldBeTouched(false)
            }

            return super.onTouchEvent(ev)
        }

        /**
         * Returning true keeps child views from receiving the gesture, so every event of it lands
         * in onTouchEvent above.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return if (isWebViewShouldBeTouched()) {
                true
            } else {
                super.onInterceptTouchEvent(ev)
            }
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            // super runs first, so the SDK has applied the scroll before the listener sees the new
            // offsets.
            super.onScrollChanged(l, t, oldl, oldt)
            scrollListener?.onScrollChanged(l, t, oldl, oldt)
        }
    }

    /**
     * A null SDK handler turns cancel and proceed into no-ops and makes
     * useHttpAuthUsernamePassword return false.
     */
    private class HttpAuthHandlerAdapter(
        private val handler: com.tencent.smtt.export.external.interfaces.HttpAuthHandler?
    ) : HttpAuthHandler {

        override fun cancel() {
            handler?.cancel()
        }

        override fun proceed(username: String, password: String) {
            handler?.proceed(username, password)
        }

        override fun useHttpAuthUsernamePassword(): Boolean {
            return handler?.useHttpAuthUsernamePassword() ?: false
        }
    }

    /**
     * Forwards only the picture; the platform view argument is always null.
     */
    private class PictureListenerAdapter(
            private val listener: android.webkit.WebView.PictureListener?
    ) : com.tencent.smtt.sdk.WebView.PictureListener {
        override fun onNewPicture(webView: com.tencent.smtt.sdk.WebView?, picture: Picture?) {
            listener?.onNewPicture(null, picture)
        }
    }

    /**
     * Exposes the SDK chooser params as platform FileChooserParams; each getter and createIntent
     * delegates directly.
     */
    private class FileChooserParamsAdapter(
            private val params: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams
    ) : android.webkit.WebChromeClient.FileChooserParams() {

        override fun getAcceptTypes(): Array<String> {
            return params.acceptTypes
        }

        override fun getFilenameHint(): String? {
            return params.filenameHint
        }

        override fun getMode(): Int {
            return params.mode
        }

        override fun getTitle(): CharSequence? {
            return params.title
        }

        override fun isCaptureEnabled(): Boolean {
            return params.isCaptureEnabled
        }

        override fun createIntent(): Intent {
            return params.createIntent()
        }
    }

    /**
     * A null client clears both the SDK client and the stored field. Otherwise an SDK subclass is
     * installed whose overrides pass this wrapper instead of the SDK view and convert requests,
     * responses, errors and handlers; the field is stored only after the install.
     */
    override fun setWebViewClient(client: WebViewClient?) {
        client ?: let {
            webView.webViewClient = null
            webViewClient = client
            return
        }
        webView.webViewClient = object : com.tencent.smtt.sdk.WebViewClient() {

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                client.doUpdateVisitedHistory(this@TbsWebViewImpl, url, isReload)
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message, resend: Message?) {
                client.onFormResubmission(this@TbsWebViewImpl, dontResend, resend)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                client.onLoadResource(this@TbsWebViewImpl, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                client.onPageCommitVisible(this@TbsWebViewImpl, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                client.onPageFinished(this@TbsWebViewImpl, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                client.onPageStarted(this@TbsWebViewImpl, url, favicon)
            }

            override fun onReceivedClientCertRequest(view: WebView?, request: TbsClientCertRequest) {
                // The SDK request is wrapped in ClientCertRequestAdapter so the client answers it
                // with platform calls.
                client.onReceivedClientCertRequest(this@TbsWebViewImpl, ClientCertRequestAdapter(request))
            }

            override fun onReceivedError(view: WebView?, errorCode: Int,
                                         description: String?, failingUrl: String?) {
                // Older error callback: code, description and failing URL pass unchanged.
                client.onReceivedError(this@TbsWebViewImpl, errorCode, description, failingUrl)
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: com.tencent.smtt.export.external.interfaces.HttpAuthHandler?, host: String?, realm: String?) {
                // The SDK handler may be null; HttpAuthHandlerAdapter then makes the client's
                // answers no-ops.
                client.onReceivedHttpAuthRequest(this@TbsWebViewImpl, HttpAuthHandlerAdapter(handler), host, realm)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                // Any exception from converting the request or response, or thrown by the client,
                // is caught and printed, so this callback never throws back into the SDK.
                try {
                    client.onReceivedHttpError(this@TbsWebViewImpl, request.toWebResourceRequest(), errorResponse.toAndroidWebResourceResponse())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
                client.onReceivedLoginRequest(this@TbsWebViewImpl, realm, account, args)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
                // Only primaryError, certificate and url are copied into a new platform SslError;
                // the client answers through SslErrorHandlerAdapter, which wraps the possibly null
                // SDK handler.
                client.onReceivedSslError(this@TbsWebViewImpl, SslErrorHandlerAdapter(handler),
                        android.net.http.SslError(error.primaryError, error.certificate, error.url))
            }

            override fun onRenderProcessGone(view: WebView?, detail: com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail?): Boolean {
                // The detail may be null and is wrapped as given; the client's boolean goes
                // straight back to the SDK.
                return client.onRenderProcessGone(this@TbsWebViewImpl, RenderProcessGoneDetailAdapter(detail))
            }

            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                client.onScaleChanged(this@TbsWebViewImpl, oldScale, newScale)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                client.onTooManyRedirects(this@TbsWebViewImpl, cancelMsg, continueMsg)
            }

            override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
                client.onUnhandledKeyEvent(this@TbsWebViewImpl, event)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                // A null from the client stays null, so the SDK loads the resource itself; a
                // non-null platform response is converted back to the SDK type.
                return client.shouldInterceptRequest(this@TbsWebViewImpl, url)?.toTbsWebResourceResponse()
            }

            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                return client.shouldOverrideKeyEvent(this@TbsWebViewImpl, event)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return client.shouldOverrideUrlLoading(this@TbsWebViewImpl, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest, e: com.tencent.smtt.export.external.interfaces.WebResourceError?) {
                // Request-based error callback: the request is converted and the possibly null SDK
                // error wrapped in WebResourceErrorAdapter.
                client.onReceivedError(this@TbsWebViewImpl, request.toWebResourceRequest(), WebResourceErrorAdapter(e))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // Request-based variant of the URL override; the SDK request is converted before
                // the client decides.
                return client.shouldOverrideUrlLoading(this@TbsWebViewImpl, request.toWebResourceRequest())
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                return client.shouldInterceptRequest(this@TbsWebViewImpl, request.toWebResourceRequest())?.toTbsWebResourceResponse()
            }

            override fun shouldInterceptRequest(webView: WebView?, webResourceRequest: WebResourceRequest, bundle: Bundle?): WebResourceResponse? {
                // Bundle-carrying overload; the bundle passes unchanged and the response is
                // converted back as in the other two interception methods.
                return client.shouldInterceptRequest(this@TbsWebViewImpl, webResourceRequest.toWebResourceRequest(), bundle)?.toTbsWebResourceResponse()
            }
        }
        // Stored after installation, so getWebViewClient returns the caller's object, not the SDK
        // wrapper.
        webViewClient = client
    }

    /**
     * Takes effect on the next touch event and lasts until ConfiguredTbsWebView clears it on
     * ACTION_UP or ACTION_CANCEL.
     */
    override fun setWebViewShouldBeTouched(shouldTouch: Boolean) {
        this.webViewShouldBeTouched = shouldTouch
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun zoomIn(): Boolean {
        return webView.zoomIn()
    }

    override fun zoomOut(): Boolean {
        return webView.zoomOut()
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun saveWebArchive(filename: String, autoname: Boolean, callback: ValueCallback<String>) {
        // The platform callback is wrapped in WebArchiveCallback so the SDK can report the saved
        // file name through it.
        webView.saveWebArchive(filename, autoname, WebArchiveCallback(callback))
    }

    companion object {
        /**
         * Tag for the FLog lines written by executeJavaScript and setScrollBarEnabled.
         */
        private const val TAG = "TbsWebView"
    }
}
