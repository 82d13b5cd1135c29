package com.syvonix.lib.applet.canvas.base

import android.content.Context
import android.graphics.Canvas
import com.syvonix.lib.applet.canvas.offscreen.CanvasEntry
import com.syvonix.lib.applet.utils.Size
import com.syvonix.lib.applet.utils.SizeF

/**
 * A page's canvas that the runtime draws on a surface of its own (the X5 same-layer canvas):
 * its logical and physical sizes, and the surface's canvas, taken for a frame and posted again.
 */
interface CanvasWidget : CanvasEntry {

    val physicalSize: Size

    val androidContext: Context

    /** Pixels per logical unit: the physical size over the logical one (the screen's density while it has none). */
    override val densityX: Float
        get() = if (logicSize.width > 0) physicalSize.width / logicSize.width else androidContext.resources.displayMetrics.density

    override val densityY: Float
        get() = if (logicSize.height > 0) physicalSize.height / logicSize.height else androidContext.resources.displayMetrics.density

    /** The surface's canvas for the current frame, scaled to logical units. */
    fun getAndroidCanvas(): Canvas

    fun getScreenType(): Int

    val isSurfaceValid: Boolean

    /** Posts the current frame. */
    fun unlockCanvas()

    fun setLogicSize(width: Float, height: Float)
}
