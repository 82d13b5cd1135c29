/*
 * Loads an applet known by its code id. After a network check it asks getFinAppInfoManager for the
 * applet's info and copies that info into appInfo. It then resolves a framework and either
 * downloads the package or loads the packages already listed. The id returned by the server
 * replaces any id taken from the code id. appInfo is filled in before openApplet and invokeLoad
 * read it. Info failures show an error dialog, while download failures go to showError.
 */
package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.download.BackgroundFetchHandler
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.replaceApplet
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import java.io.File

/**
 * 远程小程序加载器
 */
class RemoteAppletLoader(host: Host, finAppletEventCallback: FinAppletEventCallback) : AppletLaunchState(host, finAppletEventCallback) {


    override fun onLaunch() {
        super.onLaunch()
        loadApplet()
    }


    //获取Applet
    private fun loadApplet() {

        if (!NetworkUtils.isNetworkConnected(activity)) {
            val errorMsg = activity.getString(R.string.fin_applet_network_cannot_connect).replaceApplet(finAppConfig.appletText)

            showErrorDialog(10001, "", errorMsg)
            return
        }

        var appId = appInfo.appId ?: ""
        val codeId = appInfo.codeId ?: ""
        // 保留调用方传入的原始appId
        val requestedAppId = appId

        // appId is passed through ifEmpty with codeId and written to appInfo before the request;
        // requestedAppId keeps the caller's own value for the updateAppletId check.
        appId = appId.ifEmpty(codeId)
        appInfo.appId = appId

        val appType = appInfo.appType ?: ""
        val cryptInfo = appInfo.cryptInfo ?: ""

        appInfo.apply {
            getFinAppletEventCallback().onEvent("get_applet_info_start", true)
        }

        // The info request is keyed by codeId and sequence, not by appId, and the success lambda
        // works on appInfo as its apply receiver.
        getFinAppInfoManager().getAppletInfo(
                host.isComponent,
                appInfo._componentAllowLoadApplet,
                codeId,
                appInfo.sequence,
                appType,
                cryptInfo,
                null,
                { finApplet ->
                    appInfo.apply {
                        getFinAppletEventCallback().onEvent("get_applet_info_done", true)
                        // A blank id from the server is filled with the pre-request appId, which
                        // may have come from codeId.
                        if (finApplet.id.isNullOrBlank()) {
                            finApplet.id = appId
                        }

                        // appId永远为applet id
                        appId = finApplet.id
                        // Inside apply, bare appId and codeId name the local variables, which
                        // shadow appInfo's properties, so this. is needed to write to appInfo
                        // itself.
                        this.appId = appId

                        // The server's codeId is passed through ifEmpty with the requested codeId
                        // as its fallback.
                        this.codeId = finApplet.codeId.ifEmpty(codeId)

                        userId = finApplet.developer
                        developerStatus = finApplet.developerStatus
                        // 头像
                        appAvatar = finApplet.icon
                        // 应用描述
                        appDescription = finApplet.description
                        // 核心描述
                        coreDescription = finApplet.coreDescription
                        // 应用小程序标题名称
                        appTitle = finApplet.name
                        // 缩略图
                        appThumbnail = finApplet.thumbnail
                        // 当前小程序的版本
                        appVersion = finApplet.version
                        // 版本描述
                        appVersionDescription = finApplet.versionDescription
                        // 当前小程序的序列
                        sequence = finApplet.sequence
                        isGrayVersion = finApplet.inGrayRelease
                        // 当前小程序的分类id
                        groupId = finApplet.groupId
                        // 分类Name
                        groupName = finApplet.groupName
                        // 描述
                        info = finApplet.info
                        // 创建人
                        createdBy = finApplet.createdBy
                        // 创建时间
                        createdTime = finApplet.createdTime
                        // 小程序包Md5
                        md5 = finApplet.fileMd5
                        // packages decides the branch in invokeLoad: null or empty leads to a
                        // download.
                        packages = finApplet.packages
                        // 微信授权登录信息
                        wechatLoginInfo = finApplet.wechatLoginInfo
                        // 标签
                        appTag = finApplet.appTag
                        // 隐私设置类型
                        privacySettingType = finApplet.privacySettingType
                        // 项目类型
                        projectType = finApplet.projectType
                        // isGame is true only when projectType equals 1; for example, 0 or 2 gives
                        // false.
                        isGame = projectType == 1
                        // 分包配置
                        packageConfig = finApplet.packageConfig

                        ftpkgUrl = finApplet.ftpkgUrl
                        ftpkgSha256 = finApplet.ftpkgSha256
                        preFetchUrl = finApplet.preFetchUrl
                        backgroundFetchUrl = finApplet.backgroundFetchUrl
                        // The fetch is given appInfo only after the prefetch and background fetch
                        // URLs have been copied into it.
                        BackgroundFetchHandler(activity.application, host).fetch(this)

                        // updateAppletId receives the codeId and the resolved id only when the
                        // caller passed a blank appId.
                        if (requestedAppId.isNullOrBlank()) {
                            updateAppletId(codeId, appId)
                        }
                    }

                    // openApplet runs before the framework is resolved; invokeLoad calls it again,
                    // with false, only after a download.
                    openApplet(appInfo, true)

                    // Offline web skips the framework lookup and returns from the lambda, so the
                    // certificate step below never runs for it.
                    if (appInfo.isOfflineWeb) {
                        invokeLoad(finApplet, null)
                        return@getAppletInfo
                    } else {
                        getFrameworkManager().getFrameworkForApplet(
                            finApplet,
                            finStoreConfig,
                            true,
                            null,
                            { frameworkInfo -> invokeLoad(finApplet, frameworkInfo) },
                            { detail, code -> showErrorDialog(code, detail, detail) }
                        )
                    }

                    // Reached once getFinAppletEventCallback returns, whichever of its callbacks
                    // fired; isNeedCrt chooses between fetching and clearing certificates for the
                    // applet's groupId.
                    if (finApplet.isNeedCrt) {
                        getDomainCrts(finApplet.groupId)
                    } else {
                        clearDomainCrts(finApplet.groupId)
                    }
                },
                { error ->
                    showErrorDialog(error.getErrorLocalCode(activity), error.getErrorTitle(activity), error.getErrorMsg(activity))
                }
        )
    }

