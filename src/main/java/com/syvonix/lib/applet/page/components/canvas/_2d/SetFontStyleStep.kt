/*
 * Builds a draw step that copies the first JSON argument verbatim into paint.fontStyle, with no
 * parsing or checking here; a missing argument yields an empty string.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetFontStyleStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder { data.optString(0) }
            .onDraw { _, paint, textStyle ->
                paint.fontStyle = textStyle
            }
            .createStep(owner.canvas2DContext)
    }
}
