/*
 * Passes a parsed ArcTo's two control points and radius straight to the context's arcTo.
 */
package com.syvonix.lib.applet.canvas

internal object ArcToOp : (Context2D, CanvasContext.ArcTo) -> Unit {

    override fun invoke(context2D: Context2D, arcTo: CanvasContext.ArcTo) {
        context2D.arcTo(arcTo.x1, arcTo.y1, arcTo.x2, arcTo.y2, arcTo.radius)
    }
}
