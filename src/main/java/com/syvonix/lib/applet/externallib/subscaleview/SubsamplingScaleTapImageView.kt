/*
 * Adds tap reporting to SubsamplingScaleImageView without taking over its gestures. A press counts
 * as a tap only if the finger never strays beyond the system touch slop from where it went down
 * and is lifted within TAP_TIMEOUT. Every event is still passed to the superclass, so panning and
 * zooming keep working and the tap callback fires in addition to them.
 */
package com.syvonix.lib.applet.externallib.subscaleview

import android.annotation.SuppressLint
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

internal class SubsamplingScaleTapImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs) {

    private var tapListener: OnTapListener? = null
    private var lastTouchX: Float = 0F
    private var lastTouchY: Float = 0F
    private var tapPending: Boolean = false
    private val scaledTouchSlop: Float by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener no tap state is tracked at all.
        tapListener ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tapPending = true
                lastTouchX = event.x
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Distances are measured from the down point, not the previous move, so slow drift
                // still cancels the tap once the total exceeds the slop.
                if (abs(event.x - lastTouchX) > scaledTouchSlop ||
                    abs(event.y - lastTouchY) > scaledTouchSlop
                ) {
                    tapPending = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // downTime and eventTime share one clock, so their difference is the press length
                // in milliseconds.
                if (event.eventTime - event.downTime < TAP_TIMEOUT && tapPending) {
                    tapListener?.onTap()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnTapListener(onTapListener: OnTapListener) {
        this.tapListener = onTapListener
    }

    internal interface OnTapListener {
        fun onTap()
    }

    companion object {
        // Longest press, in milliseconds, that still counts as a tap.
        private const val TAP_TIMEOUT = 200L
    }

}
