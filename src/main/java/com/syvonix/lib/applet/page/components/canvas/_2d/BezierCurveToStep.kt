/*
 * Turns a cubic Bezier command's JSON arguments into a path step. The first lambda reads six
 * numbers in order (first control point, second control point, end point) into a BezierCurveTo
 * value, and the draw lambda appends that curve to the shared path with cubicTo.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class BezierCurveToStep(private val context: Canvas2DContext) : (String, JSONArray) -> DrawStep {

    override fun invoke(name: String, data: JSONArray): DrawStep {
        return context.pathStep({
            // optDouble returns NaN for a missing or non-numeric entry, so a short array gives NaN
            // coordinates instead of an exception.
            val cp1x = data.optDouble(0).toFloat()
            val cp1y = data.optDouble(1).toFloat()
            val cp2x = data.optDouble(2).toFloat()
            val cp2y = data.optDouble(3).toFloat()
            val x = data.optDouble(4).toFloat()
            val y = data.optDouble(5).toFloat()
            Canvas2DContext.BezierCurveTo(cp1x, cp1y, cp2x, cp2y, x, y)
        }) { canvas, paint, path, params ->
            path.cubicTo(params.cp1x, params.cp1y, params.cp2x, params.cp2y, params.x, params.y)
        }
    }

}
