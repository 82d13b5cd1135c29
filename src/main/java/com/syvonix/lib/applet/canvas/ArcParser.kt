/*
 * Turns a JSON array laid out as [x, y, radius, startAngle, endAngle, anticlockwise] into an Arc
 * wrapped in a ParsedValue. Missing or non-numeric numbers become 0 and a missing direction
 * becomes false, so an empty array yields a zero-radius arc at the origin with anticlockwise
 * false.
 */
package com.syvonix.lib.applet.canvas

import org.json.JSONArray

internal object ArcParser : (JSONArray) -> CanvasContext.ParsedValue<CanvasContext.Arc> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<CanvasContext.Arc> {
        val x = data.optDouble(0, 0.0).toFloat()
        val y = data.optDouble(1, 0.0).toFloat()
        val radius = data.optDouble(2, 0.0).toFloat()
        val sAngle = data.optDouble(3, 0.0).toFloat()
        val eAngle = data.optDouble(4, 0.0).toFloat()
        val anticlockwise = data.optBoolean(5, false)
        return CanvasContext.ParsedValue.of(CanvasContext.Arc(x, y, radius, sAngle, eAngle, anticlockwise))
    }

}
