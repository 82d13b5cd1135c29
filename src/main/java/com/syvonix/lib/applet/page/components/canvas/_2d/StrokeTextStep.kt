/*
 * Builds a step that outlines a string. It reads the text, an anchor point and an optional
 * maxWidth from the JSON arguments into a Text value. At draw time it draws the text with the
 * stroke paint, with y moved to a baseline position through the paint's text settings.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.modules.ext.orIfNaN
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.Text
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class StrokeTextStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return CreateExtraAction.builder {
            // getString throws if the first argument is absent, so the step cannot be built
            // without text.
            val text = data.getString(0)
            val x = data.optDouble(1).toFloat()
            val y = data.optDouble(2).toFloat()
            // optDouble yields NaN for a missing or non-numeric fourth argument, and orIfNaN turns
            // that into -1.
            val maxWidth = data.optDouble(3).orIfNaN(-1f).toFloat()
            Text(text, x, y, maxWidth)
        }
            .onDraw { canvas, paint, t ->
                canvas.drawText(
                    t.text,
                    t.x,
                    paint.getTextBaselineYOf(t.y),
                    paint.toStrokePaint()
                )
            }
            .createStep(owner.canvas2d)
    }
}
