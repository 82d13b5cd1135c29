package com.syvonix.lib.applet.interfaces.api

import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * Answers one game API event, through the callback or at once as JSON text.
 */
interface IApiHandler {

    fun handle(event: String, data: JSONObject, callback: ICallback)

    fun handleSync(event: String, data: JSONObject): String
}
