/*
 * Implements 2D drawing calls for JavaScript running in a V8 runtime, painting straight onto an
 * OffScreenCanvasV8's Canvas. Coordinates arrive in canvas units and are scaled to device pixels
 * by the canvas's X and Y pixel ratios, and measureText divides back by the X ratio. One Paint is
 * shared by every call, so fill() and stroke() reapply the stored colour and style before each
 * draw, and computeRealY shifts text for the current baseline. initV8Runtime must be called before
 * measureText, which builds V8 objects.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.canvas.context.CanvasContextAttributes
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import kotlin.math.abs

internal class OffScreenCanvasContextV8(override val iCanvas: OffScreenCanvasV8) : ICanvasContext {

    /**
     * The text size is 10 dp expressed in pixels, for example 30 px at density 3.0.
     */
    private val paint = Paint().apply {
        typeface = Typeface.SANS_SERIF
        textSize = 10 * getDensity(iCanvas.context)
    }

    private lateinit var v8: V8
    private var fillStyle = paint.color
    private var strokeStyle = paint.color
    private var baseline = "alphabetic"

    /**
     * Android draws text with y on the alphabetic baseline, and ascent and top are negative above
     * it. Subtracting the metric moves the baseline to match the requested alignment: with an
     * ascent of -8 and y of 20, 'top' draws at baseline 28. Unknown values fall back to
     * alphabetic.
     */
    private fun computeRealY(y: Float): Float {
        val baselineValue = when (baseline) {
            "top" -> paint.fontMetrics.ascent
            "hanging" -> paint.fontMetrics.top
            "middle" -> (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
            "alphabetic" -> 0f
            "ideographic" -> paint.fontMetrics.bottom
            "bottom" -> paint.fontMetrics.descent
            else -> 0f
        }
        return y - baselineValue
    }

    /**
     * Sets the colour and style on the shared paint just before the block draws, so whatever the
     * previous call left there does not carry over.
     */
    private inline fun fill(block: (paint: Paint) -> Unit) {
        paint.color = fillStyle
        paint.style = Paint.Style.FILL
        block(paint)
    }

    private inline fun stroke(block: (paint: Paint) -> Unit) {
        paint.color = strokeStyle
        paint.style = Paint.Style.STROKE
        block(paint)
    }

    /**
     * toInt truncates toward zero, so positions snap to whole pixels: 3 units at ratio 2.5 is 7.5,
     * which gives 7.
     */
    private fun getPixelsX(number: Number): Int {
        return (iCanvas.pixelRatioX * number.toFloat()).toInt()
    }

    private fun getPixelsY(number: Number): Int {
        return (iCanvas.pixelRatioY * number.toFloat()).toInt()
    }

    fun getContext(): Context {
        return iCanvas.context
    }

    @Suppress("unused")
    fun clearRect(x: Double, y: Double, width: Double, height: Double) {
        // save and restore bracket the clip, so later drawing is not confined to this rectangle.
        // CLEAR mode sets the clipped pixels to fully transparent instead of blending over them.
        iCanvas.canvas.run {
            save()
            clipRect(
                getPixelsX(x),
                getPixelsY(y),
                getPixelsX(x + width),
                getPixelsY(y + height)
            )
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            restore()
        }
    }

    @Suppress("unused")
    fun fillRect(x: Double, y: Double, width: Double, height: Double) {
        fill {
            // The right and bottom edges are scaled from x+width and y+height rather than by
            // adding a scaled width. Adjacent rectangles therefore share edges after truncation:
            // 0+3 and 3 both map to 7 at ratio 2.5.
            iCanvas.canvas.drawRect(
                getPixelsX(x).toFloat(),
                getPixelsY(y).toFloat(),
                getPixelsX(x + width).toFloat(),
                getPixelsY(y + height).toFloat(),
                it
            )
        }
    }

    @Suppress("unused")
    fun fillText(vararg args: Any) {
        // Arguments are read by position as text, x and y, and any further ones are ignored. x and
        // y go through toString(), so numbers and numeric strings both work; fewer than three
        // arguments or a non-numeric value throws.
        val text = args[0].toString()
        val x = getPixelsX(args[1].toString().toFloat())
        val y = getPixelsY(args[2].toString().toFloat())
        fill {
            // y is converted to pixels first and then adjusted by the baseline metric, which is
            // already in pixels.
            iCanvas.canvas.drawText(text, x.toFloat(), computeRealY(y.toFloat()), it)
        }
    }

    @Suppress("unused")
    fun strokeText(vararg args: Any) {
        val text = args[0].toString()
        val x = getPixelsX(args[1].toString().toFloat())
        val y = getPixelsY(args[2].toString().toFloat())
        stroke {
            iCanvas.canvas.drawText(text, x.toFloat(), computeRealY(y.toFloat()), it)
        }
    }

    @Suppress("unused")
    fun measureText(text: String): V8Object {
        // Paint measures in device pixels, so each result is divided by pixelRatioX to return
        // canvas units; the vertical metrics use the X ratio too. abs() turns the negative top and
        // ascent into positive distances.
        val measureWidth = paint.measureText(text) / iCanvas.pixelRatioX
        return V8Object(v8).apply {
            add("width", measureWidth.toDouble())
            add("fontBoundingBoxAscent", abs(paint.fontMetrics.top).toDouble() / iCanvas.pixelRatioX)
            add("fontBoundingBoxDescent", abs(paint.fontMetrics.bottom).toDouble() / iCanvas.pixelRatioX)
            add("actualBoundingBoxAscent", abs(paint.fontMetrics.ascent).toDouble() / iCanvas.pixelRatioX)
            add("actualBoundingBoxDescent", abs(paint.fontMetrics.descent).toDouble() / iCanvas.pixelRatioX)
        }
    }

    /**
     * Stores the runtime that measureText needs; calling measureText before this throws
     * UninitializedPropertyAccessException.
     */
    override fun initV8Runtime(v8: V8) {
        this.v8 = v8
    }

    override fun isContextLost(): Boolean {
        TODO("Not yet implemented")
    }

    override val contextAttributes: CanvasContextAttributes
        get() = TODO("Not yet implemented")

    override val canvasType: ICanvasContext.Type
        get() = ICanvasContext.Type.TWO_D

    companion object {

        private const val TAG = "OffScreenCanvasContextV8"

    }

}
