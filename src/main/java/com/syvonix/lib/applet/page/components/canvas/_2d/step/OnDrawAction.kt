package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint

/**
 * What a step does at each stage, with the paint the context's steps share.
 */
interface OnDrawAction {

    fun onCreate(paint: MyPaint)

    fun onDraw(canvas: Canvas, paint: MyPaint)

    fun onPrepare(paint: MyPaint)

    fun onRecycle()
}
