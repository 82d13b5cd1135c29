package com.syvonix.lib.applet.webview

import android.graphics.Bitmap
import android.graphics.Picture
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings

/**
 * A web view of the runtime, whichever engine draws it: WebKitWebViewAdapter on the framework's
 * WebView, TbsWebViewImpl on the TBS one. Its clients get this view, never the engine's.
 */
interface IWebView {

    interface ScrollListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    /** Runs the script in the page, its result dropped. */
    fun loadJavaScript(script: String) = executeJavaScript(script, null)

    fun isDestroyed(): Boolean
    fun setDestroyed(destroyed: Boolean)
    fun isTbsWebView(): Boolean
    fun isUseX5Core(): Boolean
    fun addJavascriptInterface(obj: Any, interfaceName: String)
    fun removeJavascriptInterface(interfaceName: String)
    fun addToInnerView(view: View, params: ViewGroup.LayoutParams)
    fun addToInnerView(view: View, width: Int, height: Int)
    fun canGoBack(): Boolean
    fun canGoBackOrForward(steps: Int): Boolean
    fun canGoForward(): Boolean
    fun canZoomIn(): Boolean
    fun canZoomOut(): Boolean
    fun capturePicture(): Picture?
    fun clearCache(includeDiskFiles: Boolean)
    fun clearFormData()
    fun clearHistory()
    fun clearSslPreferences()
    fun clearView()
    fun copyBackForwardList(): WebBackForwardList
    fun createPrintDocumentAdapter(documentName: String): Any?
    fun destroy()
    fun documentHasImages(response: Message)
    fun executeJavaScript(script: String, callback: ValueCallback<String>?)
    fun flingScroll(velocityX: Int, velocityY: Int)
    fun freeMemory()
    fun getCertificate(): SslCertificate?
    fun setCertificate(certificate: SslCertificate?)
    fun getContentHeight(): Int
    fun getFavicon(): Bitmap?
    fun hitTestResult(): HitTestResultWrapper
    fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<String>?
    fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?)
    fun getInnerView(): View
    fun getWebView(): View
    fun getOriginalUrl(): String?
    fun getProgress(): Int
    fun getRendererPriorityWaivedWhenNotVisible(): Boolean
    fun getRendererRequestedPriority(): Int
    fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean)
    fun getScale(): Float
    fun getSettings(): WebSettings
    fun getTitle(): String?
    fun getUrl(): String?
    fun getVisibleTitleHeight(): Int
    fun getWebChromeClient(): WebChromeClient?
    fun setWebChromeClient(client: WebChromeClient?)
    fun getWebViewClient(): WebViewClient?
    fun setWebViewClient(client: WebViewClient?)
    fun getWebScrollX(): Int
    fun getWebScrollY(): Int
    fun goBack()
    fun goBackOrForward(steps: Int)
    fun goForward()
    fun invokeZoomPicker()
    fun isPrivateBrowsingEnabled(): Boolean
    fun isWebViewShouldBeTouched(): Boolean
    fun setWebViewShouldBeTouched(shouldBeTouched: Boolean)
    fun loadData(data: String, mimeType: String?, encoding: String?)
    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?)
    fun loadUrl(url: String)
    fun loadUrl(url: String, extraHeaders: Map<String, String>)
    fun postUrl(url: String, postData: ByteArray)
    fun reload()
    fun stopLoading()
    fun onPause()
    fun onResume()
    fun pauseTimers()
    fun resumeTimers()
    fun overlayHorizontalScrollbar(): Boolean
    fun overlayVerticalScrollbar(): Boolean
    fun setHorizontalScrollbarOverlay(overlay: Boolean)
    fun setVerticalScrollbarOverlay(overlay: Boolean)
    fun pageDown(bottom: Boolean): Boolean
    fun pageUp(top: Boolean): Boolean
    fun zoomIn(): Boolean
    fun zoomOut(): Boolean
    fun requestFocusNodeHref(response: Message?)
    fun requestImageRef(message: Message)
    fun restoreState(inState: Bundle): WebBackForwardList?
    fun saveState(outState: Bundle): WebBackForwardList?
    fun savePassword(host: String, username: String, password: String)
    fun saveWebArchive(filename: String)
    fun saveWebArchive(filename: String, autoname: Boolean, callback: ValueCallback<String>)
    fun setDownloadListener(listener: DownloadListener?)
    fun setInitialScale(scaleAsPercent: Int)
    fun setMapTrackballToArrowKeys(setMap: Boolean)
    fun setNetworkAvailable(networkUp: Boolean)
    fun setOnScrollListener(listener: ScrollListener?)
    fun setPictureListener(listener: android.webkit.WebView.PictureListener?)
    fun setScrollBarEnabled(useWebViewHorizontalScrollBar: Boolean, useWebViewVerticalScrollBar: Boolean)
    fun setScrollBarStyle(style: Int)
}
