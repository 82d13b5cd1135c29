/*
 * Loads an applet whose packages are already on the device. It first checks the network, then
 * resolves a framework (offline web skips this step). After that it either downloads the package,
 * when appInfo lists no packages, or starts loading straight away. Failures end in showErrorDialog
 * or showError, and both success paths call openApplet and onAppletLoaded.
 */
package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.replaceApplet
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import java.io.File

class CachedAppletLoader(host: Host, finAppletEventCallback: FinAppletEventCallback) : AppletLaunchState(host, finAppletEventCallback) {


    override fun onLaunch() {
        super.onLaunch()
        loadApplet()
    }


    //获取Applet
    private fun loadApplet() {

        if (!NetworkUtils.isNetworkConnected(activity)) {
            val errorMsg = activity.getString(R.string.fin_applet_network_cannot_connect).replaceApplet(finAppConfig.appletText)

            // With no connection the launch stops here, and the dialog gets code 10001, an empty
            // title and the network message after replaceApplet with finAppConfig.appletText.
            showErrorDialog(10001, "", errorMsg)
            return
        }


        // This one FinApplet object is carried through the framework and download steps, so
        // frameworkInfo and path set on it later are what onAppletLoaded receives.
        val finApplet = appInfo.toFinApplet()
        
        if (appInfo.isOfflineWeb) {
            invokeLoad(finApplet, null)
            return
        }

        // A failed framework lookup goes to showError, with detail passed as both title and
        // message.
        getFrameworkManager().getFrameworkForApplet(
            finApplet,
            finStoreConfig,
            true,
            null,
            { frameworkInfo -> invokeLoad(finApplet, frameworkInfo) },
            { detail, code -> showError(code, detail, detail) }
        )
    }

    private fun invokeLoad(finApplet: FinApplet, frameworkInfo: FrameworkInfo?) {
        if (appInfo.isOfflineWeb) {
            appInfo.frameworkInfo = FrameworkInfo(version = "0.0.0")
        } else {
            appInfo.frameworkInfo = frameworkInfo
        }
        finApplet.frameworkInfo = appInfo.frameworkInfo
        // A null or empty packages list means the package file must be fetched first; otherwise
        // loading starts from appInfo as it stands.
        if (appInfo.packages.isNullOrEmpty()) {
            appInfo.apply { getFinAppletEventCallback().onEvent("download_applet_start", true) }

            // The version argument is frameworkInfo?.version.nullToEmpty(), which is empty for
            // offline web: frameworkInfo is null there, even though appInfo.frameworkInfo holds
            // version 0.0.0.
            getAppletDownloader().downloadApplet(
                    false,
                    finApplet,
                    frameworkInfo?.version.nullToEmpty(),
                    object : FinSimpleCallback<File>() {

                        override fun onError(code: Int, error: String?) {
                            showError(code, error.nullToEmpty(), error.nullToEmpty())
                        }

                        override fun onSuccess(file: File) {
                            appInfo.apply {
                                getFinAppletEventCallback().onEvent(
                                    "download_applet_done",
                                    true,
                                    mapOf("packageSize" to file.length())
                                )
                            }
                            // The path is set before applyCustomAppInfo and read back after it, so
                            // appInfo.appPath takes finApplet.path as it stands after that call.
                            finApplet.path = file.absolutePath
                            applyCustomAppInfo(finApplet)
                            appInfo.appPath = finApplet.path

                            openApplet(appInfo, true)
                            onAppInfoLoaded(appInfo)
                            onAppletLoaded(finApplet)
                        }
                    }
            )

        } else {
            openApplet(appInfo, true)
            startAppletLoad(appInfo, finApplet)
            onAppletLoaded(finApplet)
        }
    }
}
