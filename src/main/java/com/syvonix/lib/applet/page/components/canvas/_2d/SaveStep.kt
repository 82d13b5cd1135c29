/*
 * Builds a step that, when drawn, sets a fresh MyPaint from the current paint and pushes it onto
 * savedPaints. It also pushes the value returned by canvas.save() onto saveCountStack, so each
 * save adds one entry to each stack.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import org.json.JSONArray
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

internal class SaveStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return CreateExtraAction.builder { MyPaint() }
            .onDraw { canvas, paint, t ->
                t.set(paint)
                owner.canvas2d.savedPaints.push(t)
                owner.canvas2d.onDrawStates.saveCountStack.push(canvas.save())
            }
            .createStep(owner.canvas2d)
    }
}
