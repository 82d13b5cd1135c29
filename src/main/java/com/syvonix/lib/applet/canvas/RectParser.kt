package com.syvonix.lib.applet.canvas

import org.json.JSONArray

/**
 * Reads x, y, width and height from positions 0–3; any missing or non-numeric entry becomes 0.
 */
internal object RectParser : (JSONArray) -> CanvasContext.Result2<CanvasContext.Rect2> {

    override fun invoke(data: JSONArray): CanvasContext.Result2<CanvasContext.Rect2> {
        val x = data.optDouble(0, 0.0).toFloat()
        val y = data.optDouble(1, 0.0).toFloat()
        val width = data.optDouble(2, 0.0).toFloat()
        val height = data.optDouble(3, 0.0).toFloat()
        return CanvasContext.Result2.of(CanvasContext.Rect2(x, y, width, height))
    }

}
