/*
 * Defines the fill and stroke contract for 2D canvas styles, and builds the matching subclass from
 * a JSON array whose first entry names the kind.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

abstract class Style(val canvasContext: Canvas2DContext, val type: String) {
    companion object {
        /**
         * For example, ["normal", [r, g, b, a]] gives a ColorStyle, ["linear", positions, stops]
         * gives a GradientStyle, and ["pattern", path, mode] gives a PatternStyle. Any other name
         * throws.
         */
        fun create(canvasContext: Canvas2DContext, style: JSONArray): Style {
            return when (val type = style.getString(0)) {
                "normal" -> ColorStyle(canvasContext, type, style.getJSONArray(1))
                "linear", "radial" -> GradientStyle(canvasContext, type, style.optJSONArray(1), style.optJSONArray(2))
                "pattern" -> PatternStyle(canvasContext, type, style.getString(1), style.getString(2))
                else -> throw IllegalArgumentException("Create Style($type) error, unknown type($type).")
            }
        }
    }

    abstract fun setFillStyle(context: Context, paint: MyPaint)
    abstract fun setStrokeStyle(context: Context, paint: MyPaint)
    /**
     * Of the subclasses shown here, only PatternStyle releases anything when this is called.
     */
    abstract fun recycle()
}
