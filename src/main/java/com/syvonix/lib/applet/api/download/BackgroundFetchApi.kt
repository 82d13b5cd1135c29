/*
 * Exposes three background-fetch calls to the applet and routes each one by event name to a single
 * BackgroundFetchHandler. The handler is built on the first call that needs it. An event outside
 * the list from apis() gets a bare failure callback.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class BackgroundFetchApi(host: Host) : BaseApi(host.activity) {
    /**
     * Lazy, so the handler is created on the first invoke rather than when this API object is
     * constructed.
     */
    private val backgroundFetchHandler by lazy {
        BackgroundFetchHandler(host.activity.application, host)
    }

    override fun apis(): Array<String> {
        return arrayOf(
                "setBackgroundFetchToken",
                "getBackgroundFetchToken",
                "getBackgroundFetchData"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke: $event ; param: $param")

        // The event string is passed on unchanged so that the handler can name it in its apiOk and
        // apiFail results.
        when (event) {
            "setBackgroundFetchToken" -> {
                backgroundFetchHandler.saveToken(event, param, callback)
            }
            "getBackgroundFetchToken" -> {
                backgroundFetchHandler.getToken(event, param, callback)
            }
            "getBackgroundFetchData" -> {
                backgroundFetchHandler.getFetchedData(event, param, callback)
            }

            else -> {
                callback.onFail()
            }
        }
    }

    companion object {
        private const val TAG = "BackgroundFetchModule"
    }
}
