package com.syvonix.lib.applet.canvas

/**
 * Adds a cubic curve to (x, y) through the two control points.
 */
internal object MatrixOp : (Context2D, CanvasContext.Matrix2) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.Matrix2) {
        context2D.bezierCurveTo(t.cp1x, t.cp1y, t.cp2x, t.cp2y, t.x, t.y)
    }

}
