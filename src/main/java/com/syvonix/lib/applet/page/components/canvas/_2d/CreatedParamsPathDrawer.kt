/*
 * Adapts a four-argument draw callback to the drawer function shape by splitting a path and params
 * pair into separate arguments.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas

internal class CreatedParamsPathDrawer<T : Any>(
    private val onDraw: (canvas: Canvas, paint: MyPaint, path: CanvasPath, params: T) -> Unit
) : (Canvas, MyPaint, Pair<CanvasPath, T>) -> Unit {

    override fun invoke(canvas: Canvas, paint: MyPaint, data: Pair<CanvasPath, T>) {
        val (path, params) = data
        onDraw(canvas, paint, path, params)
    }
}
