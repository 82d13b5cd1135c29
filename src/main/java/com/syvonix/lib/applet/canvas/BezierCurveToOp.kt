package com.syvonix.lib.applet.canvas

/**
 * Adds a cubic curve to (x, y) through the two control points.
 */
internal object BezierCurveToOp : (Context2D, CanvasContext.BezierCurveTo) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.BezierCurveTo) {
        context2D.bezierCurveTo(t.cp1x, t.cp1y, t.cp2x, t.cp2y, t.x, t.y)
    }

}
