package com.syvonix.lib.applet.canvas

import org.json.JSONArray

/**
 * Reads the control point and the end point from positions 0–3; any missing or non-numeric entry
 * becomes 0.
 */
internal object QuadraticCurveToParser : (JSONArray) -> CanvasContext.ParsedValue<CanvasContext.QuadraticCurveTo> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<CanvasContext.QuadraticCurveTo> {
        val cpx = data.optDouble(0, 0.0).toFloat()
        val cpy = data.optDouble(1, 0.0).toFloat()
        val x = data.optDouble(2, 0.0).toFloat()
        val y = data.optDouble(3, 0.0).toFloat()
        return CanvasContext.ParsedValue.of(CanvasContext.QuadraticCurveTo(cpx, cpy, x, y))
    }

}
