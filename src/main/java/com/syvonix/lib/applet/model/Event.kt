package com.syvonix.lib.applet.model

import org.json.JSONObject

/** A call a page's script makes of the native side: its name, params (as JSON) and callback id. */
class Event(val event: String, params: String?, val callbackId: String?) {

    /** The params; empty when there are none or they aren't a JSON object. */
    val param: JSONObject = try {
        JSONObject(params ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }
}
