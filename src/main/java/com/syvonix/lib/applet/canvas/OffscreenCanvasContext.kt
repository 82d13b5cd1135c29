/*
 * Canvas context whose getImageData reads pixels from the offscreen canvas's backing bitmap in
 * logical coordinates rather than in the bitmap's own pixel size.
 */
package com.syvonix.lib.applet.canvas

import android.graphics.Bitmap
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas2D
import kotlin.math.min
import kotlin.math.roundToInt

open class OffscreenCanvasContext(
    private val offscreenCanvas2D: OffscreenCanvas2D
) : CanvasContext(offscreenCanvas2D) {
    /**
     * Scales the backing bitmap to the rounded logical width and height first, then cuts the
     * region from that result. For example, a 200x200 bitmap with logical size 100x100, requested
     * at x 90 with width 20, yields a region 10 pixels wide.
     */
    override fun getImageData(x: Int, y: Int, width: Int, height: Int): BitmapBuffer {
        val scaledBitmap = Bitmap.createScaledBitmap(
            offscreenCanvas2D.getBitmap(),
            offscreenCanvas2D.logicSize.width.roundToInt(),
            offscreenCanvas2D.logicSize.height.roundToInt(),
            true
        )
        // Keep the requested region inside the scaled bitmap.
        val bitmap = Bitmap.createBitmap(
            scaledBitmap,
            x,
            y,
            min(width, scaledBitmap.width - x),
            min(height, scaledBitmap.height - y)
        )
        // createBitmap can hand back its source when the region covers the whole bitmap, so the
        // scaled bitmap is recycled only when a separate one was made.
        if (bitmap !== scaledBitmap) {
            scaledBitmap.recycle()
        }
        return BitmapBuffer(bitmap)
    }

    companion object
}
