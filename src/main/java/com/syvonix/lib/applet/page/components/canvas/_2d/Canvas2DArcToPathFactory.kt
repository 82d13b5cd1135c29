/*
 * Builds the path step for a canvas arcTo command. It reads two points and a radius from the JSON
 * arguments into an ArcTo value, and the draw lambda passes them to path.arcTo. A missing argument
 * gives NaN from optDouble.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class Canvas2DArcToPathFactory(
    private val factoryMap: PathFactoryMap
) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep {
        return factoryMap.context.pathStep({
            val x1 = data.optDouble(0).toFloat()
            val y1 = data.optDouble(1).toFloat()
            val x2 = data.optDouble(2).toFloat()
            val y2 = data.optDouble(3).toFloat()
            val radius = data.optDouble(4).toFloat()

            Canvas2DContext.ArcTo(x1, y1, x2, y2, radius)
        }, { _, _, path, params ->
            path.arcTo(params.x1, params.y1, params.x2, params.y2, params.radius)
        })
    }

}
