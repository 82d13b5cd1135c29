package com.syvonix.lib.applet.canvas

internal object ScaleOp : (Context2D, CanvasContext.Point) -> Unit {

    /**
     * Changes the passed point itself, so callers see any replaced factors afterwards.
     */
    override fun invoke(context2D: Context2D, point: CanvasContext.Point) {
        // A zero factor would collapse the drawing, so fall back to 1.
        if (point.x == 0f) point.x = 1f
        if (point.y == 0f) point.y = 1f
        context2D.scale(point.x, point.y)
    }

}
