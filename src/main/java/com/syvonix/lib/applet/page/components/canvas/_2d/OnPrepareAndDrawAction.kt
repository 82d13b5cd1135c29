/*
 * Pairs two lambdas so that a step can adjust the paint in onPrepare and draw with the canvas and
 * paint in onDraw. The order in which the two run is set by whatever drives OnDrawAction.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

class OnPrepareAndDrawAction(
    private val onPrepare: (MyPaint) -> Unit,
    private val onDraw: (Canvas, MyPaint) -> Unit
) : OnDrawAction {

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDraw.invoke(canvas, paint)
    }

    /**
     * Runs the given onPrepare block. onCreate and onRecycle do nothing.
     */
    override fun onPrepare(paint: MyPaint) {
        onPrepare.invoke(paint)
    }

    override fun onCreate(paint: MyPaint) {
    }

    override fun onRecycle() {
    }
}
