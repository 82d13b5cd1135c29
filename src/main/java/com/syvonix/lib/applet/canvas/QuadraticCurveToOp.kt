/*
 * Passes a parsed quadratic curve's single control point and its end point to the context's
 * quadraticCurveTo.
 */
package com.syvonix.lib.applet.canvas

internal object QuadraticCurveToOp : (Context2D, CanvasContext.QuadraticCurveTo) -> Unit {

    override fun invoke(context2D: Context2D, curve: CanvasContext.QuadraticCurveTo) {
        context2D.quadraticCurveTo(curve.cpx, curve.cpy, curve.x, curve.y)
    }

}
