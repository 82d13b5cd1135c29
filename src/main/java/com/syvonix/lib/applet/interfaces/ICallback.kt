package com.syvonix.lib.applet.interfaces

import android.content.Intent
import com.syvonix.lib.applet.client.FinAppProcessClient
import org.json.JSONObject

/**
 * The answer channel of one mini-program API call: success or failure, each with its result. An
 * API that opens a screen does so through its call's callback, from the applet's activity; a
 * screen's result comes back to the API's onActivityResult with that callback (ApisManager).
 */
interface ICallback {

    fun onSuccess(result: JSONObject?)

    fun onFail(result: JSONObject?)

    fun onFail() {
        onFail(null)
    }

    /** The call this callback answers. */
    fun getEvent(): Event = Event("")

    fun startActivity(intent: Intent) {
        FinAppProcessClient.appletProcessActivity?.startActivity(intent)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        FinAppProcessClient.appletProcessActivity?.startActivityForResult(intent, requestCode)
    }

    /** A call's event: the API name the applet called. */
    class Event(val name: String)
}
