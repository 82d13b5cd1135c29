package com.syvonix.lib.applet.canvas.context

import android.graphics.Bitmap
import android.graphics.Rect
import com.syvonix.lib.applet.canvas.CanvasContext
import com.syvonix.lib.applet.canvas.base.CanvasWidget
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas2D
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The 2D context of a same-layer canvas widget: the commands draw on a canvas of the widget's
 * logical size at its density, which is put on the widget's surface when its size changes.
 */
class WebCanvasContext2D private constructor(
    private val widget: CanvasWidget,
    private val canvas2D: OffscreenCanvas2D
) : CanvasContext(canvas2D) {

    constructor(widget: CanvasWidget) :
        this(widget, OffscreenCanvas2D(widget.logicSize.width.coerceAtLeast(1f), widget.logicSize.height.coerceAtLeast(1f), widget.densityX))

    override fun getImageData(x: Int, y: Int, width: Int, height: Int): BitmapBuffer {
        val bitmap = canvas2D.getBitmap()
        val scale = widget.densityX
        val left = (x * scale).roundToInt().coerceIn(0, bitmap.width - 1)
        val top = (y * scale).roundToInt().coerceIn(0, bitmap.height - 1)
        return BitmapBuffer(Bitmap.createBitmap(bitmap, left, top,
            min((width * scale).roundToInt(), bitmap.width - left).coerceAtLeast(1),
            min((height * scale).roundToInt(), bitmap.height - top).coerceAtLeast(1)))
    }

    /** The widget's surface has a new size: what is drawn is put on it, scaled to the size. */
    fun onSizeChanged() {
        if (!widget.isSurfaceValid) return
        val canvas = widget.getAndroidCanvas()
        val size = widget.logicSize
        canvas.drawBitmap(canvas2D.getBitmap(), null, Rect(0, 0, size.width.roundToInt(), size.height.roundToInt()), null)
        widget.unlockCanvas()
    }
}
