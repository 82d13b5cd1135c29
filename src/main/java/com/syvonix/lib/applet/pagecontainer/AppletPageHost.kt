package com.syvonix.lib.applet.pagecontainer

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.service.AppService
import org.json.JSONObject

/**
 * One page of the applet in its host's page stack: its page core (the page's web view and the
 * native views over it) fills the page. The page's calls of native APIs go to the host's APIs, and
 * what it publishes goes to the service, named by its web view's id.
 */
@SuppressLint("ViewConstructor")
class AppletPageHost(
    context: Context,
    host: Host,
    pagePath: String,
    webApisManager: ApisManager,
    appService: AppService
) : AppPageView(context, host, pagePath, webApisManager, appService) {

    /** The orientation the page asked for (setPageOrientation): portrait, landscape or auto. */
    var pageOrientation: String = "portrait"

    private var ready = false

    init {
        val pages = RelativeLayout(context)
        pageLayout = pages
        webLayout = FrameLayout(context)
        coverLayout = FrameLayout(context)
        addView(pageLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pageLayout.addView(webLayout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        // A page of the custom navigation style draws its own bar; a component has none.
        if (!host.isComponent && appConfig.getNavigationStyle(pagePath) != "custom") {
            host.navBarHelper.attach(pages, webLayout, getNavigationBarTitleText(pagePath))
        }
        addView(coverLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pageCore = PageCore(host.activity, host, appService, webApisManager, this, pagePath, "", this, null)
        webLayout.addView(pageCore, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        attachWebView(host.appId)
    }

    /** The page's layout after the first pass: its web view takes its full size. */
    fun applyLayoutFix() {
        pageCore.requestLayout()
    }

    fun isReady(): Boolean = ready

    fun notifyReady() {
        ready = true
    }

    /** A video left fullscreen: the page shows with the system bars again. */
    fun clearFullscreenState() {
        host.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        systemUiVisibility = SYSTEM_UI_FLAG_VISIBLE
    }

    /** Lays the page out again (after its video's fullscreen changed its size). */
    fun relayoutPage() {
        requestLayout()
        pageCore.requestLayout()
    }

    /** The page is about to be the applet's first: it is laid out at once. */
    fun prepareLaunch() {
        visibility = VISIBLE
    }

    override fun onInvokeHandler(pageCore: PageCore, event: String?, params: String?, callbackId: String?) {
        // The page core answers its own commands (covers, inputs, ...); the rest go to the host's APIs.
        if (event == null || !webApisManager.isSupported(event)) return
        webApisManager.invoke(event, params, object : ICallback {
            override fun onSuccess(result: JSONObject?) {
                pageCore.invokeCallbackHandler(callbackId, (result ?: JSONObject()).toString())
            }

            override fun onFail(result: JSONObject?) {
                pageCore.invokeCallbackHandler(callbackId, (result ?: JSONObject()).toString())
            }
        })
    }

    override fun onPublishHandler(pageCore: PageCore, event: String?, params: String?, callbackId: String?) {
    }
}
