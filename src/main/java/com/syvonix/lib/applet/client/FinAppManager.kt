package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.AppletLauncher
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdkkey.SdkKeyVerifier
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder

/**
 * Starts and closes the host app's applets (FinAppClient.appletApiManager). Every launch first
 * passes the SDK key check of the store it comes from (SdkKeyVerifier.verifyInitConfig: the key
 * must decode to this app's package); a refused key ends the launch there, through the callback.
 */
class FinAppManager internal constructor() {

    companion object {
        private const val TAG = "FinAppManager"

        const val ERROR_CODE_NOT_INITIALIZED = 10010
        const val ERROR_CODE_SDK_KEY_INVALID = 10011
    }

    /** The applet in front; null while none runs. */
    var currentAppletId: String? = null
        private set

    /** The applets started and not closed, by id. */
    private val runningApplets = HashMap<String, FinAppInfo>()

    fun startApplet(context: Context, request: IFinAppletRequest, callback: FinCallback<String>?) {
        val application = FinAppClient.application
        val finAppConfig = FinAppClient.finAppConfig
        if (application == null || finAppConfig == null) {
            callback?.onError(ERROR_CODE_NOT_INITIALIZED, "FinAppClient is not initialized")
            return
        }
        val storeConfig = finAppConfig.finStoreConfigs.firstOrNull()
        if (storeConfig == null || !SdkKeyVerifier.verifyInitConfig(application, storeConfig, null, storeConfig.apiServer)) {
            FLog.e(TAG, "startApplet ${request.appId}: the SDK key of ${storeConfig?.apiServer} is not licensed to ${application.packageName}")
            callback?.onError(ERROR_CODE_SDK_KEY_INVALID, "SDK key invalid")
            return
        }
        val finAppInfo = FinAppInfo().apply {
            appId = request.appId.orEmpty()
            finStoreConfig = storeConfig
            startParams = FinAppInfo.StartParams().apply {
                pageURL = request.startParams["path"]
                launchParams = request.startParams["query"]
            }
        }
        AppletLauncher.launch(context, finAppInfo, request.taskMode == IFinAppletRequest.TaskMode.SINGLE,
                request.processMode == IFinAppletRequest.ProcessMode.SINGLE, callback)
        currentAppletId = finAppInfo.appId
        synchronized(runningApplets) { runningApplets[finAppInfo.appId] = finAppInfo }
    }

    /** The info of the running applet appId; null when it doesn't run. */
    fun getAppletInfoFromRunning(appId: String): FinAppInfo? = synchronized(runningApplets) { runningApplets[appId] }

    /** text (a user id) encoded by the SDK core, as the runtime hands it to its stores. */
    fun generateTokenWithOriginText(text: String): String = SDKCoreManagerHolder.get().encodeContentBySM(text)

    /** Closes every running applet. */
    fun closeApplets() {
        FinAppProcessClient.appletProcessActivity?.finish()
        FinAppProcessClient.appletProcessActivity = null
        currentAppletId = null
    }

    /**
     * Sends the host app's event to the applet appId. Only a running applet receives it, through
     * its host; any other applet misses it.
     */
    fun sendCustomEvent(appId: String, data: String) {
        AppletLauncher.callInAppletProcess(appId, { process ->
            process.callback.dispatchAppEvent(process, appId, data)
        }, {
            FLog.d(TAG, "sendCustomEvent: $appId is not running, $data dropped")
        })
    }

    /** The user closed the applet appId. */
    internal fun onAppletClosed(appId: String) {
        synchronized(runningApplets) { runningApplets.remove(appId) }
        if (appId == currentAppletId) {
            currentAppletId = null
        }
    }

    /** An applet started by its code id runs under its applet id. */
    internal fun onAppletIdResolved(codeId: String, appId: String) {
        synchronized(runningApplets) { runningApplets.remove(codeId)?.let { runningApplets[appId] = it } }
        if (codeId == currentAppletId) {
            currentAppletId = appId
        }
    }
}
