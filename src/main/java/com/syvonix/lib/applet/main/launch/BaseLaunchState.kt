package com.syvonix.lib.applet.main.launch

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.download.FinAppDownloader
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.log.FLog

/**
 * One step of an applet's launch in its host: preparing it (onPrepare) and launching it
 * (onLaunch). The loading states fetch the applet and hand it to the host once it is there
 * (onAppletLoaded).
 */
abstract class BaseLaunchState(val host: Host) {

    val activity: FinAppHomeActivity
        get() = host.activity

    /** The applet being launched; the loading states fill it in as its info arrives. */
    val appInfo: FinAppInfo
        get() = host.finAppInfo

    val finAppConfig: FinAppConfig
        get() = host.finAppConfig

    val finStoreConfig: FinStoreConfig
        get() = appInfo.finStoreConfig

    val loadingPage: IFinAppletLoadingPage
        get() = host.loadingPage

    private val downloader: FinAppDownloader by lazy {
        FinAppDownloader(activity.application, finAppConfig, finStoreConfig)
    }

    fun getAppletDownloader(): FinAppDownloader = downloader

    /** The loading page shows; a host started with an error shows the error instead. */
    open fun onPrepare() {
        FLog.d(TAG, "${javaClass.simpleName} prepares ${appInfo.appId}")
        val error = host.getError()
        if (error != null) {
            loadingPage.finishWithError(false, 0, error.title.orEmpty(), error.message.orEmpty())
        } else {
            loadingPage.showLoading(false, false)
        }
    }

    open fun onLaunch() {
        FLog.d(TAG, "${javaClass.simpleName} launches ${appInfo.appId}")
    }

    /** Runs block on the main thread while the host's activity is still there. */
    fun runWithAppInfo(finAppInfo: FinAppInfo, block: () -> Unit) {
        activity.runOnUiThread {
            if (!activity.isFinishing && finAppInfo.appId == appInfo.appId) {
                block()
            }
        }
    }

    /** The applet's info is complete (its package downloaded). */
    fun onAppInfoLoaded(finAppInfo: FinAppInfo) {
        FLog.d(TAG, "applet info of ${finAppInfo.appId} loaded, version ${finAppInfo.appVersion}")
        host.notifyStateChanged()
    }

    /** The applet's package and base library are there: the host runs it. */
    fun onAppletLoaded(finApplet: FinApplet) {
        runWithAppInfo(appInfo) {
            host.launchApplet(appInfo)
        }
    }

    companion object {
        private const val TAG = "LaunchState"
    }
}
