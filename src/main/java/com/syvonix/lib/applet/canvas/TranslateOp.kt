/*
 * Passes the point's x and y to translate; unlike ScaleOp, zero values pass through unchanged.
 */
package com.syvonix.lib.applet.canvas

internal object TranslateOp : (Context2D, CanvasContext.Point) -> Unit {

    override fun invoke(context2D: Context2D, point: CanvasContext.Point) {
        context2D.translate(point.x, point.y)
    }

}
