/*
 * Adapts the platform Android WebView to the IWebView interface so the rest of the library can
 * drive it through one API. Most methods forward straight to a lazily built platform view. The
 * library's WebViewClient and WebChromeClient are each wrapped in a platform client object that
 * hands back this adapter instead of the platform view. A destroyed flag, written only through
 * setDestroyed, makes JavaScript-interface registration, script evaluation and the load methods
 * return early. When hole rendering is enabled, qualifying child views go into the WebView's
 * parent behind it, and they are tracked so touch points can be tested against the CoverView
 * instances inside them.
 */
package com.syvonix.lib.applet.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.cover.CoverView
import com.syvonix.lib.applet.page.components.embedded.hole.HoleRenderViewHelper
import com.syvonix.lib.applet.modules.ext.createWithConfigurationRestore
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.MainHandler

/**
 * In the shown code, finAppConfig is read only for its isEnableHoleRender switch in
 * addToInnerView; the created view also receives a reference to this adapter.
 */
class WebKitWebViewAdapter(
    context: Context,
    private val finAppConfig: FinAppConfig
) : IWebView {

    /**
     * The platform view is not built until first access, so the first call to any forwarding
     * method creates it, including destroy(). Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one instance. Construction goes through the context's
     * createWithConfigurationRestore helper.
     */
    private val webView: android.webkit.WebView by lazy {
        context.createWithConfigurationRestore {
            ConfigRestoringWebView(this@WebKitWebViewAdapter, context)
        }
    }

    /**
     * Changed only by setDestroyed; destroy() forwards to the platform view without touching this
     * flag, so callers must set it themselves for the guards in this class to take effect.
     */
    private var destroyed = false

    /**
     * Assigned by setOnScrollListener; null means no listener. It is internal so that other code
     * in the module can read it.
     */
    internal var onScrollListener: IWebView.ScrollListener? = null

    /**
     * The library-level client last set through setWebViewClient and returned by getWebViewClient;
     * the platform view holds a wrapper around it, not this object.
     */
    private var webViewClient: WebViewClient? = null

    /**
     * The library-level chrome client last passed to setWebChromeClient; null once it has been
     * cleared.
     */
    private var webChromeClient: WebChromeClient? = null

    /**
     * Starts false and is only stored and reported here, through setWebViewShouldBeTouched and
     * isWebViewShouldBeTouched.
     */
    private var touchEnabled: Boolean = false

    /**
     * ViewGroups that addToInnerView placed behind the WebView for hole rendering. Entries are
     * added but never removed in this class, and views that are not ViewGroups are not kept,
     * because the touch test searches inside the groups.
     */
    private val supportHoleRenderViews: MutableList<ViewGroup> by lazy { ArrayList<ViewGroup>() }
    internal var hasHoleRenderViews = false

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        // Once marked destroyed, the call is logged and dropped rather than forwarded to the
        // platform view.
        if (isDestroyed()) {
            FLog.w(TAG, "addJavascriptInterface return, webView destroyed")
            return
        }
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override fun addToInnerView(view: View, width: Int, height: Int) {
        // Convenience overload that builds plain ViewGroup.LayoutParams from the two sizes.
        addToInnerView(view, ViewGroup.LayoutParams(width, height))
    }

    override fun addToInnerView(view: View, params: ViewGroup.LayoutParams) {
        // Both conditions must hold for hole rendering; otherwise the view becomes an ordinary
        // child of the WebView.
        if (finAppConfig.isEnableHoleRender && HoleRenderViewHelper.isHoleRenderView(view)) {
            // A transparent WebView background lets the view inserted behind it show through the
            // page.
            webView.setBackgroundColor(Color.TRANSPARENT)
            // Requires the WebView to be attached already; a null parent or a parent that is not a
            // ViewGroup makes this cast throw.
            val parent = webView.parent as ViewGroup
            val index = parent.indexOfChild(webView)
            // Inserting at the WebView's own index places the new view before it in drawing order,
            // so it draws behind. For example, with the WebView at index 2, the view takes index 2
            // and the WebView moves to 3.
            parent.addView(view, index, params)
            if (view is ViewGroup) {
                supportHoleRenderViews.add(view)
            }
        } else {
            webView.addView(view, params)
        }
    }

    /**
     * Whether the touch point lies on a visible cover view inside one of the hole render views.
     */
    internal fun isTouchOnHoleRenderView(event: MotionEvent?): Boolean {
        for (group in supportHoleRenderViews) {
            // Only CoverView instances found inside each tracked group count as touchable areas.
            for (view in HoleRenderViewHelper.findViewsByType(group, CoverView::class.java)) {
                // Hidden or zero-sized covers are skipped, so a collapsed cover never captures a
                // touch.
                if (view.visibility == View.VISIBLE && view.width > 0 && view.height > 0) {
                    // The screen rectangle is compared with raw screen coordinates, so both sides
                    // use the same coordinate space.
                    val rect = HoleRenderViewHelper.getScreenRect(view)
                    // Raw coordinates are truncated to Int, so rawX 120.7 is tested as 120. A null
                    // event is passed through orZero instead of failing.
                    if (rect.contains(event?.rawX?.toInt().orZero(), event?.rawY?.toInt().orZero())) {
                        return true
                    }
                }
            }
        }
        // Reached when no visible cover contains the point, including when no hole render views
        // were ever added.
        return false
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

    override fun capturePicture(): Picture {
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

    override fun copyBackForwardList(): WebBackForwardList {
        return webView.copyBackForwardList()
    }

    override fun createPrintDocumentAdapter(jobName: String): Any? {
        // The platform method exists only from Lollipop on; older devices get null, so callers
        // must handle a missing adapter.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.createPrintDocumentAdapter(jobName)
        } else {
            null
        }
    }

    override fun destroy() {
        // Forwards only; isDestroyed() stays false until setDestroyed(true) is called separately.
        webView.destroy()
    }

    override fun documentHasImages(response: Message) {
        webView.documentHasImages(response)
    }

    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        // The early check avoids posting work at all once destroyed; the script is included in the
        // log to identify what was dropped.
        if (isDestroyed()) {
            FLog.w(TAG, "executeJavaScript return, webView destroyed, script=$script")
            return
        }
        // Posting through MainHandler defers the evaluation to that handler's queue, even when the
        // caller is already on the main thread, because platform WebView calls belong on the UI
        // thread.
        MainHandler.getHandler().post task@{
            // The flag is checked again because setDestroyed may run between posting and
            // execution, and evaluating on a torn-down view must be avoided.
            if (isDestroyed()) {
                FLog.w(TAG, "executeJavaScript return, webView destroyed, script=$script")
                return@task
            }
            // The result string from the page is passed on unchanged; a null callback means the
            // result is discarded.
            webView.evaluateJavascript(script) { callback?.onReceiveValue(it) }
        }
    }

    override fun flingScroll(vx: Int, vy: Int) {
        webView.flingScroll(vx, vy)
    }

    override fun freeMemory() {
        webView.freeMemory()
    }

    override fun getCertificate(): SslCertificate? {
        return webView.certificate
    }

    override fun getContentHeight(): Int {
        return webView.contentHeight
    }

    override fun getFavicon(): Bitmap? {
        return webView.favicon
    }

    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<String>? {
        return webView.getHttpAuthUsernamePassword(host, realm)
    }

    override fun getInnerView(): View {
        // Returns the same platform view as getWebView().
        return webView
    }

    override fun getOriginalUrl(): String? {
        return webView.originalUrl
    }

    override fun getProgress(): Int {
        return webView.progress
    }

    override fun getRendererPriorityWaivedWhenNotVisible(): Boolean {
        // Short-circuits below Oreo, so the property, which exists only from API 26, is never read
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && webView.rendererPriorityWaivedWhenNotVisible
    }

    override fun getRendererRequestedPriority(): Int {
        // Below Oreo, 0 is returned instead of reading the property, which exists only from API
        // 26.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.rendererRequestedPriority
        } else {
            0
        }
    }

    override fun getScale(): Float {
        return webView.scale
    }

    override fun getSettings(): WebSettings {
        return webView.settings
    }

    override fun getTitle(): String? {
        return webView.title
    }

    override fun getUrl(): String? {
        return webView.url
    }

    override fun getWebChromeClient(): WebChromeClient? {
        return webChromeClient
    }

    override fun getWebScrollX(): Int {
        return webView.scrollX
    }

    override fun getWebScrollY(): Int {
        return webView.scrollY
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

    override fun hitTestResult(): HitTestResultWrapper {
        // Copies the type and extra into a library wrapper, so callers never depend on the
        // platform HitTestResult class.
        val result = webView.hitTestResult
        return HitTestResultWrapper(result.type, result.extra)
    }

    override fun invokeZoomPicker() {
        webView.invokeZoomPicker()
    }

    override fun isDestroyed(): Boolean {
        // Reflects only the value last given to setDestroyed, not the platform view's own state.
        return destroyed
    }

    override fun isPrivateBrowsingEnabled(): Boolean {
        return webView.isPrivateBrowsingEnabled
    }

    override fun isWebViewShouldBeTouched(): Boolean {
        return touchEnabled
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        // Like the other load entry points, this returns early once the adapter is marked
        // destroyed.
        if (isDestroyed()) {
            FLog.w(TAG, "loadData return, webView destroyed")
            return
        }
        webView.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        if (isDestroyed()) {
            FLog.w(TAG, "loadDataWithBaseURL return, webView destroyed")
            return
        }
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        // Dropped with a warning after setDestroyed(true); the URL itself is not logged.
        if (isDestroyed()) {
            FLog.w(TAG, "loadUrl return, webView destroyed")
            return
        }
        webView.loadUrl(url)
    }

    override fun loadUrl(url: String, extraHeaders: Map<String, String>) {
        if (isDestroyed()) {
            FLog.w(TAG, "loadUrl return, webView destroyed")
            return
        }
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

    override fun requestFocusNodeHref(message: Message?) {
        webView.requestFocusNodeHref(message)
    }

    override fun requestImageRef(message: Message) {
        webView.requestImageRef(message)
    }

    override fun restoreState(inState: Bundle): WebBackForwardList? {
        return webView.restoreState(inState)
    }

    override fun resumeTimers() {
        webView.resumeTimers()
    }

    override fun savePassword(host: String, username: String, password: String) {
        webView.savePassword(host, username, password)
    }

    override fun saveState(outState: Bundle): WebBackForwardList? {
        return webView.saveState(outState)
    }

    override fun saveWebArchive(filename: String) {
        webView.saveWebArchive(filename)
    }

    override fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>) {
        // The library callback is wrapped in SaveWebArchiveCallbackAdapter before it reaches the
        // platform view.
        webView.saveWebArchive(basename, autoname, SaveWebArchiveCallbackAdapter(callback))
    }

    override fun setCertificate(certificate: SslCertificate?) {
        webView.setCertificate(certificate)
    }

    override fun setDestroyed(destroyed: Boolean) {
        // The only writer of the destroyed flag. True makes addJavascriptInterface,
        // executeJavaScript and the load methods no-ops; false re-enables them.
        this.destroyed = destroyed
    }

    override fun setDownloadListener(listener: DownloadListener?) {
        // A DownloadListenerAdapter is installed even when listener is null, so the platform view
        // always receives a non-null adapter object.
        webView.setDownloadListener(DownloadListenerAdapter(listener))
    }

    override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
        webView.setHorizontalScrollbarOverlay(overlay)
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webView.setInitialScale(scaleInPercent)
    }

    override fun setMapTrackballToArrowKeys(setMap: Boolean) {
        webView.setMapTrackballToArrowKeys(setMap)
    }

    override fun setNetworkAvailable(networkUp: Boolean) {
        webView.setNetworkAvailable(networkUp)
    }

    override fun setOnScrollListener(listener: IWebView.ScrollListener?) {
        onScrollListener = listener
    }

    override fun setPictureListener(listener: android.webkit.WebView.PictureListener?) {
        // As with downloads, the platform view always receives a PictureListenerAdapter, even for
        // a null listener.
        webView.setPictureListener(PictureListenerAdapter(listener))
    }

    override fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        // Silently does nothing below Oreo, where the platform method does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
        }
    }

    override fun setScrollBarEnabled(
        useWebViewHorizontalScrollBar: Boolean,
        useWebViewVerticalScrollBar: Boolean
    ) {
        // getWebView() returns the same platform view, so both flags are set directly on it.
        with(getWebView()) {
            isHorizontalScrollBarEnabled = useWebViewHorizontalScrollBar
            isVerticalScrollBarEnabled = useWebViewVerticalScrollBar
        }
    }

    override fun setScrollBarStyle(style: Int) {
        webView.setScrollBarStyle(style)
    }

    override fun setVerticalScrollbarOverlay(overlay: Boolean) {
        webView.setVerticalScrollbarOverlay(overlay)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // The library client is stored as given, and a null client also clears the platform chrome
        // client.
        webChromeClient = client
        webView.webChromeClient = client?.let {
            // Each callback forwards to the captured library client; where the platform passes its
            // own WebView, this adapter is passed instead. Callbacks not overridden here keep the
            // platform's default behaviour.
            object : android.webkit.WebChromeClient() {
                override fun onCloseWindow(window: android.webkit.WebView?) {
                    it.onCloseWindow(this@WebKitWebViewAdapter)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    return it.onConsoleMessage(consoleMessage)
                }

                /**
                 * The legacy string overload is turned into a ConsoleMessage; note the constructor
                 * order of message, sourceID and then lineNumber. Such messages always get the TIP
                 * level.
                 */
                override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String?) {
                    it.onConsoleMessage(
                        ConsoleMessage(
                            message,
                            sourceID,
                            lineNumber,
                            ConsoleMessage.MessageLevel.TIP
                        )
                    )
                }

                override fun onCreateWindow(
                    view: android.webkit.WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    return it.onCreateWindow(this@WebKitWebViewAdapter, isDialog, isUserGesture, resultMsg)
                }

                override fun onExceededDatabaseQuota(
                    url: String?,
                    databaseIdentifier: String?,
                    quota: Long,
                    estimatedDatabaseSize: Long,
                    totalQuota: Long,
                    quotaUpdater: WebStorage.QuotaUpdater
                ) {
                    it.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)
                }

                override fun onGeolocationPermissionsHidePrompt() {
                    it.onGeolocationPermissionsHidePrompt()
                }

                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback
                ) {
                    it.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onHideCustomView() {
                    it.onHideCustomView()
                }

                /**
                 * Platform JsResult objects are wrapped with JsResultAdapter.wrap so the library
                 * client can confirm or cancel without the platform type.
                 */
                override fun onJsAlert(view: android.webkit.WebView?, url: String?, message: String?, result: android.webkit.JsResult) = it.onJsAlert(this@WebKitWebViewAdapter, url, message, JsResultAdapter.wrap(result))

                override fun onJsBeforeUnload(view: android.webkit.WebView?, url: String?, message: String?, result: android.webkit.JsResult) = it.onJsBeforeUnload(this@WebKitWebViewAdapter, url, message, JsResultAdapter.wrap(result))

                override fun onJsConfirm(view: android.webkit.WebView?, url: String?, message: String?, result: android.webkit.JsResult) = it.onJsConfirm(this@WebKitWebViewAdapter, url, message, JsResultAdapter.wrap(result))

                /**
                 * The prompt result goes through the same wrap call so that the library client can
                 * answer the prompt.
                 */
                override fun onJsPrompt(view: android.webkit.WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult) = it.onJsPrompt(this@WebKitWebViewAdapter, url, message, defaultValue, JsResultAdapter.wrap(result))

                override fun onJsTimeout() = it.onJsTimeout()

                override fun onPermissionRequest(request: PermissionRequest) = it.onPermissionRequest(request)

                override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) = it.onProgressChanged(this@WebKitWebViewAdapter, newProgress)

                override fun onReceivedIcon(view: android.webkit.WebView?, icon: Bitmap?) = it.onReceivedIcon(this@WebKitWebViewAdapter, icon)

                override fun onReceivedTitle(view: android.webkit.WebView?, title: String?) = it.onReceivedTitle(this@WebKitWebViewAdapter, title)

                override fun onReceivedTouchIconUrl(view: android.webkit.WebView?, url: String?, isPrecomposed: Boolean) = it.onReceivedTouchIconUrl(this@WebKitWebViewAdapter, url, isPrecomposed)

                override fun onRequestFocus(view: android.webkit.WebView?) = it.onRequestFocus(this@WebKitWebViewAdapter)

                /**
                 * The custom view and its platform callback are passed through unwrapped, and no
                 * adapter is substituted here.
                 */
                override fun onShowCustomView(view: View, callback: android.webkit.WebChromeClient.CustomViewCallback) = it.onShowCustomView(view, callback)

                override fun onShowCustomView(view: View, requestedOrientation: Int, callback: android.webkit.WebChromeClient.CustomViewCallback) = it.onShowCustomView(view, requestedOrientation, callback)

                override fun getDefaultVideoPoster(): Bitmap? = it.getDefaultVideoPoster()

                override fun getVideoLoadingProgressView(): View? = it.getVideoLoadingProgressView()

                override fun getVisitedHistory(callback: ValueCallback<Array<String>>) = it.getVisitedHistory(callback)

                override fun onPermissionRequestCanceled(request: PermissionRequest) = it.onPermissionRequestCanceled(request)

                /**
                 * The platform webView argument is replaced by this adapter; the path callback and
                 * chooser parameters are passed unchanged.
                 */
                override fun onShowFileChooser(
                    webView: android.webkit.WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: android.webkit.WebChromeClient.FileChooserParams
                ) = it.onShowFileChooser(this@WebKitWebViewAdapter, filePathCallback, fileChooserParams)
            }
        }
    }

    override fun setWebViewClient(client: WebViewClient?) {
        // A null client only clears the stored field and returns; any wrapper installed earlier
        // stays on the platform view.
        if (client == null) {
            webViewClient = client
            return
        }
        // The wrapper captures this specific client, so replacing the client requires calling this
        // method again; every callback substitutes this adapter for the platform view.
        webView.webViewClient = object : android.webkit.WebViewClient() {
            override fun onTooManyRedirects(view: android.webkit.WebView?, cancelMsg: Message?, continueMsg: Message?) {
                client.onTooManyRedirects(this@WebKitWebViewAdapter, cancelMsg, continueMsg)
            }

            override fun onReceivedLoginRequest(view: android.webkit.WebView?, realm: String?, account: String?, args: String?) {
                client.onReceivedLoginRequest(this@WebKitWebViewAdapter, realm, account, args)
            }

            override fun onReceivedClientCertRequest(view: android.webkit.WebView?, request: ClientCertRequest) {
                client.onReceivedClientCertRequest(this@WebKitWebViewAdapter, request)
            }

            override fun onUnhandledKeyEvent(view: android.webkit.WebView?, event: KeyEvent?) {
                client.onUnhandledKeyEvent(this@WebKitWebViewAdapter, event)
            }

            override fun onScaleChanged(view: android.webkit.WebView?, oldSize: Float, newSize: Float) {
                client.onScaleChanged(this@WebKitWebViewAdapter, oldSize, newSize)
            }

            // The older URL-string overload and the WebResourceRequest overload both go to the
            // matching library overloads, so the client may need to handle both.
            override fun shouldInterceptRequest(view: android.webkit.WebView?, url: String?): WebResourceResponse? {
                return client.shouldInterceptRequest(this@WebKitWebViewAdapter, url)
            }

            override fun onPageCommitVisible(view: android.webkit.WebView?, url: String?) {
                client.onPageCommitVisible(this@WebKitWebViewAdapter, url)
            }

            override fun onFormResubmission(view: android.webkit.WebView?, dontResend: Message, resend: Message?) {
                client.onFormResubmission(this@WebKitWebViewAdapter, dontResend, resend)
            }

            override fun shouldOverrideKeyEvent(view: android.webkit.WebView?, event: KeyEvent?): Boolean {
                return client.shouldOverrideKeyEvent(this@WebKitWebViewAdapter, event)
            }

            override fun onRenderProcessGone(view: android.webkit.WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // The detail is wrapped even when the platform passes null, and the client's
                // boolean is returned to the platform as its answer.
                return client.onRenderProcessGone(this@WebKitWebViewAdapter, RenderProcessGoneDetailAdapter(detail))
            }

            override fun doUpdateVisitedHistory(view: android.webkit.WebView?, url: String?, isReload: Boolean) {
                client.doUpdateVisitedHistory(this@WebKitWebViewAdapter, url, isReload)
            }

            override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
                client.onPageStarted(this@WebKitWebViewAdapter, url, favicon)
            }

            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                client.onPageFinished(this@WebKitWebViewAdapter, url)
            }

            override fun onReceivedHttpAuthRequest(
                view: android.webkit.WebView?,
                handler: android.webkit.HttpAuthHandler,
                host: String?,
                realm: String?
            ) {
                // Wrapping the platform handler lets the library client proceed or cancel the
                // authentication through library types.
                client.onReceivedHttpAuthRequest(this@WebKitWebViewAdapter, HttpAuthHandlerAdapter(handler), host, realm)
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean {
                return client.shouldOverrideUrlLoading(this@WebKitWebViewAdapter, url)
            }

            override fun onLoadResource(view: android.webkit.WebView?, url: String?) {
                client.onLoadResource(this@WebKitWebViewAdapter, url)
            }

            override fun onReceivedSslError(view: android.webkit.WebView?, handler: android.webkit.SslErrorHandler, error: SslError?) {
                // The SSL error handler is wrapped in the same way, while the SslError itself is
                // passed unchanged.
                client.onReceivedSslError(this@WebKitWebViewAdapter, SslErrorHandlerAdapter(handler), error)
            }

            override fun onReceivedError(
                view: android.webkit.WebView?,
                request: android.webkit.WebResourceRequest,
                error: android.webkit.WebResourceError
            ) {
                // Request-based error callback; the platform error object is wrapped in
                // WebResourceErrorAdapter.
                client.onReceivedError(this@WebKitWebViewAdapter, request, WebResourceErrorAdapter(error))
            }

            override fun onReceivedError(view: android.webkit.WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // The legacy error-code overload is forwarded separately, so the client's two
                // onReceivedError variants may both run.
                client.onReceivedError(this@WebKitWebViewAdapter, errorCode, description, failingUrl)
            }

            override fun shouldInterceptRequest(view: android.webkit.WebView?, request: WebResourceRequest): WebResourceResponse? {
                return client.shouldInterceptRequest(this@WebKitWebViewAdapter, request)
            }

            override fun onReceivedHttpError(view: android.webkit.WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                client.onReceivedHttpError(this@WebKitWebViewAdapter, request, errorResponse)
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest): Boolean {
                return client.shouldOverrideUrlLoading(this@WebKitWebViewAdapter, request)
            }
        }
        // Stored only after the wrapper is installed, so getWebViewClient reports the client that
        // is actually in effect.
        webViewClient = client
    }

    override fun setWebViewShouldBeTouched(shouldBeTouched: Boolean) {
        // Only recorded here, for callers that query isWebViewShouldBeTouched.
        touchEnabled = shouldBeTouched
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

    /**
     * The platform engine reports a fixed visible title height of 0.
     */
    override fun getVisibleTitleHeight(): Int = 0

    /**
     * Fixed answers identifying this adapter as the platform engine rather than the alternative
     * cores these flags ask about.
     */
    override fun isTbsWebView(): Boolean = false

    override fun isUseX5Core(): Boolean = false

    companion object {
        /**
         * Tag for the FLog warnings written when calls are dropped after destruction.
         */
        private const val TAG = "WebKitWebView"
    }

    /**
     * One instance is created per onReceivedHttpAuthRequest to hand the platform handler to the
     * library client; each of its three calls forwards directly to the wrapped handler.
     */
    class HttpAuthHandlerAdapter(
        private val httpAuthHandler: android.webkit.HttpAuthHandler
    ) : HttpAuthHandler {
        override fun cancel() {
            httpAuthHandler.cancel()
        }

        override fun proceed(username: String, password: String) {
            httpAuthHandler.proceed(username, password)
        }

        override fun useHttpAuthUsernamePassword(): Boolean {
            return httpAuthHandler.useHttpAuthUsernamePassword()
        }
    }
}
