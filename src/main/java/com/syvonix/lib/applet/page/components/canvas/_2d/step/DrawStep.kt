package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Canvas

/**
 * One parsed canvas command: created once when parsed, prepared once before its first draw, drawn
 * on every frame, recycled when the drawing is dropped.
 */
interface DrawStep {

    var name: String

    fun onCreate()

    fun onDraw(canvas: Canvas)

    fun onPrepare()

    fun onRecycle()
}
