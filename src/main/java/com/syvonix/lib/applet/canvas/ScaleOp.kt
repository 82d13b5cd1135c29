package com.syvonix.lib.applet.canvas

internal object ScaleOp : (Context2D, CanvasContext.Point) -> Unit {

    /**
     * Changes the passed point itself, so callers see any replaced factors afterwards.
     */
    override fun invoke(context2D: Context2D, o: CanvasContext.Point) {
        // A zero factor would collapse the drawing, so fall back to 1.
        if (o.x == 0f) o.x = 1f
        if (o.y == 0f) o.y = 1f
        context2D.scale(o.x, o.y)
    }

}
