package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Canvas

/**
 * Steps that run as one: a path group's children with the steps added around them. The children
 * were created when they were parsed, so creating the group creates nothing again.
 */
class DrawStepGroup(private val steps: List<DrawStep>) : DrawStep {

    override var name: String = ""

    override fun onCreate() {
    }

    override fun onDraw(canvas: Canvas) {
        steps.forEach { it.onDraw(canvas) }
    }

    override fun onPrepare() {
        steps.forEach { it.onPrepare() }
    }

    override fun onRecycle() {
        steps.forEach { it.onRecycle() }
    }
}
