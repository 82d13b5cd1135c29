/*
 * Builds the path step for a canvas arc command. The first lambda turns the JSON arguments into an
 * Arc holding a start angle and a signed sweep in degrees. The second lambda appends that arc to
 * the path when the step is drawn.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray
import kotlin.math.abs

internal class Canvas2DArcPathFactory(
    private val factoryMap: PathFactoryMap
) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep {
        return factoryMap.context.pathStep({
            val x = data.optDouble(0).toFloat()
            val y = data.optDouble(1).toFloat()
            val radius = data.optDouble(2).toFloat()
            val startAngleRad = data.optDouble(3) % 360
            val endAngleRad = data.optDouble(4) % 360
            val anticlockwise = data.optBoolean(5)
            val startDegrees = Math.toDegrees(startAngleRad).toFloat()
            // The sweep is the end angle minus the start angle. For example, with anticlockwise
            // set, a sweep of 90 becomes 90 - 360 = -270. Without it, a sweep of -90 becomes -90 +
            // 360 = 270. Any nonzero multiple of 360 becomes a full ±360 turn.
            var cw = Math.toDegrees(endAngleRad).toFloat() - startDegrees
            if (cw != 0f) {
                when  {
                    cw % 360 == 0f -> cw = if (anticlockwise) -360f else 360f
                    anticlockwise -> cw = cw % 360 - 360f
                    cw < 0f -> cw = cw % 360 + 360f
                }
            }
            Canvas2DContext.Arc(x, y, radius, startDegrees, cw)
        }, { _, _, path, params ->
            if (abs(params.sweepDegrees) % 360 == 0f) {
                // 整圆时切成两段分别画
                val half = params.sweepDegrees / 2
                // Path.arcTo treats the sweep mod 360, so one 360 sweep would draw nothing. Two
                // half sweeps draw the whole circle, with each joined to the previous point.
                path.arcTo(params.rect, params.startDegrees, half, false)
                path.arcTo(params.rect, params.startDegrees + half, half, false)
            } else {
                path.arcTo(params.rect, params.startDegrees, params.sweepDegrees, false)
            }
        })
    }

}
