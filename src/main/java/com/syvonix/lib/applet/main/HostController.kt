package com.syvonix.lib.applet.main

import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.main.host.GlobalLayoutWaiter
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.AppPageView
import com.syvonix.lib.applet.pagecontainer.AppletPageHost
import org.json.JSONArray
import org.json.JSONObject

/**
 * The applet's page stack in its host: it opens the pages the service asks for (appLaunch,
 * navigateTo, redirectTo, reLaunch, switchTab, navigateBack), one above the other in the host's
 * page holder, and hands the service's events to the pages' web views they name.
 */
class HostController(private val host: Host) {

    /** What fits the applet to the screen hears when pages show, hide and change. */
    interface AdaptiveFeature {
        fun onPageShow(page: AppPageView)

        fun onPageHide(page: AppPageView)

        fun onPageChanged(page: AppPageView, topPage: AppPageView)
    }

    private val pages = ArrayList<AppPageView>()

    private var adaptiveFeature: AdaptiveFeature? = null

    /** The first page is being opened: later page events wait for it. */
    private var pendingWhenLaunch = false

    fun setAdaptiveFeature(feature: AdaptiveFeature) {
        adaptiveFeature = feature
        currentPage()?.let { feature.onPageShow(it) }
    }

    fun isPendingWhenLaunch(): Boolean = pendingWhenLaunch

    fun currentPage(): AppPageView? = pages.lastOrNull()

    /** A page's url as the stack keeps it: no leading slash; relative to the page in front. */
    fun resolveUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return url
        if (url.startsWith("/")) return url.removePrefix("/")
        val current = currentPage()?.pagePath ?: return url
        val base = current.substringBefore('?').substringBeforeLast('/', "")
        val parts = ArrayList(if (base.isEmpty()) emptyList() else base.split('/'))
        url.split('/').forEach {
            when (it) {
                "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                else -> parts.add(it)
            }
        }
        return parts.joinToString("/")
    }

    /** Opens the applet's first page at path with its query. */
    fun launch(path: String, query: String?) {
        val url = if (query.isNullOrEmpty()) path.removePrefix("/") else "${path.removePrefix("/")}?$query"
        pendingWhenLaunch = true
        openPage(url, "appLaunch", clear = true)
    }

    /**
     * appLaunch, reLaunch and switchTab open the page as the only one; redirectTo replaces the page
     * in front. True when the event opened a page.
     */
    fun handleLaunchEvent(eventName: String, params: String, reuse: Boolean, callback: ICallback): Boolean {
        val url = resolveUrl(getStringValue(params, "url", "")).orEmpty()
        if (url.isEmpty()) {
            callback.onFail(apiFail(eventName, "url is empty"))
            return false
        }
        when (eventName) {
            "appLaunch", "reLaunch", "switchTab" -> openPage(url, eventName, clear = true)
            "redirectTo" -> {
                pages.removeLastOrNull()?.let { closePage(it) }
                openPage(url, eventName, clear = false)
            }
            else -> return false
        }
        callback.onSuccess(apiOk(eventName))
        return true
    }

    /** navigateTo opens a page above the one in front; navigateBack closes delta pages. */
    fun handleNavigateEvent(callback: ICallback, eventName: String, params: String): Boolean {
        when (eventName) {
            "navigateTo" -> {
                val url = resolveUrl(getStringValue(params, "url", "")).orEmpty()
                if (url.isEmpty()) {
                    callback.onFail(apiFail(eventName, "url is empty"))
                    return false
                }
                openPage(url, eventName, clear = false)
            }
            "navigateBack" -> {
                if (pages.size < 2) {
                    callback.onFail(apiFail(eventName, "no page to go back to"))
                    return false
                }
                val delta = JSONObject(params.ifEmpty { "{}" }).optInt("delta", 1).coerceIn(1, pages.size - 1)
                repeat(delta) { pages.removeLastOrNull()?.let { closePage(it) } }
                currentPage()?.let {
                    it.navigateBack()
                    it.onPageShow()
                    adaptiveFeature?.onPageShow(it)
                }
            }
            else -> return false
        }
        callback.onSuccess(apiOk(eventName))
        return true
    }

    fun canGoBack(): Boolean = pages.size > 1

    /** Closes the page in front, back to the one below it. */
    fun goBack() {
        handleNavigateEvent(object : ICallback {
            override fun onSuccess(result: JSONObject?) {}

            override fun onFail(result: JSONObject?) {}
        }, "navigateBack", "{}")
    }

    /** The page at index is ready: the next page event may run. */
    fun notifyPageReady(index: Int) {
        FLog.d(TAG, "page $index ready")
        (pages.getOrNull(index) as? AppletPageHost)?.notifyReady()
        if (index == 0) host.loadingPage.finish(false)
        pendingWhenLaunch = false
        host.notifyApiEventDone()
        host.flushPendingEvents()
    }

    /**
     * Hands a service event to the pages whose web views it names (all pages when it names none).
     * False while there is no page to take it.
     */
    fun publish(event: String, params: String?, webViewIds: String?): Boolean {
        if (pages.isEmpty()) return false
        val ids = parseIds(webViewIds)
        pages.forEach { page ->
            page.publishWebViewEvent(event, params.orEmpty(), ids ?: intArrayOf(page.webViewId))
        }
        return true
    }

    /** The service can take the pages' routes now. */
    fun onServiceReady() {
        pages.forEach { it.pageCore.sendPendingAppRoute() }
    }

    fun closeAll() {
        pages.forEach { closePage(it) }
        pages.clear()
    }

    private fun openPage(url: String, openType: String, clear: Boolean) {
        val previous = currentPage()
        if (clear) closeAll() else previous?.let {
            it.onPageHide()
            adaptiveFeature?.onPageHide(it)
        }
        val service = host.appService ?: return
        val page = AppletPageHost(host.activity, host, url, host.apisManager, service)
        pages.add(page)
        container().addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        page.loadUrl(url, openType)
        page.onPageShow()
        // A launched page routes to the service at once (it waits there for the service); the
        // others route once their DOM is loaded.
        page.pageCore.dispatchLaunchRoute()
        val observer = container().viewTreeObserver
        observer.addOnGlobalLayoutListener(GlobalLayoutWaiter(host, observer, container(), true, pages.size - 1))
        adaptiveFeature?.let { feature ->
            feature.onPageShow(page)
            previous?.let { feature.onPageChanged(it, page) }
        }
    }

    private fun closePage(page: AppPageView) {
        container().removeView(page)
    }

    private fun container(): FrameLayout = (host as? AppHost)?.hostPageHolder?.pageContainer ?: host.contentLayout()

    private fun parseIds(webViewIds: String?): IntArray? {
        if (webViewIds.isNullOrBlank()) return null
        return try {
            val array = JSONArray(webViewIds)
            if (array.length() == 0) null else IntArray(array.length()) { array.optInt(it, -1) }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val TAG = "HostController"
    }
}
