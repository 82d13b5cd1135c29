/*
 * Builds a draw step that copies the first JSON argument into paint.fontFamily; a missing argument
 * becomes the empty string that optString returns for an absent index.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetFontFamilyStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder { data.optString(0) }
            .onDraw { _, paint, fontFamily ->
                paint.fontFamily = fontFamily
            }
            .createStep(owner.canvas2DContext)
    }
}
