package com.syvonix.lib.applet.api.device

import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

/** The size of the applet's window in dp, as its pages are told on a resize. */
class ViewportSize(private val host: Host) {

    fun toJson(): JSONObject {
        val view = host.contentLayout()
        val density = host.activity.resources.displayMetrics.density
        return JSONObject()
            .put("windowWidth", (view.width / density).toInt())
            .put("windowHeight", (view.height / density).toInt())
    }
}
