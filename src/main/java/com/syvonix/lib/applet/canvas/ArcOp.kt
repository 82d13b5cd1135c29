/*
 * Forwards a parsed arc's centre, radius, start and end angles and direction unchanged to the
 * context's arc call.
 */
package com.syvonix.lib.applet.canvas

internal object ArcOp : (Context2D, CanvasContext.Arc) -> Unit {

    override fun invoke(context2D: Context2D, arc: CanvasContext.Arc) {
        context2D.arc(arc.x, arc.y, arc.radius, arc.startAngle, arc.endAngle, arc.anticlockwise)
    }

}
