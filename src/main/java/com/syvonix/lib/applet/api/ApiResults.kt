package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * The answers of mini-program API calls: errMsg "event:ok", or "event:fail" with the reason.
 */
fun apiOk(event: String): JSONObject = JSONObject().put("errMsg", "$event:ok")

@JvmOverloads
fun apiFail(event: String, message: String? = null): JSONObject {
    val errMsg = if (message.isNullOrEmpty()) "$event:fail" else "$event:fail $message"
    return JSONObject().put("errMsg", errMsg)
}

fun apiOkString(event: String): String = apiOk(event).toString()

@JvmOverloads
fun apiFailString(event: String, message: String? = null): String = apiFail(event, message).toString()

/** Fails the call with the given errMsg as it is. */
fun ICallback.fail(errMsg: String) {
    onFail(JSONObject().put("errMsg", errMsg))
}
