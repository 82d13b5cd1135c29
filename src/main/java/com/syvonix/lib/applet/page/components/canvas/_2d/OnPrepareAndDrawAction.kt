package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

class OnPrepareAndDrawAction(
    private val onCreate: (MyPaint) -> Unit,
    private val onDraw: (Canvas, MyPaint) -> Unit
) : OnDrawAction {

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDraw.invoke(canvas, paint)
    }

    /**
     * The block named onCreate runs in onPrepare, not in onCreate. onCreate and onRecycle do
     * nothing.
     */
    override fun onPrepare(paint: MyPaint) {
        onCreate.invoke(paint)
    }

    override fun onCreate(paint: MyPaint) {
    }

    override fun onRecycle() {
    }
}
