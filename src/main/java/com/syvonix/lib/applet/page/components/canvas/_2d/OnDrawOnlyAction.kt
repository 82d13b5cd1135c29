/*
 * Step action that hands the canvas and paint to a lambda on each onDraw call, while onCreate,
 * onPrepare and onRecycle do nothing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

class OnDrawOnlyAction(
    private val onDraw: (Canvas, MyPaint) -> Unit
) : OnDrawAction {
    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDraw.invoke(canvas, paint)
    }

    override fun onCreate(paint: MyPaint) {
    }

    override fun onPrepare(paint: MyPaint) {
    }

    override fun onRecycle() {
    }
}
