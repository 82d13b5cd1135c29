package com.syvonix.lib.applet.page.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.webkit.ValueCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.pagecontainer.PageJSBridge

/**
 * The web view of one applet page: the base library's page frame first, then the page's HTML. Its
 * scripts reach the native side through its PageJSBridge; it knows when its view is ready and its
 * DOM loaded, and tells the page core of touches it passes on.
 */
@SuppressLint("ViewConstructor")
class PageWebView(context: Context, host: Host) :
    FinWebView(context, host.finAppConfig, true, host.finAppInfo.isDisableTbs) {

    interface OnDomListener {
        fun onDomContentLoaded()
    }

    /** Hears the page's touches without taking them. */
    interface OnPassivityTouchListener {
        fun onDispatchTouchEvent(event: MotionEvent?)

        fun onTouchEvent(event: MotionEvent?)

        fun onInterceptTouchEvent(event: MotionEvent?)
    }

    val pageJSBridge = PageJSBridge(this)

    private var viewReady = false
    private var domContentLoaded = false
    private var domListener: OnDomListener? = null
    private var touchListener: OnPassivityTouchListener? = null
    private var holdKeyboard: Boolean? = null

    init {
        iWebView.addJavascriptInterface(pageJSBridge, PageJSBridge.NAME)
    }

    override fun tag(): String = "PageWebView"

    /** The page frame's script said it is ready for a page. */
    fun isViewReady(): Boolean = viewReady

    fun isDomContentLoaded(): Boolean = domContentLoaded

    /** A remote debugger can select the page once its view is ready. */
    fun isRemoteDebugReady(): Boolean = viewReady

    internal fun onViewReady() {
        viewReady = true
    }

    internal fun onDomContentLoaded() {
        domContentLoaded = true
        domListener?.onDomContentLoaded()
    }

    fun setOnDomListener(listener: OnDomListener?) {
        domListener = listener
    }

    fun setOnPassivityTouchListener(listener: OnPassivityTouchListener?) {
        touchListener = listener
    }

    /** While true, a touch of the page keeps the soft keyboard up; null or false lets it go. */
    fun setHoldKeyboard(holdKeyboard: Boolean?) {
        this.holdKeyboard = holdKeyboard
    }

    /** The page's HTML with extra head and body content put before their closing tags. */
    fun buildHtml(html: String, head: String?, body: String?): String {
        var result = html
        if (!head.isNullOrEmpty()) result = result.replaceFirst("</head>", "$head</head>")
        if (!body.isNullOrEmpty()) result = result.replaceFirst("</body>", "$body</body>")
        return result
    }

    /** Hands an event to the page's scripts (FinChatJSBridge.subscribeHandler). */
    fun sendToPageJSBridge(event: String?, params: String?, id: Int?, callback: ValueCallback<String>?) {
        iWebView.executeJavaScript("javascript:FinChatJSBridge.subscribeHandler('$event',$params,${id ?: viewId})", callback)
    }

    /** While the keyboard is held, the listener (which hides it on a touch) hears nothing. */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (holdKeyboard != true) touchListener?.onDispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?.onInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        touchListener?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
