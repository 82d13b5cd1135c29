package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.network.domain.DomainCheckResult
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

/** The user denied the permissions the API needs. */
fun ICallback.unauthorized(event: String, vararg permissions: String) {
    onFail(apiFail(event, "unauthorized, denied permissions: ${permissions.joinToString()}"))
}

/** The permission the API needs is switched off for this applet. */
fun ICallback.disableAuthorized(event: String) {
    onFail(apiFail(event, "unauthorized, disabled"))
}

/** The user refused the applet the scope the API needs. */
fun ICallback.authDeny(event: String) {
    onFail(apiFail(event, "auth deny"))
}

/** The user cancelled; answered as a failure. */
fun ICallback.cancelAsFail() {
    fail("cancel")
}

/** The URL's domain is not one the applet may reach. */
fun ICallback.illegalDomain(event: String, result: DomainCheckResult) {
    onFail(apiFail(event, "url not in domain list: ${result.domain}"))
}

/** The host name didn't resolve; errMsg starts with the given prefix. */
fun ICallback.unknownHost(prefix: String) {
    fail("$prefix unknown host")
}

/** forceCellularNetwork was asked for, and there is no cellular network to use. */
fun forceCellularNetworkError(callback: ICallback) {
    callback.fail("request:fail cellular network is not available")
}
