package com.syvonix.lib.applet.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The crop editor: a frame (of a fixed aspect ratio, or the image's own) over the image, which
 * the user drags and pinches under it and may turn by quarter turns; clip() gives the part of the
 * image inside the frame. The image always covers the frame.
 */
class PictureClipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var source: Bitmap? = null
    private var rotated: Bitmap? = null
    private var degrees = 0
    private var ratioWidth = 0
    private var ratioHeight = 0
    private val frame = RectF()
    private val imageMatrix = Matrix()
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepFrameCovered()
            invalidate()
            return true
        }
    })

    fun setBitmapResource(bitmap: Bitmap) {
        source = bitmap
        degrees = 0
        refit()
    }

    /** A fixed frame of width:height; without one the frame takes the image's own shape. */
    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        refit()
    }

    fun rotate() {
        degrees = (degrees + 90) % 360
        refit()
    }

    /** Back to the unturned image filling the frame. */
    fun reset() {
        degrees = 0
        refit()
    }

    /** The part of the (turned) image inside the frame, at the image's own resolution. */
    fun clip(): Bitmap {
        val image = rotated ?: throw IllegalStateException("no image")
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val area = RectF(frame)
        inverse.mapRect(area)
        val left = area.left.roundToInt().coerceIn(0, image.width - 1)
        val top = area.top.roundToInt().coerceIn(0, image.height - 1)
        val width = area.width().roundToInt().coerceIn(1, image.width - left)
        val height = area.height().roundToInt().coerceIn(1, image.height - top)
        return Bitmap.createBitmap(image, left, top, width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refit()
    }

    private fun refit() {
        val bitmap = source ?: return
        val turn = Matrix().apply { postRotate(degrees.toFloat()) }
        val image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, turn, true)
        rotated = image
        if (width == 0 || height == 0) {
            invalidate()
            return
        }
        val margin = 16 * resources.displayMetrics.density
        val roomWidth = width - 2 * margin
        val roomHeight = height - 2 * margin
        val ratio = if (ratioWidth > 0 && ratioHeight > 0) {
            ratioWidth.toFloat() / ratioHeight
        } else {
            image.width.toFloat() / image.height
        }
        val frameWidth = min(roomWidth, roomHeight * ratio)
        val frameHeight = frameWidth / ratio
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2)
        val scale = max(frameWidth / image.width, frameHeight / image.height)
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(frame.centerX() - image.width * scale / 2, frame.centerY() - image.height * scale / 2)
        invalidate()
    }

    /** Scales up and moves the image back where a gesture left part of the frame uncovered. */
    private fun keepFrameCovered() {
        val image = rotated ?: return
        val bounds = RectF(0f, 0f, image.width.toFloat(), image.height.toFloat())
        imageMatrix.mapRect(bounds)
        val grow = max(frame.width() / bounds.width(), frame.height() / bounds.height())
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY())
            bounds.set(0f, 0f, image.width.toFloat(), image.height.toFloat())
            imageMatrix.mapRect(bounds)
        }
        val dx = when {
            bounds.left > frame.left -> frame.left - bounds.left
            bounds.right < frame.right -> frame.right - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.top > frame.top -> frame.top - bounds.top
            bounds.bottom < frame.bottom -> frame.bottom - bounds.bottom
            else -> 0f
        }
        imageMatrix.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                keepFrameCovered()
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = rotated ?: return
        canvas.drawBitmap(image, imageMatrix, null)
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, maskPaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, maskPaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, maskPaint)
        canvas.drawRect(frame, framePaint)
    }
}
