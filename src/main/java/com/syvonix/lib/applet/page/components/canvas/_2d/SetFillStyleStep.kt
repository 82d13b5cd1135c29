/*
 * Builds a fill-style draw step: Style.create parses the JSON arguments against the shared
 * canvas2DContext, and on each draw that style sets the fill on the paint.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.style.Style
import org.json.JSONArray

internal class SetFillStyleStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder { Style.create(owner.canvas2DContext, data) }
            .onDraw { _, paint, style ->
                style.setFillStyle(owner.canvas2DContext.context, paint)
            }
            .onRecycle {
                // The parsed Style is released here when the step is recycled.
                it.recycle()
            }
            .createStep(owner.canvas2DContext)
    }
}
