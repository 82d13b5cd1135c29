/*
 * Builds a draw step that erases a rectangle to transparent pixels. The JSON arguments x, y, width
 * and height become a RectF once, when the step's extra is created, and each draw clips to that
 * rectangle and clears it inside a save/restore pair.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class ClearRectStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(object : CreateExtraAction<RectF>() {
            override fun onCreateExtra(): RectF {
                val x = data.optDouble(0).toFloat()
                val y = data.optDouble(1).toFloat()
                val width = data.optDouble(2).toFloat()
                val height = data.optDouble(3).toFloat()
                // RectF takes right and bottom edges, so width and height are added to the origin:
                // x 10 and width 30 give left 10, right 40.
                return RectF(x, y, x + width, y + height)
            }

            override fun onDraw(canvas: Canvas, paint: MyPaint, t: RectF) {
                canvas.run {
                    // The clip only lasts until restore, so drawing after this step is not limited
                    // to the cleared area.
                    save()
                    clipRect(t)
                    drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    restore()
                }
            }
        })
    }
}
