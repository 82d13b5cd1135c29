package com.syvonix.lib.applet.canvas

/**
 * Starts a new subpath at the given point without drawing anything.
 */
internal object MoveToOp : (Context2D, CanvasContext.Point) -> Unit {

    override fun invoke(context2D: Context2D, point: CanvasContext.Point) {
        context2D.moveTo(point.x, point.y)
    }
}
