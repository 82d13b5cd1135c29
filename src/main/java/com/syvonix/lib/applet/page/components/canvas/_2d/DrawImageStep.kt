/*
 * Builds the draw step for drawing an image. ImageDrawAction receives the context and the raw
 * arguments and hands onDrawImage a bitmap with its source and destination rectangles. That bitmap
 * is painted with the paint's image variant.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.ImageDrawAction
import org.json.JSONArray

internal class DrawImageStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(object : ImageDrawAction(owner.canvas2d.context, data) {
            override fun onDrawImage(canvas: Canvas, result: Bitmap, srcRect: Rect, dstRectF: RectF, paint: MyPaint) {
                FLog.d("Canvas2DContext", "onDrawImage(${owner.canvas2d.iCanvas.canvasId} - $method)")
                canvas.drawBitmap(result, srcRect, dstRectF, paint.toImagePaint())
            }
        }.apply {
            // execute is started as soon as the step is built. Its callback logs and invalidates
            // the 2D canvas to ask for a redraw.
            execute(owner.canvas2d.context) {
                FLog.d("Canvas2DContext", "execute(${owner.canvas2d.iCanvas.canvasId} - $method)")
                owner.canvas2d.invalidate()
            }
        })
    }
}
