package com.syvonix.lib.applet.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

/**
 * A layout that tells its listener each time it has drawn.
 */
class OnDrawListenLayout(context: Context) : FrameLayout(context) {

    interface OnDrawListener {
        fun onDraw(canvas: Canvas)
    }

    private var listener: OnDrawListener? = null

    fun setOnDrawListener(listener: OnDrawListener?) {
        this.listener = listener
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        listener?.onDraw(canvas)
    }
}
