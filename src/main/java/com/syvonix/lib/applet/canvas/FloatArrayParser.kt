/*
 * Reads six transform values from a JSON array into a FloatArray, taking any missing or
 * unparseable entry from the identity matrix (1, 0, 0, 1, 0, 0). Explicit zeros are kept, so [0]
 * gives [0, 0, 0, 1, 0, 0].
 */
package com.syvonix.lib.applet.canvas

import org.json.JSONArray

internal object FloatArrayParser : (JSONArray) -> CanvasContext.ParsedValue<FloatArray> {

    override fun invoke(data: JSONArray): CanvasContext.ParsedValue<FloatArray> {
        return CanvasContext.ParsedValue.of(
            floatArrayOf(
                data.optDouble(0, 1.0).toFloat(),
                data.optDouble(1, 0.0).toFloat(),
                data.optDouble(2, 0.0).toFloat(),
                data.optDouble(3, 1.0).toFloat(),
                data.optDouble(4, 0.0).toFloat(),
                data.optDouble(5, 0.0).toFloat()
            )
        )
    }

}
