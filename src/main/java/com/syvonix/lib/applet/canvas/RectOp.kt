package com.syvonix.lib.applet.canvas

/**
 * Adds a quadratic curve to (x, y) using (cpx, cpy) as the control point.
 */
internal object RectOp : (Context2D, CanvasContext.Rect2) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.Rect2) {
        context2D.quadraticCurveTo(t.cpx, t.cpy, t.x, t.y)
    }

}
