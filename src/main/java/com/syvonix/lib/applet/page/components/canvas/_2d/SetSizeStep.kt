/*
 * Builds the step that sets the logical canvas size. onPrepare stores the requested width and
 * height. onDraw then clears the canvas and replaces the shared xScale and yScale with the ratio
 * of real canvas pixels to that size, so later steps can draw in logical units.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.SizeChangeAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.SizeF
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetSizeStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(object : SizeChangeAction() {
            override fun onPrepare(paint: MyPaint, size: SizeF) {
                size.setSize(data.optDouble(0).toFloat(), data.optDouble(1).toFloat())
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint, size: SizeF) {
                // A zero size would make the ratios infinite, so the step does nothing and the
                // previous scale stays in effect.
                if (size.width == 0f || size.height == 0f) {
                    return
                }
                canvas.clear()
                // Undoing the old scale first makes the new one replace it rather than compound:
                // old xScale 2 becomes 1/2 × 2 = 1 before the new factor applies.
                canvas.scale(1f / owner.canvas2d.xScale, 1f / owner.canvas2d.yScale)

                // For example, a 1000 px wide canvas with logical width 500 gives xScale 2.
                owner.canvas2d.xScale = canvas.width / size.width
                owner.canvas2d.yScale = canvas.height / size.height
                canvas.scale(owner.canvas2d.xScale, owner.canvas2d.yScale)
            }
        })
    }
}
