/*
 * An ImageView that shows GIF frames from a GifAdapter and reports short, nearly still touches as
 * taps. setGif hands the bytes to the adapter, and the frame listener registered in init puts each
 * bitmap the adapter reports into the view with setImageBitmap. Starting and stopping delegate to
 * the adapter, and detaching from the window recycles it. Tap detection records the down position,
 * cancels the pending tap once movement passes the touch slop, and fires onTap on release if the
 * press lasted under TAP_TIMEOUT.
 */
package com.syvonix.lib.applet.externallib.felipecsl.gifimageview.library

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import kotlin.math.abs

@SuppressLint("AppCompatCustomView")
internal class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs), GifView {
    private var tapListener: OnTapListener? = null
    private var lastTouchX: Float = 0F
    private var lastTouchY: Float = 0F
    /**
     * Set on ACTION_DOWN and cleared by any move beyond the slop, so one drag cancels the tap for
     * the rest of that gesture.
     */
    private var tapPending: Boolean = false
    /**
     * The lazy adapter is first touched in init, so it is in fact created during construction.
     */
    private val gifAdapter: GifAdapter by lazy(AdapterFactory)
    private val scaledTouchSlop: Float by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    override fun getGifHeight(): Int {
        return gifAdapter.height
    }

    override fun getGifWidth(): Int {
        return gifAdapter.width
    }

    override fun startAnimation() {
        gifAdapter.start()
    }

    override fun stopAnimation() {
        gifAdapter.stop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        gifAdapter.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no listener set the view handles touches exactly as a plain ImageView.
        tapListener ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tapPending = true
                lastTouchX = event.x
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - lastTouchX) > scaledTouchSlop ||
                        abs(event.y - lastTouchY) > scaledTouchSlop) {
                    tapPending = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // Example: down at 1000 ms and up at 1150 ms gives 150, under 200, so onTap fires;
                // a 250 ms hold does not.
                if (event.eventTime - event.downTime < TAP_TIMEOUT && tapPending) {
                    tapListener?.onTap()
                }
            }
        }
        // Every event still reaches ImageView, so its own click handling runs alongside the tap
        // callback.
        return super.onTouchEvent(event)
    }

    override fun setGif(data: ByteArray) {
        gifAdapter.load(data)
    }

    fun setOnTapListener(onTapListener: OnTapListener) {
        this.tapListener = onTapListener
    }

    init {
        gifAdapter.setFrameListener(object : GifAdapter.FrameListener {
            override fun onFrame(bitmap: Bitmap?) {
                setImageBitmap(bitmap)
            }
        })
    }

    /**
     * Passed to lazy as the initializer, so each view gets its own new GifAdapter.
     */
    private object AdapterFactory : () -> GifAdapter {
        override fun invoke(): GifAdapter {
            return GifAdapter()
        }
    }

    interface OnTapListener {
        fun onTap()
    }

    companion object {
        // Longest press, in milliseconds, that still counts as a tap.
        private const val TAP_TIMEOUT = 200L
    }

}
