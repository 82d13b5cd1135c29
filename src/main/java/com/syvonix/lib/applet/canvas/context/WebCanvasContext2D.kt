package com.syvonix.lib.applet.canvas.context

import android.graphics.RectF
import com.syvonix.lib.applet.canvas.OffscreenCanvasContext
import com.syvonix.lib.applet.canvas.base.CanvasWidget
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas2D

/**
 * The context of a page's same-layer canvas: the command lists draw into a bitmap of the widget's
 * logical size at its density, and each draw posts that bitmap to the widget's surface.
 */
class WebCanvasContext2D private constructor(
    private val widget: CanvasWidget,
    private val canvas2D: OffscreenCanvas2D
) : OffscreenCanvasContext(canvas2D) {

    constructor(widget: CanvasWidget) : this(
        widget, OffscreenCanvas2D(widget.logicSize.width, widget.logicSize.height, widget.densityX)
    )

    override fun onDrawn() {
        post()
    }

    /** The widget took a new size: the drawing starts again at it. */
    fun onSizeChanged() {
        canvas2D.resize(widget.logicSize.width, widget.logicSize.height, widget.densityX)
        post()
    }

    private fun post() {
        if (!widget.isSurfaceValid) return
        val size = canvas2D.logicSize
        widget.getAndroidCanvas().drawBitmap(canvas2D.getBitmap(), null, RectF(0f, 0f, size.width, size.height), null)
        widget.unlockCanvas()
    }
}
