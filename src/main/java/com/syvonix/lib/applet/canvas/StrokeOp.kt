/*
 * Calls the context's stroke; the Unit argument carries no data and is ignored.
 */
package com.syvonix.lib.applet.canvas

internal object StrokeOp : (Context2D, Unit) -> Unit {

    override fun invoke(context2D: Context2D, unit: Unit) {
        context2D.stroke()
    }
}
