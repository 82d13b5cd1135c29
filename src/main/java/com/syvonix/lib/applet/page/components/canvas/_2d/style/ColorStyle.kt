/*
 * Supplies one solid color for canvas fills and strokes; the color is computed once, at
 * construction, and reused on every call.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Color
import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

class ColorStyle(
    canvasContext: Canvas2DContext,
    type: String,
    colorJA: JSONArray
) : Style(canvasContext, type) {
    /**
     * Reads the array as [r, g, b, a]: index 3 becomes alpha, the first argument of Color.argb,
     * and indices 0 to 2 become red, green and blue.
     */
    val color =
        Color.argb(colorJA.getColorChannel(3), colorJA.getColorChannel(0), colorJA.getColorChannel(1), colorJA.getColorChannel(2))

    override fun recycle() {

    }

    override fun setFillStyle(context: Context, paint: MyPaint) {
        paint.setFillStyle(color)
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        paint.setStrokeStyle(color)
    }
}
