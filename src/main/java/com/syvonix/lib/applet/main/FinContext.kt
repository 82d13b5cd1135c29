/*
 * Holds the per-applet runtime state for one host: launch timing, WebView setup, domain and
 * certificate checkers, menu data and a shared HTTP helper. Call init first. It records the
 * cold-launch start, copies the start parameters, and creates the performance and subpackage
 * managers. setup then fixes the WebView data-directory suffix and builds the WebViewManager. The
 * app config, the FinAppConfig and the app info are read from the host on every access rather than
 * stored here. Assigning appOpenTime or isRunningBackgroundTasks calls host.notifyStateChanged.
 */
package com.syvonix.lib.applet.main

import android.os.Build
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.api.ApiChecker
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.converter.parseFinStoreApp
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.internal.domain.DomainCrtChecker
import com.syvonix.lib.applet.internal.domain.DomainChecker
import com.syvonix.lib.applet.performance.PerformanceManagerImpl
import com.syvonix.lib.applet.subpackage.SubpackageManager
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.imageloader.FileCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.WebViewManager
import com.syvonix.lib.applet.rest.model.MenuInfo
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import com.syvonix.lib.applet.utils.ThemeModeUtil
import java.io.File
import kotlin.math.max

class FinContext(private val host: Host) {
    val activity: FragmentActivity = host.activity

    /**
     * Assigned only in setup, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewManager: WebViewManager
    lateinit var packageManager: SubpackageManager
    /** The store's white and black lists for the applet's network calls. */
    val domainChecker: DomainChecker?
        get() = parseFinStoreApp(finAppInfo.info)?.customData?.appRuntimeDomain
            .let { DomainChecker(it?.whitelist?.domains.orEmpty(), it?.blacklist?.domains.orEmpty()) }
    /**
     * Created lazily by the first setDomainCrts call and reused afterwards.
     */
    var domainCrtChecker: DomainCrtChecker? = null
    lateinit var apiChecker: ApiChecker
    lateinit var performanceManager: IAppletPerformanceManager

    var appOpenTime: Long = 0
        set(value) {
            FLog.d(TAG, "appOpenTime set $value")
            field = value
            host.notifyStateChanged()
        }

    private var appColdLaunchStartTime: Long = 0
    private var appHotLaunchStartTime: Long = 0

    /**
     * Volatile so a suffix written on one thread is seen by setWebViewDataDirectorySuffix on
     * another.
     */
    @Volatile
    private var webViewDataDirectorySuffix: String? = null

    var menuInfo: MenuInfo? = null
    var startParams: FinAppInfo.StartParams? = null
    var onAppRouteStartParams: FinAppInfo.StartParams? = null

    private var appLaunchEndTime = 0L
    var isAppLaunchDurationRecorded = false

    var menuInfoV2: MenuInfo? = null

    var isRunningBackgroundTasks = false
        set(value) {
            field = value
            host.notifyStateChanged()
        }

    val appConfig: AppConfig
        get() = host.appConfig

    val finAppConfig: FinAppConfig
        get() = host.finAppConfig

    val finAppInfo: FinAppInfo
        get() = host.finAppInfo

    /**
     * Built on first use with the host, then shared by every later caller.
     */
    val okHttpUtil: OkHttpUtil by lazy {
        OkHttpUtil(host)
    }

    fun init() {
        onAppColdLaunchStart()
        startParams = host.finAppInfo.startParams?.deepCopy()
        performanceManager = PerformanceManagerImpl(host)
        packageManager = SubpackageManager(activity, host)
    }

    fun setup(isPreload: Boolean) {
        setWebViewDataDirectorySuffix(isPreload)
        webViewManager = WebViewManager(host)
        webViewManager.initialize(finAppInfo)
    }

    /**
     * Clears isAppLaunchDurationRecorded so the next onAppLaunchEnd measures from this hot start.
     */
    fun onAppHotLaunchStart() {
        setAppHotLaunchStartTime(System.currentTimeMillis())
        isAppLaunchDurationRecorded = false
    }

    private fun onAppColdLaunchStart() {
        setAppColdLaunchStartTime(System.currentTimeMillis())
        isAppLaunchDurationRecorded = false
    }

    private fun setAppColdLaunchStartTime(time: Long) {
        appOpenTime = time
        appColdLaunchStartTime = time
    }

