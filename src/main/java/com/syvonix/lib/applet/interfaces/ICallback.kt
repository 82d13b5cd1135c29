package com.syvonix.lib.applet.interfaces

import org.json.JSONObject

/**
 * The answer channel of one mini-program API call: success or failure, each with its result.
 */
interface ICallback {

    fun onSuccess(result: JSONObject?)

    fun onFail(result: JSONObject?)

    fun onFail() {
        onFail(null)
    }
}
