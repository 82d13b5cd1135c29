/*
 * Produces a step from an UnsupportedAction that carries the method name and raw arguments, so no
 * dash offset is parsed or applied to the paint here.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetLineDashOffsetStep(
    private val owner: Canvas2DPaintFactoryMap,
) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2DContext.newStep(
            Canvas2DContext.UnsupportedAction(
                method,
                data
            )
        )
    }

}
