/*
 * Reads [x1, y1, x2, y2, radius] from a JSON array into an ArcTo wrapped in a ParsedValue. Each
 * missing or unparseable entry becomes 0, and every value is narrowed from double to float.
 */
package com.syvonix.lib.applet.canvas

import org.json.JSONArray

internal object ArcToParser : (JSONArray) -> CanvasContext.ParsedValue<CanvasContext.ArcTo> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<CanvasContext.ArcTo> {
        val x1 = data.optDouble(0, 0.0).toFloat()
        val y1 = data.optDouble(1, 0.0).toFloat()
        val x2 = data.optDouble(2, 0.0).toFloat()
        val y2 = data.optDouble(3, 0.0).toFloat()
        val radius = data.optDouble(4, 0.0).toFloat()
        return CanvasContext.ParsedValue.of(CanvasContext.ArcTo(x1, y1, x2, y2, radius))
    }

}
