package com.syvonix.lib.applet.page.components.canvas

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView
import com.syvonix.lib.applet.pagecontainer.PageCore
import org.json.JSONException
import org.json.JSONObject

/**
 * The page's native canvases: insertCanvas puts a Canvas2DView, tagged with its canvasId, over
 * the page at its position ({"canvasId", "position": {left, top, width, height}, "hide"}, in dp),
 * updateCanvas moves it, removeCanvas takes it away. The activity's CanvasManager knows each while
 * it is there.
 */
class CanvasLayout(private val activity: FragmentActivity) : FrameLayout(activity) {

    private var pageCore: PageCore? = null

    fun initWith(pageCore: PageCore) {
        this.pageCore = pageCore
    }

    fun insertCanvas(params: String?, callbackId: String?) {
        val json = parse(params)
        val canvasId = json?.optString("canvasId").orEmpty()
        if (json == null || canvasId.isEmpty()) {
            return answer(callbackId, apiFailString("insertCanvas", "canvasId is null or empty"))
        }
        val view = findViewWithTag(canvasId) ?: Canvas2DView(activity, canvasId).also {
            addView(it)
            CanvasManager.obtain(activity).register(it)
        }
        place(view, json)
        answer(callbackId, apiOkString("insertCanvas"))
    }

    fun updateCanvas(params: String?, callbackId: String?) {
        val json = parse(params)
        val view = json?.let { findViewWithTag<Canvas2DView>(it.optString("canvasId")) }
            ?: return answer(callbackId, apiFailString("updateCanvas", "canvas not found"))
        place(view, json)
        answer(callbackId, apiOkString("updateCanvas"))
    }

    fun removeCanvas(params: String?, callbackId: String?) {
        val json = parse(params)
        val view = json?.let { findViewWithTag<Canvas2DView>(it.optString("canvasId")) }
            ?: return answer(callbackId, apiFailString("removeCanvas", "canvas not found"))
        removeView(view)
        view.canvasContext.release()
        CanvasManager.obtain(activity).unregister(view.canvasId)
        answer(callbackId, apiOkString("removeCanvas"))
    }

    /** What the page leaves out keeps its value. */
    private fun place(view: Canvas2DView, json: JSONObject) {
        val params = view.layoutParams as? LayoutParams ?: LayoutParams(0, 0)
        json.optJSONObject("position")?.let {
            if (it.has("left")) params.leftMargin = it.optDouble("left", 0.0).dp2pixels(activity)
            if (it.has("top")) params.topMargin = it.optDouble("top", 0.0).dp2pixels(activity)
            if (it.has("width")) params.width = it.optDouble("width", 0.0).dp2pixels(activity)
            if (it.has("height")) params.height = it.optDouble("height", 0.0).dp2pixels(activity)
        }
        view.layoutParams = params
        if (json.has("hide")) {
            view.visibility = if (json.optBoolean("hide")) View.GONE else View.VISIBLE
        }
    }

    private fun parse(params: String?): JSONObject? = try {
        JSONObject(params.orEmpty())
    } catch (e: JSONException) {
        null
    }

    private fun answer(callbackId: String?, result: String) {
        pageCore?.invokeCallbackHandler(callbackId, result)
    }
}
