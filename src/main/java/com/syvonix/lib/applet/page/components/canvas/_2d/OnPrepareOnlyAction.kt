/*
 * Step action that only runs a lambda on the paint in onPrepare; it draws nothing and has no
 * create or recycle work.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

class OnPrepareOnlyAction(
    private val onPrepare: (MyPaint) -> Unit
) : OnDrawAction {
    override fun onPrepare(paint: MyPaint) {
        onPrepare.invoke(paint)
    }

    override fun onCreate(paint: MyPaint) {
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
    }

    override fun onRecycle() {
    }

}
