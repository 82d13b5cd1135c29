/*
 * Abstract Android view for one page of a hosted app, which hands most of its work to a `lateinit`
 * `PageCore` that must be assigned before any delegating member is used. Route calls such as
 * `navigateTo` and `redirectTo` go through `loadUrl`, which stores the path, applies that URL's
 * background settings from `AppConfig`, then asks `PageCore` to load content with the open type.
 * `onPageMessage` turns pull-down refresh on or off for matching web views, or tells the console
 * the HTML web view was shown or hidden. The console view is one shared object from `host`;
 * `attachWebView` moves it into this page's `pageLayout`, and only the page currently parenting it
 * reacts to index or visibility updates.
 */
package com.syvonix.lib.applet.pagecontainer

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.ui.base.BaseView
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.WebViewCapture
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.console.VConsoleManager
import com.syvonix.lib.applet.page.view.refreshlayout.TextRefreshHeader
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.ColorUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppPageView(
    context: Context,
    val host: Host,
    var pagePath: String,
    protected val webApisManager: ApisManager,
    val appService: AppService
) : BaseView(context), PageCore.PageCallback {

    /**
     * Assigned by subclasses; reading it, or calling a property such as `webViewId` that uses it,
     * before assignment throws `UninitializedPropertyAccessException`.
     */
    lateinit var pageCore: PageCore
    protected var visible = false

    protected lateinit var coverLayout: ViewGroup
    /**
     * When non-null, this overrides the configured title returned by `getNavigationBarTitleText`.
     */
    protected var navigationBarTitle: String? = null

    protected lateinit var pageLayout: ViewGroup
    protected lateinit var webLayout: ViewGroup
    internal var referrer: PageReferrer? =
        null
    val finAppConfig: FinAppConfig = host.finAppConfig
    val appConfig: AppConfig = host.appConfig
    /**
     * Evaluated once at construction, so later changes to the console setting don't reach an
     * existing page.
     */
    protected val isConsoleEnabled = VConsoleManager.isEnabled(context, host)
    val htmlWebViewUrl: String
        get() = pageCore.htmlWebViewUrl.orEmpty()

    val htmlWebViewUserAgent: String
        get() = pageCore.htmlWebViewUserAgent.orEmpty()

    val pageViewUserAgent: String
        get() = pageCore.currentPageUserAgent.orEmpty()

    /**
     * Falls back to 0 through `getViewIdOf` when `pageWebView` is null; it is used in log lines
     * and for matching webview id lists.
     */
    val webViewId: Int
        get() = getViewIdOf(pageCore.pageWebView)

    open fun navigateBack() {
        FLog.d(TAG, "Page route onNavigateBack view@" + webViewId)
        // With no route listener set on `PageCore`, going back does nothing here; otherwise the
        // DOM-loaded event is fired again with the "navigateBack" open type.
        if (pageCore.onAppRouteEvent != null) {
            pageCore.openType = "navigateBack"
            pageCore.onDomContentLoaded()
        }
    }

    open fun navigateTo(url: String) {
        FLog.d(TAG, "Page route onNavigateTo view@" + webViewId + ", url:" + url)
        loadUrl(url, "navigateTo")
    }

    open fun redirectTo(url: String) {
        FLog.d(TAG, "Page route onRedirectTo view@" + webViewId + ", url:" + url)
        loadUrl(url, "redirectTo")
    }

    open fun onPageShow() {
        visible = true
        pageCore.onPageShow()
    }

    open fun onPageHide() {
        visible = false
        pageCore.onPageHide()
    }

    fun onPageUnload() {
        pageCore.dispatchLaunchRoute()
    }

    /**
     * Custom events are ignored at this level; subclasses may override to handle them.
     */
    override fun onPageCustomEvent(
        core: PageCore,
        event: String?,
        params: String?,
        callbackId: String?
    ) {

    }


    fun setBackgroundColor(backgroundColor: String) {
        try {
            // A parse failure is caught below and logged, leaving the background unchanged.
            val bgColor = ColorUtil.parseRGB(backgroundColor)
            pageCore.setBackgroundColor(bgColor)
            // The refresh header is tinted only when it is an actual `View`.
            if (pageCore.finRefreshLayout.getHeader() is View) {
                (pageCore.finRefreshLayout.getHeader() as View).setBackgroundColor(bgColor)
            }
        } catch (e: Exception) {
            FLog.e(TAG, null, e)
        }
    }

    fun setBackgroundTextStyle(color: String) {
        // Headers of any other type get no text or spinner styling.
        if (pageCore.finRefreshLayout.getHeader() is TextRefreshHeader) {
            (pageCore.finRefreshLayout.getHeader() as TextRefreshHeader).getTextView()
                .setTextColor(ColorUtil.parseColor(color))
            (pageCore.finRefreshLayout.getHeader() as TextRefreshHeader).getChrysanthemumView()
                .run {
                    // Exact string match, so "#99ffffff" picks the white-based spinner pair, while
                    // any other value, including "#99FFFFFF" in upper case, gets the gray pair.
                    if (TextUtils.equals(color, "#99ffffff")) {
                        setColors(Color.parseColor("#1affffff"), Color.parseColor("#99ffffff"))
                    } else {
                        setColors(Color.parseColor("#1a888888"), Color.parseColor("#cc888888"))
                    }
                }
        }
    }

    fun isHtmlLayoutVisible(): Boolean {
        return pageCore.htmlWebLayout.isLayoutVisible()
    }

    fun isHtmlLayoutActive(): Boolean {
        return pageCore.htmlWebLayout.isLayoutActive()
    }

    fun isPageActive(): Boolean {
        return pageCore.isScrolling()
    }

    fun setCoverVisibility(visible: Boolean) {
        if (visible) coverLayout.visibility = VISIBLE
        else coverLayout.visibility = GONE
    }

    open fun handleBack(): Boolean {
        return pageCore.closePageContainerIfShown()
    }

    fun isPageReady(): Boolean {
        return pageCore.isPageContainerShown()
    }

    private fun enablePullDownRefresh(webViewIds: String?) {
        runOnMatchingWebView(webViewIds) { enablePullDown() }
    }

    private fun disablePullDownRefresh(webViewIds: String?) {
        runOnMatchingWebView(webViewIds) { disablePullDown() }
    }

    fun startPullRefresh(): Boolean {
        pageCore.finRefreshLayout.run {
            // Refresh starts only when `PageCore` is enabled and not already refreshing; the
            // method returns `true` either way.
            if (pageCore.isEnabled && !isRefreshing) {
                startRefresh(true)
            }
        }
        return true
    }

    fun stopPullRefresh(): Boolean {
        pageCore.finRefreshLayout.run {
            // Stopping is skipped when no refresh is running; the result is still `true`.
            if (isRefreshing) {
                stopRefresh()
            }
        }
        return true
    }

    private fun disablePullDown() {
        pageCore.disablePullDownRefresh()
    }

    private fun enablePullDown() {
        pageCore.enablePullDownRefresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FLog.d(TAG, "view@" + webViewId + " onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FLog.d(TAG, "view@" + webViewId + " onDetachedFromWindow")
        // Hides the soft keyboard for this window on detach; the safe cast yields null, and is
        // skipped, if the service isn't an `InputMethodManager`.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    open fun updateVConsoleIndex(index: Int) {
        if (isConsoleEnabled) {
            val vConsoleManager = host.getVConsoleManager()
            val viewParent = vConsoleManager.getView().parent
            // The console view is shared between pages, so only the page whose layout currently
            // holds it may change its index.
            if (viewParent === pageLayout) {
                vConsoleManager.updateIndex(index)
            }
        }
    }

    fun scrollPageTo(offset: Int, duration: Int, callbackId: String) {

        // Animates the inner view's `scrollY` to `offset` over `duration` ms, then calls
        // `scrollToTop` at once without waiting for the animation.
        ObjectAnimator.ofInt(pageCore.pageWebView.innerView, "scrollY", offset)
            .setDuration(duration.toLong())
            .start()

        pageCore.scrollToTop(callbackId)
    }

    // Runs the callback when no webviewIds are given or when they include this page's web view
    private fun runOnMatchingWebView(webViewIds: String?, callback: () -> Unit) {
        // Empty or null input, a missing "webviewIds" key, or an empty array all mean every web
        // view, so the callback runs.
        if (TextUtils.isEmpty(webViewIds)) {
            callback.invoke()
            return
        }

        try {
            val jsonObject = JSONObject(webViewIds)
            val jsonArray: JSONArray? = jsonObject.optJSONArray("webviewIds")
            if (jsonArray == null) {
                callback.invoke()
                return
            }

            val length = jsonArray.length()
            if (length < 1) {
                callback.invoke()
                return
            }

            // Example: {"webviewIds":[3,5]} with `webViewId` 5 runs the callback once, and with 7
            // not at all; a duplicate such as [5,5] runs it twice; non-integer entries read as -1.
            for (i in 0 until length) {
                if (jsonArray.optInt(i, -1) == webViewId) {
                    callback()
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            // on a malformed payload the callback runs anyway
            callback()
        }

    }

    private fun getViewIdOf(webView: FinWebView?): Int {
        if (webView != null) {
            return webView.viewId
        }
        return 0
    }

    fun captureScreenshot(full: Boolean): Bitmap {
        // Captures whichever web view the user sees: the HTML layout's view when it is visible,
        // otherwise the page web view.
        val webView: FinWebView =  if (pageCore.isHtmlWebLayoutVisible()) pageCore.htmlWebLayout.getWebView()
                           else pageCore.pageWebView
        return WebViewCapture.capture(webView, full)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results go only to the HTML web layout.
        pageCore.htmlWebLayout.onActivityResult(requestCode, resultCode, data)
    }

// Static Methods =============================================================

    companion object {
        private const val TAG = "Page"

    }

    override fun onPageMessage(pageCore: PageCore, event: String?, params: String?, callbackId: String?) {
        // Events other than these four are ignored.
        if ("insertHTMLWebView" == event) {
            if (isConsoleEnabled) {
                host.getVConsoleManager().run {
                    val viewParent = getView().parent
                    if (viewParent === pageLayout) {
                        onHtmlWebViewShown()
                    }
                }
            }
        } else if ("removeHTMLWebView" == event) {
            if (isConsoleEnabled) {
                host.getVConsoleManager().run {
                    val viewParent = getView().parent
                    if (viewParent === pageLayout) {
                        onHtmlWebViewHidden()
                    }
                }
            }
        } else if ("enablePullDownRefresh" == event) {
            enablePullDownRefresh(params)
        } else if ("disablePullDownRefresh" == event) {
            disablePullDownRefresh(params)
        }
    }

    /**
     * Always reports `true` after handing the request to `PageCore`.
     */
    fun showToast(mask: Boolean, params: String?): Boolean {
        pageCore.showToast(mask, params)
        return true
    }

    fun hideToast(event: String, params: String?): Boolean {
        pageCore.hideToast(event, params)
        return true
    }

    /**
     * Background color and text style are applied before content loads, so the refresh header is
     * styled for the new URL first.
     */
    protected open fun applyPageConfig(url: String, openType: String) {
        setBackgroundColor(appConfig.getBackgroundColor(context, url))
        setBackgroundTextStyle(appConfig.getBackgroundTextStyle(context, url))
        pageCore.loadContent(openType)
    }

    fun getNavigationBarTitleText(path: String?): String {
        // An explicitly set title wins, and `path` is then ignored.
        return navigationBarTitle ?: appConfig.getNavigationBarTitleText(path)
    }

    fun loadUrl(url: String, openType: String) {
        FLog.d(TAG, "loadUrl($url, $openType) view@$webViewId")

        // An empty URL is logged but leaves `pagePath` unchanged and loads nothing.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // `pagePath` is updated before `applyPageConfig` so overrides of it see the new path.
        pagePath = url
        applyPageConfig(url, openType)
    }

    fun publishWebViewEvent(event: String, params: String, webViewIds: IntArray?) {
        // Unlike `runOnMatchingWebView`, a null or empty id array sends nothing; a match sends the
        // event once to the web bridge even if the id repeats.
        if (webViewIds?.isNotEmpty() == true) {
            val viewId = this.pageCore.pageWebView.viewId
            var shouldSend = false
            for (webViewId in webViewIds) {
                if (webViewId == viewId) {
                    shouldSend = true
                    break
                }
            }

            if (shouldSend) {
                pageCore.sendToWebJSBridge(event, params)
            }
        }
    }

    /**
     * Uses the same id matching as `publishWebViewEvent`, but delivers through the page bridge,
     * and subclasses may override it.
     */
    open fun sendWebViewEvent(event: String, params: String, webViewIds: IntArray?) {
        if (webViewIds?.isNotEmpty() == true) {
            val viewId = this.pageCore.pageWebView.viewId
            var shouldSend = false
            for (webViewId in webViewIds) {
                if (webViewId == viewId) {
                    shouldSend = true
                    break
                }
            }

            if (shouldSend) {
                pageCore.sendToPageJSBridge(event, params)
            }
        }
    }

    protected fun attachWebView(appId: String?) {
        if (isConsoleEnabled) {
            val vConsoleManager = host.getVConsoleManager()

            val viewParent = vConsoleManager.getView().parent
            // The console is moved only when it sits elsewhere; it is detached from its old parent
            // first, because Android rejects adding a view that already has a parent.
            if (viewParent !== pageLayout) {
                updateConsoleVisibility(vConsoleManager)
                if (viewParent != null) {
                    (viewParent as ViewGroup).removeView(
                        vConsoleManager.getView()
                    )
                }
                // The app id is updated only when one is given; null keeps the console's previous
                // id.
                appId?.let { vConsoleManager.setAppId(it) }
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // In non-component hosts the console sits below the navigation bar; components let
                // it fill the layout.
                if (!host.isComponent) {
                    params.addRule(RelativeLayout.BELOW, R.id.navigationBar)
                }
                pageLayout.addView(
                    vConsoleManager.getView(),
                    params
                )
            }
        }
    }

    protected fun updateConsoleVisibility(vConsoleManager: VConsoleManager) {
        // Brings the console into line with the HTML layout's visibility before it is attached.
        if (pageCore.isHtmlWebLayoutVisible()) {
            vConsoleManager.onHtmlWebViewShown()
        } else {
            vConsoleManager.onHtmlWebViewHidden()
        }
    }
}
