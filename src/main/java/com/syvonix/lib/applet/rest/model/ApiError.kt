package com.syvonix.lib.applet.rest.model

import android.content.Context
import com.syvonix.lib.applet.R
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * A failed answer of the applet store server: the HTTP code, the envelope's error text and the
 * body as it came; translated into the runtime's own error code and text where a caller knows
 * what failed (translateSpecificError).
 */
class ApiError(val errorCode: Int, val errorMsg: String, val bodyError: String) {

    private var localCode: Int? = null
    private var localMsg: String? = null

    /** The runtime's code for this error: the translated one, else the HTTP code. */
    fun getErrorLocalCode(context: Context): Int = localCode ?: errorCode

    fun getErrorTitle(context: Context): String = context.getString(R.string.fin_applet_service_exception_message)

    fun getErrorMsg(context: Context): String = localMsg ?: errorMsg.ifBlank { bodyError }

    /** This error as the step that failed reports it: its code and text, the server's text after it. */
    fun translateSpecificError(code: Int, message: String, context: Context): ApiError =
        ApiError(errorCode, errorMsg, bodyError).also {
            it.localCode = code
            it.localMsg = if (errorMsg.isBlank()) message else "$message: $errorMsg"
        }

    companion object {
        fun convert(response: Response<*>): ApiError =
            fromBody(response.code(), response.errorBody()?.string().orEmpty())

        fun convert(response: okhttp3.Response): ApiError =
            fromBody(response.code(), response.body()?.string().orEmpty())

        /** A failure that the runtime itself found, with its own code. */
        fun withError(error: String, code: Int): ApiError =
            ApiError(code, error, "").also { it.localCode = code }

        private fun fromBody(code: Int, body: String): ApiError {
            val errorMsg = try {
                JSONObject(body).optString("error")
            } catch (e: JSONException) {
                ""
            }
            return ApiError(code, errorMsg, body)
        }
    }
}
