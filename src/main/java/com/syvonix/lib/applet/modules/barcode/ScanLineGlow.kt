/*
 * Draws a glowing, lens-shaped scan line onto a canvas. The owner calls updateGradient with the
 * line's size, places it with setLeft and setTop, and may fade it with setAlpha; draw then
 * rebuilds the path and paints it twice. Until updateGradient is called, width and height stay 0
 * and blurPaint has no shader.
 */
package com.syvonix.lib.applet.modules.barcode

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

class ScanLineGlow(blurRadius: Float) {

    private val path: Path = Path()
    private val blurPaint: Paint
    private val glowPaint: Paint
    /**
     * All three colours share one RGB and differ only in alpha, which gives the fade from the ends
     * to the middle.
     */
    private val glowColorFaint: Int = Color.argb(0x3f, 0x5d, 0x74, 0xd4)
    private val glowColorMid: Int = Color.argb(0xbd, 0x5d, 0x74, 0xd4)
    private val glowColorSolid: Int = Color.argb(0xff, 0x5d, 0x74, 0xd4)

    private var width: Int = 0
    private var height: Int = 0
    private var left: Int = 0
    private var top: Int = 0

    init {

        blurPaint = Paint()
        blurPaint.isAntiAlias = true
        // SOLID keeps the filled shape and blurs its edge, while glowPaint's OUTER blur at twice
        // the radius paints only the halo outside it.
        blurPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)

        glowPaint = Paint()
        glowPaint.isAntiAlias = true
        glowPaint.color = glowColorSolid
        glowPaint.maskFilter = BlurMaskFilter(blurRadius * 2, BlurMaskFilter.Blur.OUTER)
    }

    fun updateGradient(width: Int, height: Int) {
        // An unchanged size keeps the existing shader instead of allocating a new gradient on each
        // call.
        if (this.width == width && this.height == height) {
            return
        }

        this.width = width
        this.height = height

        val midY = height / 2f
        val shader = LinearGradient(0f, midY, width.toFloat(), midY,
                intArrayOf(glowColorFaint, glowColorMid, glowColorFaint),
                floatArrayOf(0f, .5f, 1f), Shader.TileMode.CLAMP)
        blurPaint.shader = shader
    }

    fun setLeft(left: Int) {
        this.left = left
    }

    fun setTop(top: Int) {
        this.top = top
    }

    fun setAlpha(alpha: Int) {
        blurPaint.alpha = alpha
        glowPaint.alpha = alpha
    }

    fun draw(canvas: Canvas) {
        path.reset()

        val heightF = height.toFloat()
        val leftF = left.toFloat()
        val widthF = width.toFloat()
        val topF = top.toFloat()
        val midY = topF + heightF / 2

        // The two curves meet at points inset by the line's height from each end and bulge towards
        // top and top + height. For example, width 400, height 10, left 0 and top 100 give ends at
        // (10,105) and (390,105), with control points (200,100) and (200,110).
        path.moveTo(leftF + heightF, midY)
        path.cubicTo(leftF + heightF, midY, widthF / 2, topF,
                leftF + widthF - heightF, midY)
        path.cubicTo(leftF + widthF - heightF, midY, widthF / 2, topF + heightF,
                leftF + heightF, midY)

        // Outer glow first, then the gradient line on top of it.
        canvas.drawPath(path, glowPaint)
        canvas.drawPath(path, blurPaint)
    }
}
