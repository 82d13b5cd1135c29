package com.syvonix.lib.applet.canvas.base

import android.content.Context
import android.graphics.Canvas
import com.syvonix.lib.applet.canvas.CanvasContext
import com.syvonix.lib.applet.utils.Size
import com.syvonix.lib.applet.utils.SizeF

/**
 * A canvas the page draws on through the X5 same-layer rendering: its id, its logical and pixel
 * sizes, the 2D context of its commands, and the Android canvas of its surface for one frame
 * (getAndroidCanvas, then unlockCanvas posts it).
 */
interface CanvasWidget {

    val canvasId: String

    val canvasContext: CanvasContext

    val logicSize: SizeF

    val physicalSize: Size

    val androidContext: Context

    val densityX: Float
        get() = androidContext.resources.displayMetrics.density

    val densityY: Float
        get() = androidContext.resources.displayMetrics.density

    val isSurfaceValid: Boolean

    fun getAndroidCanvas(): Canvas

    fun unlockCanvas()

    /** 0: the screen the page shows on. */
    fun getScreenType(): Int

    fun setLogicSize(width: Float, height: Float)
}
