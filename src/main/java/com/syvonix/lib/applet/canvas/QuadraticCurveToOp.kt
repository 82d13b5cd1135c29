package com.syvonix.lib.applet.canvas

/**
 * Adds a quadratic curve to (x, y) using (cpx, cpy) as the control point.
 */
internal object QuadraticCurveToOp : (Context2D, CanvasContext.QuadraticCurveTo) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.QuadraticCurveTo) {
        context2D.quadraticCurveTo(t.cpx, t.cpy, t.x, t.y)
    }

}
