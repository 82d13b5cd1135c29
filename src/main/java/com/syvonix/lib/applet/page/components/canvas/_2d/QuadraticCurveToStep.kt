/*
 * Turns a quadratic curve command's JSON arguments into a path step. Four numbers are read in
 * order, control point then end point, and the draw lambda appends the curve to the shared path
 * with quadTo.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class QuadraticCurveToStep(private val context: Canvas2DContext) : (String, JSONArray) -> DrawStep {

    override fun invoke(name: String, data: JSONArray): DrawStep {
        return context.pathStep(({
            val cpx = data.optDouble(0).toFloat()
            val cpy = data.optDouble(1).toFloat()
            val x = data.optDouble(2).toFloat()
            val y = data.optDouble(3).toFloat()
            Canvas2DContext.QuadraticCurveTo(cpx, cpy, x, y)
        })) { canvas, paint, path, params ->
            path.quadTo(params.cpx, params.cpy, params.x, params.y)
        }
    }

}
