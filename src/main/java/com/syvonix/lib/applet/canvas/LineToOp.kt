package com.syvonix.lib.applet.canvas

/**
 * Adds a straight segment from the current point to the given point.
 */
internal object LineToOp : (Context2D, CanvasContext.Point) -> Unit {

    override fun invoke(context2D: Context2D, point: CanvasContext.Point) {
        context2D.lineTo(point.x, point.y)
    }

}
