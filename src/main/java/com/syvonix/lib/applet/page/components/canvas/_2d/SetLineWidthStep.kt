/*
 * Builds a draw step that sets paint.strokeWidth from the first JSON argument as a float, so [2.5]
 * gives 2.5, while a missing argument gives optDouble's NaN.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetLineWidthStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder { data.optDouble(0).toFloat() }
            .onDraw { _, paint, strokeWidth ->
                paint.strokeWidth = strokeWidth
            }
            .createStep(owner.canvas2DContext)
    }
}
