/*
 * Builds a step that replaces the canvas matrix with one made from six JSON arguments. The step
 * keeps one Matrix inside its Transform extra and rebuilds it from scratch on every draw. It then
 * folds the shared xScale and yScale back in, because setMatrix discards the scaling that the size
 * step applied.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.Transform
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetTransformStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(object : CreateExtraAction<Transform>() {
            // The arguments go to the constructor in the order 0, 3, 2, 1, 4, 5, so indices 1 and
            // 3 trade places relative to the array.
            override fun onCreateExtra() = Transform(
                data.optDouble(0).toFloat(),
                data.optDouble(3).toFloat(),
                data.optDouble(2).toFloat(),
                data.optDouble(1).toFloat(),
                data.optDouble(4).toFloat(),
                data.optDouble(5).toFloat(),
                Matrix()
            )

            override fun onDraw(canvas: Canvas, paint: MyPaint, t: Transform) {
                t.matrix.run {
                    // reset drops the previous contents so the result replaces, rather than
                    // composes with, any earlier transform.
                    reset()
                    postScale(t.scaleX * owner.canvas2d.xScale, t.scaleY * owner.canvas2d.yScale)
                    postSkew(t.skewX, t.skewY)
                    // Translation is added after scaling, in device pixels, so it is multiplied by
                    // the scale: 10 units with xScale 2 moves 20 px.
                    postTranslate(t.translateX * owner.canvas2d.xScale, t.translateY * owner.canvas2d.yScale)
                }
                canvas.setMatrix(t.matrix)
            }
        })
    }
}
