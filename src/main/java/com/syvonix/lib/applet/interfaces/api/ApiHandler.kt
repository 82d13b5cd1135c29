package com.syvonix.lib.applet.interfaces.api

import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONException
import org.json.JSONObject

/**
 * An IApiHandler that overrides the form it answers in: a synchronous answer is also handed to the
 * callback; a handler without one answers synchronous calls with a failure.
 */
abstract class ApiHandler : IApiHandler {

    override fun handle(event: String, data: JSONObject, callback: ICallback) {
        val result = try {
            JSONObject(handleSync(event, data))
        } catch (e: JSONException) {
            null
        }
        if (result != null && result.optString("errMsg") == "$event:ok") {
            callback.onSuccess(result)
        } else {
            callback.onFail(result)
        }
    }

    override fun handleSync(event: String, data: JSONObject): String = apiFailString(event, "not supported")
}
