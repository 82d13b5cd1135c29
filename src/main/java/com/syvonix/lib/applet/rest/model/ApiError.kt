package com.syvonix.lib.applet.rest.model

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * A failed answer of the applet store server: the HTTP code, the envelope's error text and the
 * body as it came.
 */
class ApiError(val errorCode: Int, val errorMsg: String, val bodyError: String) {

    companion object {
        fun convert(response: Response<*>): ApiError {
            val body = response.errorBody()?.string().orEmpty()
            val errorMsg = try {
                JSONObject(body).optString("error")
            } catch (e: JSONException) {
                ""
            }
            return ApiError(response.code(), errorMsg, body)
        }
    }
}
