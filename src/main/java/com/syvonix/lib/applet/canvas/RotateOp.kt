/*
 * Passes the rotation value unchanged to the context's rotate, with no unit conversion.
 */
package com.syvonix.lib.applet.canvas

internal object RotateOp : (Context2D, Float) -> Unit {

    override fun invoke(context2D: Context2D, value: Float) {
        context2D.rotate(value)
    }

}
