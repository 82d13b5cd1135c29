/*
 * Abstract launch-state base that prepares an applet for launch, keeps its domain certificates in
 * sync, and fetches the code packages it needs. The application, FinAppInfoManager and
 * FrameworkManager are created lazily and cached, and the managers are built from the inherited
 * configs. For certificates, getDomainCrts sends MD5 fingerprints of the locally stored entries to
 * the server. It decodes the reply, writes it into the per-applet store, and then syncDomainCrts
 * normalizes the domains, decodes the keys and pushes the list to the host. For packages,
 * loadAppletPackage picks the package that holds the requested or entry page, loads the main
 * package first when the target is a dependent subpackage, and PackageFileLoader either uses an
 * existing file or starts a download.
 */
package com.syvonix.lib.applet.main.launch.state

import android.app.Application
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.service.AppletCenterServiceFactory
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.cache.AppletStore
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.db.entity.FinApplet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.launch.BaseLaunchState
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.getPageName
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.framework.FrameworkManager
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.DomainCrtListResp
import com.syvonix.lib.applet.rest.model.DomainCrtReq
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.ValidateDomainCrtValue
import com.syvonix.lib.applet.sync.FinAppInfoManager
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import java.io.File

/*
 * 下载执行类
 *
 */

abstract class AppletLaunchState(host: Host, private val finAppletEventCallback: FinAppletEventCallback) : BaseLaunchState(host) {

    /**
     * Lazy so the activity is read only on first use; both manager delegates below reach it
     * through getApplication().
     */
    private val applicationDelegate = lazy { activity.application }

    /**
     * Created on first call to getFinAppInfoManager() and reused afterwards.
     */
    private val finAppInfoManagerDelegate = lazy { FinAppInfoManager(getApplication(), finAppConfig, finStoreConfig) }

    /**
     * Created on first call to getFrameworkManager() and reused afterwards, wired to the event
     * callback passed to this state.
     */
    private val frameworkManagerDelegate = lazy { FrameworkManager(getApplication(), finAppConfig, getFinAppletEventCallback()) }

    internal fun getDomainStore(): AppletStore {
        return getDomainCrtDatabase().getAppletStore()
    }

    fun getFinAppletEventCallback(): FinAppletEventCallback {
        return finAppletEventCallback
    }

    /**
     * Each call asks StoreManager.getInstance for the store tied to the activity's application;
     * the organ and used-applet stores are taken from it.
     */
    internal fun getDomainCrtDatabase(): StoreManager {
        return StoreManager.getInstance(activity.application)
    }

    // 应用自定义icon和应用名
    fun applyCustomAppInfo(applet: FinApplet) {
        // Custom avatar and title replace the applet's values only when non-empty, so blank
        // overrides keep the server-provided icon and name.
        if (appInfo.customAppAvatar.isNotEmpty()) {
            applet.icon = appInfo.customAppAvatar
        }
        if (appInfo.customAppTitle.isNotEmpty()) {
            applet.name = appInfo.customAppTitle
        }
        // touch runs for every applet, but usage is recorded only for applets whose type is
        // exactly "release", under the user id or an empty string when it is null.
        getDomainStore().touch(applet)
        if (applet.appletType == "release") {
            getDomainCrtDatabase().getUsedAppletStore().recordUse(applet, finAppConfig.userId.orEmpty())
        }
    }

    fun openApplet(finAppInfo: FinAppInfo, forceUpdate: Boolean) {
        runWithAppInfo(finAppInfo) {
            loadingPage.showLoading(false, false)
            // The custom loading content is shown only on a forced update, and only when a global
            // loading callback is registered and accepts this app; it is posted to the UI thread.
            if (forceUpdate) {
                val appletLoadingCallback = FinAppProcessClient.appletLoadingCallback
                if (appletLoadingCallback != null && appletLoadingCallback.shouldShowCustomContent(finAppInfo)) {
                    activity.runOnUiThread {
                        appletLoadingCallback.showCustomContent(
                            finAppInfo,
                            activity,
                            FinAppProcessClient.AppletCustomContentHandler()
                        )
                    }
                }
            }

        }
    }

    /**
     * 调起小程序进程
     */
    open fun startApplet(finAppInfo: FinAppInfo) {
        // The applet process is launched before the loading page is closed, so the loading screen
        // stays up until the launch request is made.
        host.launchApplet(finAppInfo)
        loadingPage.finish(false)
    }

    /**
     * 统一处理错误
     */
    open fun showError(errorCode: Int, title: String, message: String) {
        loadingPage.finishWithError(false, errorCode, title, message)
    }

    fun startAppletLoad(finAppInfo: FinAppInfo, finApplet: FinApplet) {
        runWithAppInfo(finAppInfo) {
            loadingPage.loadApplet(finApplet)
        }
    }

