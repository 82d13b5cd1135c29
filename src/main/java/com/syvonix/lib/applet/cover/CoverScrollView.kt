package com.syvonix.lib.applet.cover

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

/**
 * A scrolling cover: the covers inserted into it scroll vertically under a drag, as far as the
 * lowest of them reaches; scrollTop sets the offset (dp). Each drag step is reported.
 */
@SuppressLint("ViewConstructor")
class CoverScrollView(
    context: Context,
    parent: FrameLayout,
    coverParams: CoverParams,
    private val scrollListener: CoverScrollListener?
) : CoverView<FrameLayout>(context, parent, coverParams, scrollListener) {

    interface CoverScrollListener : CoverTouchListener {
        fun onCoverViewScroll(cover: CoverView<*>, event: MotionEvent)
    }

    override val contentView: FrameLayout
        get() = this

    private val scrollDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrollTo(0, (scrollY + distanceY.toInt()).coerceIn(0, maxScroll()))
            scrollListener?.onCoverViewScroll(this@CoverScrollView, e2)
            return true
        }
    })

    init {
        attach()
    }

    override fun applyParams(params: CoverParams) {
        super.applyParams(params)
        params.scrollTop?.let { scrollTo(0, dp2pixels(context, it)) }
    }

    private fun maxScroll(): Int {
        var bottom = 0
        for (i in 0 until childCount) {
            bottom = maxOf(bottom, getChildAt(i).bottom)
        }
        return (bottom - height).coerceAtLeast(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollDetector.onTouchEvent(ev) && ev.actionMasked == MotionEvent.ACTION_MOVE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollDetector.onTouchEvent(event) or super.onTouchEvent(event)
    }
}
