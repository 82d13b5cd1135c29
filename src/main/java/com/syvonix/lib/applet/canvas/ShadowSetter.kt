/*
 * Copies a parsed Shadow's color, blur and x and y offsets onto the context, with one setter call
 * for each.
 */
package com.syvonix.lib.applet.canvas

internal object ShadowSetter : (Context2D, CanvasContext.Shadow) -> Unit {

    override fun invoke(context2D: Context2D, shadow: CanvasContext.Shadow) {
        context2D.setShadowColor(shadow.color)
        context2D.setShadowBlur(shadow.blur)
        context2D.setShadowOffsetX(shadow.offsetX)
        context2D.setShadowOffsetY(shadow.offsetY)
    }

}
