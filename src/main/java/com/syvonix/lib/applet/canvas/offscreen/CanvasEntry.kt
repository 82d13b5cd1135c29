package com.syvonix.lib.applet.canvas.offscreen

import android.util.SizeF
import com.syvonix.lib.applet.canvas.OffscreenCanvasContext

/**
 * An offscreen canvas registered under its canvasId: its drawing surface and the context that
 * applies the legacy command lists to it.
 */
class CanvasEntry(val canvasId: String, width: Int, height: Int, val densityX: Float, val densityY: Float) {

    val canvas2D = OffscreenCanvas2D(width.toFloat(), height.toFloat(), densityX)

    val canvasContext = OffscreenCanvasContext(canvas2D)

    val logicSize: SizeF
        get() = canvas2D.logicSize
}