    fun updateAppletId(codeId: String, appId: String) {
        // Runs updateAppletId on the AIDL server API; any exception is printed and swallowed, and
        // the block returns null as its result.
        host.invokeAidlServerApi("updateAppletId") {
            try {
                this.updateAppletId(codeId, appId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            null
        }
    }

    private fun syncDomainCrts(appId: String) {
        val sdkCoreManager = SDKCoreManagerHolder.get()
        // Entries are deep-copied so normalizing and decoding never modify the stored objects; a
        // null result from loadAll sends an empty list to the host.
        val syncList = getDomainCrtDatabase().getOrganStore(appId).loadAll()?.map {
            val target = it.deepCopy()
            target.domain = (target.domain ?: "").removePrefix("http://")
                .removePrefix("https://")
                .substringBefore("/")
                .substringBefore(":")
                .substringBefore("：")
            val crt = target.crt ?: ""
            // The key is decoded with decodeKey first, and decodeKeyBySM is tried only when that
            // result is null or blank.
            val key = sdkCoreManager.decodeKey(crt).let { key ->
                if (key.isNullOrBlank()) {
                    sdkCoreManager.decodeKeyBySM(crt)
                } else {
                    key
                }
            }
            target.crt = key
            target
        } ?: emptyList()
        FLog.d("DownloadState", "syncDomainCrts \r\n $syncList")
        host.updateDomainCrts(appId, syncList)
    }

    fun clearDomainCrts(appId: String?) {
        if (appId.isNullOrEmpty()) {
            return
        }
        val appDomainCrtStore = getDomainCrtDatabase().getOrganStore(appId)
        val domainCrts = appDomainCrtStore.loadAll()
        FLog.d("DownloadState", "clearDomainCrts $domainCrts")
        // 无证书则无需清除
        if (domainCrts.isNullOrEmpty()) {
            return
        }
        appDomainCrtStore.clear()
        syncDomainCrts(appId)
    }

    fun showErrorDialog(errorCode: Int, title: String, message: String) {
        loadingPage.showErrorDialog(false, errorCode, title, message)
    }

    fun getDomainCrts(appId: String?) {
        if (appId.isNullOrEmpty()) {
            return
        }
        // Applets flagged as local-interface skip the certificate request entirely.
        if (appInfo.isLocalInterfaceApplet) {
            return
        }
        val appDomainCrtStore = getDomainCrtDatabase().getOrganStore(appId)
        // Builds domain → (MD5 of cert, expired) so the server can compare versions; a null domain
        // becomes "" and duplicate domains keep the last entry.
        val domainCrts = appDomainCrtStore.loadAll()?.associate {
            val domainCrtMD5 = MD5Utils.md5(it.crt.orEmpty()) ?: ""
            (it.domain ?: "") to ValidateDomainCrtValue(domainCrtMD5, it.expired)
        }
        FLog.d("DownloadState", "getDomainCrts \r\n $domainCrts")
        val request = AppletCenterServiceFactory.create()
        val finStoreConfigJson = gSon.toJson(finStoreConfig)
        val domainCrtReq = DomainCrtReq(appId, domainCrts)
        // The request is signed with the SDK secret and crypt type before it is enqueued.
        domainCrtReq.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
        request.requestDomainCrts(finStoreConfigJson, domainCrtReq)
            .enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    FLog.e(
                        "DownloadState",
                        "Service exception，domain cert request failed  ${t.localizedMessage} "
                    )
                }

                override fun onResponse(
                    call: Call<ApiResponse<String>>,
                    response: Response<ApiResponse<String>>
                ) {
                    if (response.isSuccessful) {
                        val domainCrt = response.body()
                        FLog.d("DownloadState", "getDomainCrts \r\n $domainCrt")
                        val data = domainCrt?.data
                        // The payload is a string that is decoded with decodeKey and then parsed
                        // as JSON; a blank payload, an empty decode result or a parse error skips
                        // the update.
                        if (!data.isNullOrBlank()) {
                            val jsonStr = SDKCoreManagerHolder.get().decodeKey(data)
                            if (!jsonStr.isNullOrBlank()) {
                                val domainCrtList =
                                    try {
                                        gSon.fromJson(
                                            jsonStr,
                                            DomainCrtListResp::class.java
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                domainCrtList?.apply {
                                    val list = domains?.map {
                                        // Null fields from the server default to an empty domain,
                                        // an empty cert and expired = false.
                                        DomainCrt(appId, it.domain ?: "", it.crt ?: "", it.expired ?: false)
                                    }
                                    list?.forEach { crt ->
                                        if (crt.crt.isNullOrBlank()) {
                                            appDomainCrtStore.removeById(crt.domain)
                                        } else {
                                            appDomainCrtStore.add(crt)
                                        }
                                    }
                                    // Runs once after all store changes, so the host receives the
                                    // merged list.
                                    syncDomainCrts(appId)
                                }
                            }
                        }

                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        // The error message falls back to the raw body error when the parsed
                        // message is blank.
                        val errorMsg = apiError.errorMsg.ifBlank { apiError.bodyError }
                        FLog.e(
                            "DownloadState",
                            "Service exception，domain cert request failed  ${Throwable(errorMsg).localizedMessage} "
                        )
                    }
                }
            })
    }

    private fun getApplication(): Application {
        return applicationDelegate.value
    }

    fun getFinAppInfoManager(): FinAppInfoManager {
        return finAppInfoManagerDelegate.value
    }

    fun getFrameworkManager(): FrameworkManager {
        return frameworkManagerDelegate.value
    }

    /**
     * 加载扩展包
     */
    fun loadAppletPackage(
        forceUpdate: Boolean,
        frameworkVersion: String,
        finApplet: FinApplet,
        params: FinAppInfo.StartParams?,
        callback: FinCallback<File>
    ) {
        val fileLoader = PackageFileLoader()
        // The main package is the one named "__APP__".
        val mainPackage = finApplet.packages?.firstOrNull { it?.name == "__APP__" }
        // The leading slash is removed from the page URL before the page name is taken, so
        // "/pages/a" and "pages/a" match the same package.
        val pageUrlName = params?.pageURL?.removePrefix("/")?.getPageName()
        val pack =
            if (pageUrlName.isNullOrBlank()) { // URL为空，取记录的入口页
                val entryPagePath = finApplet.packageConfig?.entryPagePath
                if (entryPagePath.isNullOrBlank()) {
                    null
                } else {
                    finApplet.packages?.firstOrNull { it?.pages?.contains(entryPagePath) == true }
                }
            } else {
                finApplet.packages?.firstOrNull { it?.pages?.any { page -> page.getPageName() == pageUrlName } == true }
            }
        if (pack == null) {
            if (mainPackage == null) {
                // Error 13001 is reported only when neither a matching package nor a main package
                // exists.
                callback.onError(13001,
                    activity.getString(R.string.fin_applet_page_not_found_notice).ifEmpty())
            } else {
                fileLoader.loadFile(forceUpdate, frameworkVersion, finApplet, mainPackage, callback)
            }
        } else {
            // Independent packages, the main package itself, or applets without a main package are
            // loaded in one step.
            if (pack.independent == true || mainPackage == null || pack == mainPackage) {
                fileLoader.loadFile(forceUpdate, frameworkVersion, finApplet, pack, callback)
            } else {
                // 先加载主包，完成后再加载目标分包
                fileLoader.loadFile(
                    forceUpdate,
                    frameworkVersion,
                    finApplet,
                    mainPackage,
                    object : RetryCallback(fileLoader, forceUpdate, frameworkVersion, finApplet, pack, callback) {}
                )
            }
        }
    }

    /**
     * Whether the main package loads or fails, the target package is still loaded with the
     * caller's callback, so the caller only ever sees the target package's result.
     */
    private open inner class RetryCallback(
        private val loader: PackageFileLoader,
        private val forceUpdate: Boolean,
        private val frameworkVersion: String,
        private val finApplet: FinApplet,
        private val pack: Package,
        private val callback: FinCallback<File>
    ) : FinSimpleCallback<File>() {
        override fun onError(code: Int, message: String?) {
            loader.loadFile(forceUpdate, frameworkVersion, finApplet, pack, callback)
        }

        override fun onSuccess(result: File) {
            loader.loadFile(forceUpdate, frameworkVersion, finApplet, pack, callback)
        }
    }

    private inner class PackageFileLoader {
        fun loadFile(
            forceUpdate: Boolean,
            frameworkVersion: String,
            finApplet: FinApplet,
            pack: Package,
            callback: FinCallback<File>
        ) {
            // A FinAppInfo is built from the applet with the host's store config so the package
            // manager can resolve the package's file location.
            val packageManager = host.finContext.packageManager
            val finAppInfo = finApplet.toFinAppInfo()
            finAppInfo.finStoreConfig = host.finStoreConfig
            val file = packageManager.getPackageFile(pack, finAppInfo)
            // An existing file is returned at once even when forceUpdate is true; the download
            // path receives forceUpdate only when the file is missing.
            if (file.exists()) {
                callback.onSuccess(file)
            } else {
                getAppletDownloader().dispatchPackageDownload(forceUpdate, frameworkVersion, finApplet, pack, callback)
            }
        }
    }
}
