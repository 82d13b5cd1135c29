package com.syvonix.lib.applet.canvas.offscreen

import com.syvonix.lib.applet.canvas.CanvasContext
import com.syvonix.lib.applet.utils.SizeF

/**
 * A canvas drawn natively under its canvasId (an offscreen one, or a page's same-layer canvas
 * widget): the context that applies the legacy command lists to it, its logical size and how many
 * pixels a logical unit takes.
 */
interface CanvasEntry {

    val canvasId: String

    val canvasContext: CanvasContext

    val logicSize: SizeF

    val densityX: Float

    val densityY: Float
}
