package com.syvonix.lib.applet.canvas

import org.json.JSONArray

/**
 * Missing entries become 0 here, not identity values as in DefaultMatrixParser, so an empty array
 * gives all zeros.
 */
internal object BezierCurveToParser : (JSONArray) -> CanvasContext.ParsedValue<CanvasContext.BezierCurveTo> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<CanvasContext.BezierCurveTo> {
        val cp1x = data.optDouble(0, 0.0).toFloat()
        val cp1y = data.optDouble(1, 0.0).toFloat()
        val cp2x = data.optDouble(2, 0.0).toFloat()
        val cp2y = data.optDouble(3, 0.0).toFloat()
        val x = data.optDouble(4, 0.0).toFloat()
        val y = data.optDouble(5, 0.0).toFloat()
        return CanvasContext.ParsedValue.of(CanvasContext.BezierCurveTo(cp1x, cp1y, cp2x, cp2y, x, y))
    }

}
