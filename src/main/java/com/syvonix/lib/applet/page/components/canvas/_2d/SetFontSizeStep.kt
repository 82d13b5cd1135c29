/*
 * Builds a draw step that sets paint.textSize from the first JSON argument as a float, so [16]
 * gives 16.0, while a missing or non-numeric argument gives optDouble's NaN.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetFontSizeStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder { data.optDouble(0).toFloat() }
            .onDraw { _, paint, textSize ->
                paint.textSize = textSize
            }
            .createStep(owner.canvas2DContext)
    }
}
