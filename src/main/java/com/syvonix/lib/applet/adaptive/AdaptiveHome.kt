/*
 * Sets up adaptive handling for the applet home activity. On initialize it obtains an AppConfig,
 * requesting one from the host if none is set yet, registers itself with the host controller on
 * the main thread, and calls onConfigReady once the config reports it has initialized. It also
 * watches the loading page. Attaching it to a window calls onLoadingStart and installs a global
 * layout listener that calls onLoadingError when the failure layout turns visible. Detaching calls
 * onLoadingSuccess and removes that listener. Subclasses override the open hooks.
 */
package com.syvonix.lib.applet.adaptive

import android.view.View
import android.view.ViewTreeObserver
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.HostController
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.AppPageView
import com.syvonix.lib.applet.utils.MainHandler

internal open class AdaptiveHome(homeActivity: FinAppHomeActivity) : HomeBase(homeActivity), HostController.AdaptiveFeature {

    val appHost: AppHost by lazy { homeActivity.appHost }

    private var lastLoadingVisibility = 0
    /**
     * Snapshot of the failure layout's visibility, taken at attach and then set only when it
     * becomes VISIBLE, so each attach reports a failure at most once.
     */
    private var lastFailureVisibility = 0

    lateinit var appConfig: AppConfig

    override fun initialize() {
        // appConfig is assigned only inside the initialize callback, so until the config reports
        // it is ready this branch runs and asks the host again.
        if (!::appConfig.isInitialized) {
            appHost.requestAppConfig(object : Host.AppConfigCallback {
                override fun onAppConfig(appConfig: AppConfig) {
                    MainHandler.getHandler().post {
                        // Posted to the main handler because the host callback may arrive on
                        // another thread.
                        appHost.hostController()?.setAdaptiveFeature(this@AdaptiveHome)
                    }
                    appConfig.addOnInitializeCallback {
                        this@AdaptiveHome.appConfig = it
                        onConfigReady(it)
                    }
                }
            })

        } else {
            appConfig.addOnInitializeCallback {
                appConfig = it
                onConfigReady(it)
            }
        }
        // Without a loading page no attach listener is added, so none of the loading hooks fire.
        loadingPage?.addOnAttachStateChangeListener(attachListener)

    }

    val loadingPage: IFinAppletLoadingPage?
        get() {
            return appHost.loadingPage
        }

    open fun onConfigReady(appConfig: AppConfig) {}

    override fun onPageShow(page: AppPageView) {}

    override fun onPageHide(page: AppPageView) {}

    override fun onPageChanged(page: AppPageView, topPage: AppPageView) {}

    open fun applyOrientation() {
    }

    open fun onLoadingStart() {
        FLog.d(TAG, "onAppletLoadingStart")
    }

    open fun onLoadingSuccess() {
        FLog.d(TAG, "onAppletLoadingSuccess")
    }

    open fun onLoadingError() {
        FLog.d(TAG, "onAppletLoadingError")
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val page = loadingPage ?: return
            val loadFailVisibility = page.failureLayout?.visibility
            // Example: the snapshot holds GONE at attach and a later layout pass sees VISIBLE.
            // onLoadingError runs and VISIBLE is stored, so later passes stop reporting it.
            if (loadFailVisibility != lastFailureVisibility) {
                loadFailVisibility?.let {
                    if (it == View.VISIBLE) {
                        onLoadingError()
                        lastFailureVisibility = it
                    }
                }
            }
        }
    }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            loadingPage?.let {
                lastLoadingVisibility = it.loadingLayout.visibility
                lastFailureVisibility = it.failureLayout.visibility
            }

            onLoadingStart()
            v.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Detaching the loading page from its window counts as a successful load.
            onLoadingSuccess()
            v.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }

    }

    companion object {
        private const val TAG = "MainAdaptive"

    }
}
