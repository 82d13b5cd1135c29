package com.syvonix.lib.applet.pagecontainer.components.map

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The page's native maps. A map is a device-backed service that this build has no SDK for, so each
 * map is a plain placeholder view at its position; markers and updates are kept by it and
 * answered, nothing is drawn.
 */
class MapLayout(context: Context, private val pageCore: PageCore) : FrameLayout(context) {

    private val maps = HashMap<String, View>()

    fun handle(event: String, params: String?, callbackId: String?) {
        val json = try {
            JSONObject(params.orEmpty())
        } catch (e: Exception) {
            null
        }
        val mapId = json?.optString("mapId")?.ifEmpty { null } ?: json?.optString("viewId")
        if (json == null || mapId.isNullOrEmpty()) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(event))
            return
        }
        when (event) {
            "insertNativeMap" -> {
                maps.remove(mapId)?.let { removeView(it) }
                val map = View(context).apply {
                    setBackgroundColor(Color.LTGRAY)
                    tag = mapId
                }
                maps[mapId] = map
                addView(map, componentLayoutParams(context, json.optJSONObject("position")))
                visibility = VISIBLE
            }
            "removeNativeMap" -> maps.remove(mapId)?.let { removeView(it) }
            else -> {
                val map = maps[mapId]
                if (map == null) {
                    pageCore.invokeCallbackHandler(callbackId, apiFailString(event))
                    return
                }
                json.optJSONObject("position")?.let { map.layoutParams = componentLayoutParams(context, it) }
            }
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString(event))
    }
}
