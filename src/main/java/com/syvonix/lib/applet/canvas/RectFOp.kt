/*
 * Converts a RectF's edges to an origin plus a size for rect; for example, left 10 and right 30
 * give width 20.
 */
package com.syvonix.lib.applet.canvas

import android.graphics.RectF

internal object RectFOp : (Context2D, RectF) -> Unit {

    override fun invoke(context2D: Context2D, rectF: RectF) {
        context2D.rect(rectF.left, rectF.top, rectF.width(), rectF.height())
    }
}
