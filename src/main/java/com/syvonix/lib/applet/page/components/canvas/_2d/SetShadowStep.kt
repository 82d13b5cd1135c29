/*
 * Registers the setShadow step. At creation, the builder reads the x and y offsets, the blur and
 * an RGBA color array into a ShadowLayer. At draw time, that layer is applied to the paint through
 * setShadowLayer, with the blur used as the radius.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Color
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.ShadowLayer

internal fun PaintStepCreatorMap.putSetShadowStep() {
    // setShadow
    this["setShadow"] = { _, data ->
        CreateExtraAction.builder {
            val shadowOffsetX = data.optDouble(0).toFloat()
            val shadowOffsetY = data.optDouble(1).toFloat()
            val shadowBlur = data.optDouble(2).toFloat()
            // The color array is ordered r, g, b, a, so index 3 is passed first because Color.argb
            // takes alpha first; for example [255, 0, 0, 128] gives half-transparent red.
            val shadowColor = data.getJSONArray(3).let {
                Color.argb(
                    it.optInt(3),
                    it.optInt(0), it.optInt(1), it.optInt(2)
                )
            }

            // Arguments go blur, x, y, color, and are read back below as radius, dx, dy and
            // shadowColor.
            ShadowLayer(
                shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor
            )
        }.onDraw { canvas, paint, shadowLayer ->
            paint.setShadowLayer(
                shadowLayer.radius,
                shadowLayer.dx,
                shadowLayer.dy,
                shadowLayer.shadowColor
            )
        }.createStep(canvas2DContext)
    }
}
