/*
 * Reads six transform values [a, b, c, d, e, f] from a JSON array, filling missing entries from
 * the identity matrix (1, 0, 0, 1, 0, 0). Unlike FloatArrayParser, it also turns a zero at index 0
 * or 3 into 1, so [0, 0, 0, 0, 5, 5] yields [1, 0, 0, 1, 5, 5].
 */
package com.syvonix.lib.applet.canvas

import org.json.JSONArray

internal object DefaultMatrixParser : (JSONArray) -> CanvasContext.ParsedValue<FloatArray> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<FloatArray> {
        val m = floatArrayOf(
            data.optDouble(0, 1.0).toFloat(),
            data.optDouble(1, 0.0).toFloat(),
            data.optDouble(2, 0.0).toFloat(),
            data.optDouble(3, 1.0).toFloat(),
            data.optDouble(4, 0.0).toFloat(),
            data.optDouble(5, 0.0).toFloat()
        )
        // A zero scale would collapse the drawing, so fall back to 1.
        if (m[0] == 0f) m[0] = 1f
        if (m[3] == 0f) m[3] = 1f
        return CanvasContext.ParsedValue.of(m)
    }

}