    /**
     * Sets the same framework on appInfo and finApplet, then downloads the package or, when
     * packages are listed, loads from them.
     */
    private fun invokeLoad(finApplet: FinApplet, frameworkInfo: FrameworkInfo?) {
        if (appInfo.isOfflineWeb) {
            // Offline web gets a fixed 0.0.0 version rather than a looked-up framework.
            appInfo.frameworkInfo = FrameworkInfo(version = "0.0.0")
        } else {
            appInfo.frameworkInfo = frameworkInfo
        }
        finApplet.frameworkInfo = appInfo.frameworkInfo
        if (appInfo.packages.isNullOrEmpty()) {
            appInfo.apply { getFinAppletEventCallback().onEvent("download_applet_start", true) }


            // The version passed here is appInfo.frameworkVersion, read after
            // appInfo.frameworkInfo has been set above.
            getAppletDownloader().downloadApplet(
                    false,
                    finApplet,
                    appInfo.frameworkVersion,
                    object : FinSimpleCallback<File>() {

                        override fun onError(code: Int, error: String?) {
                            showError(code, error ?: "", error ?: "")
                        }

                        override fun onSuccess(file: File) {
                            appInfo.apply {
                                getFinAppletEventCallback().onEvent(
                                    "download_applet_done",
                                    true,
                                    mapOf("packageSize" to file.length())
                                )
                            }
                            // applyCustomAppInfo sits between setting the path and copying it, so
                            // appPath takes finApplet.path as it stands after that call.
                            finApplet.path = file.absolutePath
                            applyCustomAppInfo(finApplet)
                            appInfo.appPath = finApplet.path

                            openApplet(appInfo, false)
                            onAppInfoLoaded(appInfo)
                            onAppletLoaded(finApplet)
                        }
                    }
            )

        } else {
            // No openApplet call here, since the info callback already called it before
            // invokeLoad.
            startAppletLoad(appInfo, finApplet)
            onAppletLoaded(finApplet)
        }
    }
}
