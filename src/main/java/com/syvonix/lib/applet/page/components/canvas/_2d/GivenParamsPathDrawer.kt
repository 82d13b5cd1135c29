/*
 * Wraps a draw callback so it can be called with a path and params pair, which it unpacks into
 * separate arguments.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas

internal class GivenParamsPathDrawer<T : Any>(
    private val onDraw: (canvas: Canvas, paint: MyPaint, path: CanvasPath, params: T) -> Unit
) : (Canvas, MyPaint, Pair<CanvasPath, T>) -> Unit {

    override fun invoke(canvas: Canvas, paint: MyPaint, data: Pair<CanvasPath, T>) {
        val (path, params) = data
        onDraw(canvas, paint, path, params)
    }
}
