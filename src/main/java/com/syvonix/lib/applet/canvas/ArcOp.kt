package com.syvonix.lib.applet.canvas

/**
 * Forwards all arc fields unchanged; angles are used exactly as parsed.
 */
internal object ArcOp : (Context2D, CanvasContext.Arc) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.Arc) {
        context2D.arc(t.x, t.y, t.radius, t.startAngle, t.endAngle, t.anticlockwise)
    }

}
