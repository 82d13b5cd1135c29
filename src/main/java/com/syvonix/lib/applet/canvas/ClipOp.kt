/*
 * Calls the context's clip; the Unit argument carries no data and is ignored.
 */
package com.syvonix.lib.applet.canvas

internal object ClipOp : (Context2D, Unit) -> Unit {

    override fun invoke(context2D: Context2D, unit: Unit) {
        context2D.clip()
    }

}
