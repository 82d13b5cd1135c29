/*
 * Calls the context's closePath; the Unit argument carries no data and is ignored.
 */
package com.syvonix.lib.applet.canvas

internal object ClosePathOp : (Context2D, Unit) -> Unit {

    override fun invoke(context2D: Context2D, unit: Unit) {
        context2D.closePath()
    }

}
