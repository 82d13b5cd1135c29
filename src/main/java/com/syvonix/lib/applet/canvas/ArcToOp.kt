package com.syvonix.lib.applet.canvas

/**
 * Forwards both tangent points and the radius unchanged to arcTo.
 */
internal object ArcToOp : (Context2D, CanvasContext.ArcTo) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.ArcTo) {
        context2D.arcTo(t.x1, t.y1, t.x2, t.y2, t.radius)
    }
}
