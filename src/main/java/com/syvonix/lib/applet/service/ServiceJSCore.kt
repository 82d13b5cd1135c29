package com.syvonix.lib.applet.service

import android.webkit.JavascriptInterface
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject

/**
 * The native side of an applet's service, as its scripts see it (the global ServiceJSCore):
 * invokeHandler calls a native API, publishHandler hands an event to the host. An async call's
 * answer comes back as ServiceJSBridge.invokeCallbackHandler(callbackId, result); a call without a
 * callbackId is a sync one and returns its answer.
 */
class ServiceJSCore(private val appService: AppService, private val engine: IJSEngine) {

    @JavascriptInterface
    fun invokeHandler(event: String?, params: String?, callbackId: String?): String? {
        FLog.d(TAG, "invokeHandler $event $params $callbackId")
        if (event == null) return null
        if (callbackId.isNullOrEmpty() || callbackId == "undefined") {
            return appService.mApisManager.invokeSync(event, params)
        }
        MainHandler.getHandler().post { appService.invoke(event, params, callbackId) }
        return null
    }

    @JavascriptInterface
    fun publishHandler(event: String?, params: String?, webViewIds: String?) {
        FLog.d(TAG, "publishHandler $event $params $webViewIds")
        if (event == null) return
        MainHandler.getHandler().post {
            if (event == AppService.CUSTOM_EVENT_SERVICE_READY) {
                appService.isServiceReady = true
            }
            appService.mEventListener.onServiceEvent(event, params, webViewIds)
        }
    }

    /** Calls the native API on the main thread; the answer goes back to the service's callbackId. */
    fun invoke(event: String, data: String?, callbackId: String?) {
        appService.mApisManager.invoke(event, data, object : ICallback {
            override fun onSuccess(result: JSONObject?) {
                answer(result ?: JSONObject())
            }

            override fun onFail(result: JSONObject?) {
                answer(result ?: apiFail(event))
            }

            private fun answer(result: JSONObject) {
                engine.loadJavaScript("ServiceJSBridge.invokeCallbackHandler($callbackId,$result)")
            }
        })
    }

    companion object {
        private const val TAG = "ServiceJSCore"
        const val NAME = "ServiceJSCore"
    }
}
