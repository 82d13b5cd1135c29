package com.syvonix.lib.applet.rest.model

/**
 * The envelope of the applet store server's answers: errcode "OK" with data, or an error text.
 */
class ApiResponse<T>(
    val errcode: String? = null,
    val error: String? = null,
    val data: T? = null
) {
    val errMsg: String
        get() = error.orEmpty()

    fun isOk(): Boolean = errcode == "OK"
}
