/*
 * Builds a step that multiplies the current canvas matrix by a transform from six JSON arguments.
 * It reads the argument indices in the same swapped order as the set-transform step.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.Transform
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class TransformStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(object : CreateExtraAction<Transform>() {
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
                // Starting from the canvas's current matrix makes this compose with earlier
                // transforms and the size scaling.
                canvas.getMatrix(t.matrix)
                t.matrix.run {
                    // Scale is not multiplied by xScale here because the matrix read from the
                    // canvas already contains it.
                    postScale(t.scaleX, t.scaleY)
                    postSkew(t.skewX, t.skewY)
                    // postTranslate works in device pixels after the existing scaling, so the
                    // offset is multiplied by xScale and yScale: 5 units at yScale 3 moves 15 px.
                    postTranslate(t.translateX * owner.canvas2d.xScale, t.translateY * owner.canvas2d.yScale)
                }
                canvas.setMatrix(t.matrix)
            }
        })
    }
}