    private fun setAppHotLaunchStartTime(time: Long) {
        appOpenTime = time
        appHotLaunchStartTime = time
    }

    /**
     * Marks the duration as recorded; appLaunchDuration still reads whatever start times are
     * current.
     */
    fun onAppLaunchEnd() {
        appLaunchEndTime = System.currentTimeMillis()
        isAppLaunchDurationRecorded = true
    }

    val appLaunchDuration: Long
        get() {
            // The later of the two starts wins. With cold=1000, hot=5000 and end=5300, the result
            // is 300. If no hot start has happened, hot is 0 and the cold start is used.
            val startTime = max(appColdLaunchStartTime, appHotLaunchStartTime)
            FLog.d(
                TAG,
                "getAppLaunchDuration: $appColdLaunchStartTime, $appHotLaunchStartTime, $startTime"
            )
            return appLaunchEndTime - startTime
        }

    private fun setWebViewDataDirectorySuffix(isPreload: Boolean) {
        // Below API 28 (P) the suffix is never computed or applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        // Computed at most once per instance, so a second setup call keeps the first suffix.
        if (webViewDataDirectorySuffix == null) {
            webViewDataDirectorySuffix =
                    host.finAppInfo.finStoreConfig.storeName + host.finAppInfo.appId
            // A blank store name plus app id falls back to the current time in milliseconds.
            if (webViewDataDirectorySuffix.isNullOrBlank()) {
                webViewDataDirectorySuffix = System.currentTimeMillis().toString()
            }
            FLog.d(TAG, "webViewDataDirectorySuffix : $webViewDataDirectorySuffix")
            // During a preload the suffix is stored but not applied to WebView.
            if (!isPreload) {
                WebViewDataHelper.setDataDirectorySuffix(
                    activity,
                    webViewDataDirectorySuffix,
                    host.finAppConfig.isDisableTbs
                )
            }
        }
    }

    fun setDomainCrts(domainCrtList: List<DomainCrt>?) {
        if (domainCrtChecker == null) {
            domainCrtChecker = DomainCrtChecker()
        }
        // Each call replaces the checker's certificates with the given list, which may be null.
        domainCrtChecker?.setDomainCrts(domainCrtList)
    }

    fun setDomainCrts() {
        val groupId = host.finAppInfo.groupId
        // Without a group id the existing checker is left untouched.
        if (groupId.isNullOrEmpty()) return

        val sdkCoreManager = SDKCoreManagerHolder.get()
        val domainCrtList = StoreManager.getInstance(activity.application)
                .getOrganStore(groupId).loadAll()
                ?.map {
                    it.deepCopy().apply {
                        crt = sdkCoreManager.decodeKey(crt ?: "")
                    }
                }

        setDomainCrts(domainCrtList)
    }

    fun loadMenuImage(finAppInfo: FinAppInfo, info: MenuInfo?) {
        info?.list?.forEach {
            // Evaluated again for every menu item.
            val isDarkMode =
                ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
            // The dark image is used only when it is non-blank and the theme is dark. A blank
            // chosen URL skips that item.
            val imageUrl = (if (!it?.darkImage.isNullOrBlank() && isDarkMode) it?.darkImage else it?.image)
                .let { url -> if (url.isNullOrBlank()) return@forEach else url }
                .let { url ->
                    if (!URLUtil.isNetworkUrl(url)) {
                        // A relative path is appended directly, with no separator added. For
                        // example, "img/a.png" becomes apiServer + "img/a.png".
                        finAppInfo.finStoreConfig.apiServer + url
                    } else {
                        url
                    }
                }
            // Each item has its own counter, captured by its loadImage closure.
            var failureCount = 0

            fun loadImage() {
                ImageLoader.get(activity).load(imageUrl, object : FileCallback {
                    override fun onLoadSuccess(file: File) {
                        FLog.d(TAG, "loadMenuImage onLoadSuccess")
                    }

                    override fun onLoadFailure() {
                        FLog.d(TAG, "loadMenuImage onLoadFailure : $failureCount")
                        // Retry a failed download up to three times
                        if (failureCount < 3) {
                            failureCount += 1
                            loadImage()
                        }
                    }
                })
            }
            loadImage()
        }
    }

    companion object {
        private const val TAG = "FinContext"
    }

}
