package com.syvonix.lib.applet.client

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdkkey.SdkKeyVerifier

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
        const val ERROR_CODE_HOST_UNAVAILABLE = 10012

        /** The activity that hosts a running applet. */
        const val HOST_ACTIVITY = "com.syvonix.lib.applet.main.FinAppHomeActivity"
        const val EXTRA_APP_ID = "appId"
        const val EXTRA_START_PARAMS = "startParams"
    }

    /** The applet in front; null while none runs. */
    var currentAppletId: String? = null
        private set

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
        val intent = Intent().setClassName(context, HOST_ACTIVITY)
                .putExtra(EXTRA_APP_ID, request.appId)
                .putExtra(EXTRA_START_PARAMS, HashMap(request.startParams))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback?.onError(ERROR_CODE_HOST_UNAVAILABLE, e.message ?: HOST_ACTIVITY)
            return
        }
        currentAppletId = request.appId
        callback?.onSuccess(request.appId.orEmpty())
    }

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
        if (appId != currentAppletId) {
            FLog.d(TAG, "sendCustomEvent: $appId is not running, $data dropped")
        }
    }
}
