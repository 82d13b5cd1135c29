/*
 * Passes a parsed cubic curve's two control points, then its end point, to the context's
 * bezierCurveTo.
 */
package com.syvonix.lib.applet.canvas

internal object BezierCurveToOp : (Context2D, CanvasContext.BezierCurveTo) -> Unit {

    override fun invoke(context2D: Context2D, curve: CanvasContext.BezierCurveTo) {
        context2D.bezierCurveTo(curve.cp1x, curve.cp1y, curve.cp2x, curve.cp2y, curve.x, curve.y)
    }

}
