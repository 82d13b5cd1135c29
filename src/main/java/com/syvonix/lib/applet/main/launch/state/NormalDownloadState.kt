/*
 * Launches an applet by downloading it, after checking that the device is online. It builds an
 * AppletLoader with three parts: an applet-info fetcher that copies the server record onto
 * appInfo, a package downloader, and a framework source. The framework source is either cached
 * framework info read from storage or a fetch request. In every callback given to the loader, the
 * result is reported first and the loader's latch is counted down after it. When loading finishes,
 * onLoaded stores the framework info and package path on both appInfo and the FinApplet, then
 * starts the applet by one of two paths.
 */
package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.download.BackgroundFetchHandler
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.loader.AppletLoader
import com.syvonix.lib.applet.main.loader.AppletLoader.DownloadStats
import com.syvonix.lib.applet.main.loader.LoadResult
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.replaceApplet
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

class NormalDownloadState(
    host: Host,
    finAppletEventCallback: FinAppletEventCallback
) : AppletLaunchState(host, finAppletEventCallback) {

    companion object {
        private const val TAG = "NormalDownloadState"
    }

    /**
     * The base preparation runs first, so the shared state that loadApplet reads is set up before
     * loading starts.
     */
    override fun onPrepare() {
        super.onPrepare()
        loadApplet()
    }

    private fun loadApplet() {
        // With no connection, this shows error 10001 and returns before any loader is built, so
        // nothing is fetched or downloaded.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            return showErrorDialog(10001, "", activity.getString(R.string.fin_applet_network_cannot_connect).replaceApplet(finAppConfig.appletText))
        }
        val appId = appInfo.appId.nullToEmpty()
        val appType = appInfo.appType.nullToEmpty()
        val sequence = appInfo.sequence
        val loader = AppletLoader(host).withAppletInfoFetcher { onSuccess, onFailure ->
            getFinAppletEventCallback().onEvent("get_applet_info_start", true)
            // On success, the response fields are copied onto appInfo. On failure, an error dialog
            // is shown and the loader is told that the fetch failed.
            getFinAppInfoManager().getAppletInfo(
                host.isComponent,
                appInfo._componentAllowLoadApplet,
                appId, sequence, appType, appInfo.cryptInfo.nullToEmpty(), appInfo.extraData,
                {
                    FLog.d(TAG, "setPreGetAppletInfoTask onSuccess ")
                    getFinAppletEventCallback().onEvent("get_applet_info_done", true)
                    // An empty id in the response falls back to the appId that was requested, so
                    // appInfo.appId is not cleared.
                    appInfo.appId = it.id.ifEmpty(appId)
                    appInfo.codeId = it.codeId
                    appInfo.userId = it.developer
                    appInfo.developerStatus = it.developerStatus
                    appInfo.appAvatar = it.icon
                    appInfo.appDescription = it.description
                    appInfo.coreDescription = it.coreDescription
                    appInfo.appTitle = it.name
                    appInfo.appThumbnail = it.thumbnail
                    appInfo.appVersion = it.version
                    appInfo.appVersionDescription = it.versionDescription
                    appInfo.sequence = it.sequence
                    appInfo.isGrayVersion = it.inGrayRelease
                    appInfo.groupId = it.groupId
                    appInfo.groupName = it.groupName
                    appInfo.info = it.info
                    appInfo.createdBy = it.createdBy
                    appInfo.createdTime = it.createdTime
                    appInfo.md5 = it.fileMd5
                    appInfo.packages = it.packages
                    appInfo.wechatLoginInfo = it.wechatLoginInfo
                    appInfo.appTag = it.appTag
                    appInfo.privacySettingType = it.privacySettingType
                    appInfo.projectType = it.projectType
                    // The game flag comes only from projectType: 1 gives true, and any other value
                    // gives false.
                    appInfo.isGame = it.projectType == 1
                    appInfo.packageConfig = it.packageConfig
                    appInfo.extraData = it.extraData
                    appInfo.ftpkgUrl = it.ftpkgUrl
                    appInfo.ftpkgSha256 = it.ftpkgSha256
                    appInfo.preFetchUrl = it.preFetchUrl
                    appInfo.backgroundFetchUrl = it.backgroundFetchUrl
                    // The background fetch starts after backgroundFetchUrl and preFetchUrl have
                    // been copied onto appInfo, so it sees the new values.
                    BackgroundFetchHandler(activity.application, host).fetch(appInfo)

                    // Called here with true once the info is known; onLoaded calls it again with
                    // false after a fresh download.
                    openApplet(appInfo, true)
                    // Domain certificates for the group are fetched when the response asks for
                    // them and cleared otherwise.
                    if (it.isNeedCrt) {
                        getDomainCrts(it.groupId)
                    } else {
                        clearDomainCrts(it.groupId)
                    }
                    // The loader continues only after appInfo is fully updated and the certificate
                    // step has been started.
                    onSuccess.invoke(it)
                },
                {
                    showErrorDialog(it.getErrorLocalCode(activity), it.getErrorTitle(activity), it.getErrorMsg(activity))
                    onFailure.invoke(it)
                })
        }.withAppletDownloader { finApplet, appletDownloadResult, latch ->
            getAppletDownloader().downloadApplet(false, finApplet, finApplet.frameworkVersion.nullToEmpty(), object : FinSimpleCallback<File>() {
                override fun onError(code: Int, error: String?) {
                    FLog.d(TAG, "ParallelGetter.DownloadAppletTask onFailure $error")
                    // A null error message gives no ApiError, so the shown code falls back to 9000
                    // with an empty title and message.
                    val apiError = error?.let { ApiError.withError(error, code) }
                    showError(
                        apiError?.getErrorLocalCode(activity) ?: 9000,
                        apiError?.getErrorTitle(activity).nullToEmpty(),
                        apiError?.getErrorMsg(activity).nullToEmpty()
                    )
                    appletDownloadResult.onResult(LoadResult<DownloadStats>(null, apiError))
                    latch.countDown()
                }

                override fun onSuccess(file: File) {
                    getFinAppletEventCallback().onEvent("download_applet_done", true, mapOf(Pair("packageSize", file.length())))
                    appletDownloadResult.onResult(LoadResult(DownloadStats(false, file), null))
                    latch.countDown()
                }
            })
            // This start event is sent after the download request has been issued.
            getFinAppletEventCallback().onEvent("download_applet_start", true)
        }
        // Cached framework info is read only when no forced update is needed and the applet is not
        // a local-interface applet.
        val needUpdate = appInfo.isForceUpdate
        var frameworkInfo: FrameworkInfo? = null
        var hasVersion = false
        if (!needUpdate && !appInfo.isLocalInterfaceApplet) {
            val name = finStoreConfig.storeName
            val frameworkInfoFile = StorageUtil.getFrameworkInfoFile(activity, name)
            if (frameworkInfoFile.exists()) {
                try {
                    frameworkInfo = gSon.fromJson(frameworkInfoFile.readText(), FrameworkInfo::class.java)
                    // A parse failure or a version mismatch leaves hasVersion false, which later
                    // sends the loader to fetch the framework.
                    hasVersion = StorageUtil.isFrameworkVersionMatch(activity, name, frameworkInfo.version)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // For example, a cache file whose version matches uses the cached info. A missing file, a
        // failed parse or a different version makes the loader request the framework.
        if (appInfo.isForceUpdate || frameworkInfo == null || !hasVersion) {
            loader.withFrameworkLoader { finApplet, frameworkCallback, latch ->
                getFrameworkManager().getFrameworkForApplet(finApplet, finStoreConfig, true, appInfo.extraData,
                        {
                            // The fetched framework is stored on appInfo before success is
                            // reported to the loader.
                            appInfo.frameworkInfo = it
                            frameworkCallback.onSuccess(LoadResult(it, null))
                            latch.countDown()
                        },
                        { error, code ->
                            val apiError = ApiError.withError(error, code)
                            showErrorDialog(apiError.getErrorLocalCode(activity), apiError.getErrorTitle(activity), apiError.getErrorMsg(activity))
                            frameworkCallback.onFailure(LoadResult<FrameworkInfo>(null, apiError))
                            latch.countDown()
                        })
            }
        } else {
            // The cached info is handed to the loader directly, so no framework request is made.
            loader.withFrameworkInfo(frameworkInfo)
        }
        loader.load(object : AppletLoader.LoadListener {

            // Applet failures go through showError, while framework failures use showErrorDialog.
            override fun onAppletError(apiError: ApiError) {
                FLog.d(TAG, "onGetAppletException $apiError")
                showError(apiError.getErrorLocalCode(activity), apiError.getErrorTitle(activity), apiError.getErrorMsg(activity))
            }

            override fun onFrameworkError(apiError: ApiError) {
                FLog.d(TAG, "onGetFrameworkException $apiError")
                showErrorDialog(apiError.getErrorLocalCode(activity), apiError.getErrorTitle(activity), apiError.getErrorMsg(activity))
            }

            override fun onLoaded(finApplet: FinApplet, frameworkInfo: FrameworkInfo?, downloadStats: DownloadStats) {
                // Offline web applets get a placeholder framework with version "0.0.0" instead of
                // the framework the loader returned.
                if (appInfo.isOfflineWeb) {
                    appInfo.frameworkInfo = FrameworkInfo(version = "0.0.0")
                } else {
                    appInfo.frameworkInfo = frameworkInfo
                }
                // The FinApplet takes whichever framework info was just chosen for appInfo.
                finApplet.frameworkInfo = appInfo.frameworkInfo
                // The path fields change only when the download stats carry a file; otherwise the
                // earlier paths are kept.
                downloadStats.file?.let {
                    finApplet.path = it.absolutePath
                    appInfo.appPath = finApplet.path
                }
                // A local package goes straight to startAppletLoad. Otherwise custom app info is
                // applied, the applet is opened with false and then started.
                if (downloadStats.isLocal) {
                    startAppletLoad(appInfo, finApplet)
                } else {
                    applyCustomAppInfo(finApplet)
                    openApplet(appInfo, false)
                    startApplet(appInfo)
                }
                // Runs after both branches, so every load that succeeds is reported through
                // onAppletLoaded.
                onAppletLoaded(finApplet)
            }
        })
    }

}
