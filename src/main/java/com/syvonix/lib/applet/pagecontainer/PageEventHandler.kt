package com.syvonix.lib.applet.pagecontainer

import android.util.Base64
import com.syvonix.lib.applet.config.AppConfig
import org.json.JSONObject

/**
 * The page's own requests of the native side that need no API: the image at params.path (one of
 * the applet's files) as base64, sent back to the page (custom_event_getImageBase64).
 */
class PageEventHandler(private val appConfig: AppConfig, private val pageCore: PageCore) {

    fun onEvent(event: String, params: String?) {
        if (event != "custom_event_getImageBase64") return
        val json = try { JSONObject(params ?: "{}") } catch (e: Exception) { JSONObject() }
        val path = json.optString("path")
        val file = appConfig.getLocalFile(pageCore.context, path)
        val result = JSONObject().put("path", path)
        if (file.isFile) {
            result.put("base64", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        } else {
            result.put("errMsg", "getImageBase64:fail file not found")
        }
        pageCore.sendToPageJSBridge(event, result.toString())
    }
}
