/*
 * Draws a looping loading animation on a transparent surface placed above the window: a dot bitmap
 * travels around a rounded-square outline. The init block builds the outline once and measures its
 * length. startAnimation starts a background loop that turns elapsed time into an eased fraction
 * for each 1200 ms cycle, and drawFrame places the dot at that fraction of the outline's length.
 * The loop runs while the volatile running flag is true; stopAnimation clears it later through a
 * runnable posted to the UI thread, which startAnimation cancels if it comes first. A new surface
 * starts the animation only when the view is shown; a destroyed surface or a GONE view stops it.
 */
package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import androidx.core.content.ContextCompat

import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.ext.isNullOrFalse

class FinAppletLoadingSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private val interpolator by lazy {
        FastOutSlowInInterpolator()
    }
    /**
     * Filled from getHolder() in init; every lock and unlock of the surface goes through it.
     */
    private var holder: SurfaceHolder? = null

    /**
     * Written on the UI thread and read by the background loop, so it must be volatile for the
     * loop to see a stop.
     */
    @Volatile
    private var running: Boolean = false
    /**
     * Eased fraction from 0 to 1 of the outline's length; only the background loop reads and
     * writes it.
     */
    private var progress: Float = 0f
    private val paint: Paint
    /**
     * Preferred 84dp size used by the measure methods; inside this class width and height mean
     * these fields, not the laid-out size.
     */
    private val width: Int
    private val height: Int
    private val path: Path
    private val pathMeasure: PathMeasure
    private val pathLength: Float
    /**
     * Output buffers that getPosTan refills each frame, so drawing does not allocate.
     */
    private val position = FloatArray(2)
    private val tangent = FloatArray(2)
    private val dotBitmap: Bitmap
    /**
     * Non-null while a stop is posted and not yet run; it blocks duplicate stops and lets
     * startAnimation cancel the stop.
     */
    private var hideRunnable: Runnable? = null


    init {
        // With the TRANSLUCENT format, clearing to transparent shows whatever lies behind the
        // surface.
        setZOrderOnTop(true);
        holder = getHolder();
        holder?.setFormat(PixelFormat.TRANSLUCENT);
        holder?.addCallback(this)
        val stroke = context.dp2pixels(1f).toFloat()
        // Half the stroke width, used to inset the outline so its stroke is not cut at the edges.
        val borderStroke = stroke / 2
        val borderRadius = context.dp2pixels(7f)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = ContextCompat.getColor(context, com.syvonix.lib.applet.R.color.color_ebeced)
        width = context.dp2pixels(84f)
        height = context.dp2pixels(84f)
        val radius = context.dp2pixels(10f)
        path = Path();
        path.apply {
            // Clockwise outline: top edge, right, bottom, left, with a quadratic corner of
            // borderRadius (7dp) between each pair. It is inset radius (10dp) plus half a stroke
            // from each side and ends at its own start point.
            moveTo(0 + radius + borderStroke + borderRadius, 0 + radius + borderStroke)
            lineTo(width - radius - borderStroke - borderRadius, 0 + radius + borderStroke)
            quadTo(width - radius.toFloat(), 0 + radius.toFloat(), width - radius - borderStroke, 0 + radius + borderStroke + borderRadius)
            lineTo(width - radius - borderStroke, height - radius - borderStroke - borderRadius)
            quadTo(width - radius - borderStroke, height - radius - borderStroke, width - radius - borderStroke - borderRadius, height - radius - borderStroke)
            lineTo(0 + radius + borderStroke + borderRadius, height - radius - borderStroke)
            quadTo(0 + radius + borderStroke, height - radius - borderStroke, 0 + radius + borderStroke, height - radius - borderStroke - borderRadius)
            lineTo(0 + radius + borderStroke, 0 + radius + borderStroke + borderRadius)
            quadTo(0 + radius + borderStroke, 0 + radius + borderStroke, 0 + radius + borderStroke + borderRadius, 0 + radius + borderStroke)
        }
        pathMeasure = PathMeasure();
        // Not forced closed, but the path already returns to its start, so pathLength covers the
        // whole loop.
        pathMeasure.setPath(path, false)
        pathLength = pathMeasure.length;
        dotBitmap = BitmapFactory.decodeResource(resources, com.syvonix.lib.applet.R.drawable.fin_applet_ic_applet_loading_dot)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureWidth(widthMeasureSpec);
        val height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.GONE) {
            stopAnimation()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Only surface creation starts the animation, so a surface created while hidden stays
        // blank until a new one is created.
        if (!isShown) {
            return;
        }
        startAnimation();
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * A stop is only posted, so the loop may reach drawFrame once more; the surface check there
     * clears running.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // 动画结束
        stopAnimation();
    }


    private fun drawFrame() {
        val canvas: Canvas?;
        // When the surface is missing or invalid, running is cleared so the loop ends instead of
        // spinning.
        if (holder?.surface?.isValid().isNullOrFalse()) {
            running = false
            return;
        }
        // lockCanvas can return null or throw; either way this frame is skipped.
        canvas = try {
            holder?.lockCanvas() ?: return;
        } catch (e: Exception) {
            e.printStackTrace();
            return;
        }
        // The surface keeps the previous frame's pixels, so they must be erased before drawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(path, paint)
        // With progress 0.5, the dot is placed halfway along the outline; the tangent is not used.
        pathMeasure.getPosTan(progress * pathLength, position, tangent)

        // Centres the bitmap on the point; the halves use integer division, so a 9px wide bitmap
        // shifts by 4.
        canvas.drawBitmap(dotBitmap, (position[0] - dotBitmap.width / 2), (position[1] - dotBitmap.height / 2), paint);
        try {
            holder?.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelling a pending stop first keeps a stop posted just before a restart from ending the
     * new loop. If running is still true, the old loop goes on and no second one starts.
     */
    private fun startAnimation() {
        hideRunnable?.let {
            removeCallbacks(it)
            hideRunnable = null
        }
        if (running == true) {
            return;
        }
        running = true;
        // Draw frames on a background thread until stopped
        doAsync {
            var startTime = System.currentTimeMillis()
            while (running) {
                val currentTime = System.currentTimeMillis() - startTime
                // For example, 600 ms elapsed gives 0.5. At 1200 ms or later the value is held at
                // 1 and the clock restarts, so each cycle ends exactly at the path's end.
                progress = currentTime / 1200f
                if (progress >= 1f) {
                    progress = 1f
                    startTime = System.currentTimeMillis()
                }
                // progress is overwritten with the eased value that drawFrame reads.
                progress = interpolator.getInterpolation(progress);
                drawFrame();
            }
        }

    }

    /**
     * Returns early when a stop is already pending or nothing is running. Otherwise the loop keeps
     * drawing until the posted runnable clears running.
     */
    private fun stopAnimation() {
        if (hideRunnable != null) {
            return
        }
        if (running == false) {
            return;
        }
        hideRunnable = Runnable {
            running = false;
            clearCanvas();
            hideRunnable = null
        }
        post(hideRunnable);
    }

    /**
     * Uses the same lock and validity checks as drawFrame but only erases, leaving the surface
     * transparent; it does not change running.
     */
    private fun clearCanvas() {
        val canvas: Canvas?;
        if (holder?.surface?.isValid().isNullOrFalse()) {
            return;
        }
        canvas = try {
            holder?.lockCanvas() ?: return;
        } catch (e: Exception) {
            e.printStackTrace();
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        try {
            holder?.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private fun measureHeight(measureSpec: Int): Int {
        var result = 0
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        // EXACTLY takes the parent's size. AT_MOST caps 84dp at the limit: with 84dp at 252px and
        // a limit of 200px, the result is 200. Any other mode gives 84dp.
        result = if (mode == View.MeasureSpec.EXACTLY) {
            size
        } else {
            when (mode) {
                View.MeasureSpec.AT_MOST -> height.coerceAtMost(size)
                View.MeasureSpec.UNSPECIFIED -> height
                else -> height
            }
        }
        return result
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val widthMode = View.MeasureSpec.getMode(measureSpec)
        val widthSize = View.MeasureSpec.getSize(measureSpec)
        // Same rule as measureHeight, applied to the 84dp width.
        result = if (widthMode == View.MeasureSpec.EXACTLY) {
            widthSize
        } else {
            when (widthMode) {
                View.MeasureSpec.AT_MOST -> width.coerceAtMost(widthSize)
                View.MeasureSpec.UNSPECIFIED -> width
                else -> width
            }
        }
        return result
    }
}
