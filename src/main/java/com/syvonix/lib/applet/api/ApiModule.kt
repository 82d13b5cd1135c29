package com.syvonix.lib.applet.api

import android.content.Context
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * A module whose calls are answered later, through the call's ApiCallback (onInvokeAsync).
 */
abstract class ApiModule(context: Context) : BaseApi(context) {

    abstract fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiCallback)

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        onInvokeAsync(event, param, ApiCallback(callback))
    }

    /** The answer channel of one call, handed on to the caller's callback. */
    class ApiCallback(private val callback: ICallback) : ICallback {
        override fun onSuccess(result: JSONObject?) {
            callback.onSuccess(result)
        }

        override fun onFail(result: JSONObject?) {
            callback.onFail(result)
        }
    }
}
