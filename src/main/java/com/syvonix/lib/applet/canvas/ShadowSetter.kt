package com.syvonix.lib.applet.canvas

/**
 * Applies the shadow's colour, blur and both offsets to the context in one call.
 */
internal object ShadowSetter : (Context2D, CanvasContext.Shadow) -> Unit {

    override fun invoke(context2D: Context2D, t: CanvasContext.Shadow) {
        context2D.setShadowColor(t.color)
        context2D.setShadowBlur(t.blur)
        context2D.setShadowOffsetX(t.offsetX)
        context2D.setShadowOffsetY(t.offsetY)
    }

}
