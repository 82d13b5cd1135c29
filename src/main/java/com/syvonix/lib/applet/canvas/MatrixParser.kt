package com.syvonix.lib.applet.canvas

import org.json.JSONArray

/**
 * Missing entries become 0 here, not identity values as in DefaultMatrixParser, so an empty array
 * gives all zeros.
 */
internal object MatrixParser : (JSONArray) -> CanvasContext.Result2<CanvasContext.Matrix2> {

    override fun invoke(data: JSONArray): CanvasContext.Result2<CanvasContext.Matrix2> {
        val scaleX = data.optDouble(0, 0.0).toFloat()
        val skewX = data.optDouble(1, 0.0).toFloat()
        val skewY = data.optDouble(2, 0.0).toFloat()
        val scaleY = data.optDouble(3, 0.0).toFloat()
        val translateX = data.optDouble(4, 0.0).toFloat()
        val translateY = data.optDouble(5, 0.0).toFloat()
        return CanvasContext.Result2.of(CanvasContext.Matrix2(scaleX, skewX, skewY, scaleY, translateX, translateY))
    }

}
