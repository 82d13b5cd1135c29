/*
 * Applies a global alpha by storing it on the paint; the canvas argument is ignored.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas

internal object SetGlobalAlphaDraw : (Canvas, MyPaint, Int) -> Unit {
    override fun invoke(canvas: Canvas, paint: MyPaint, alpha: Int) {
        paint.globalAlpha = alpha
    }
}
