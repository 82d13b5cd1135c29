package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

/**
 * A Path with the canvas path rules: it knows its current point, a line or curve on an empty path
 * starts it at its first point, rect() starts and closes its own subpath, and arcTo() draws the
 * tangent arc of two lines.
 */
class CanvasPath : Path() {

    private var hasPoint = false
    private val last = FloatArray(2)
    private val start = FloatArray(2)

    private fun setLast(x: Float, y: Float) {
        last[0] = x
        last[1] = y
        hasPoint = true
    }

    private fun ensureSubpath(x: Float, y: Float) {
        if (!hasPoint) {
            moveTo(x, y)
        }
    }

    override fun reset() {
        super.reset()
        hasPoint = false
    }

    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        start[0] = x
        start[1] = y
        setLast(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        ensureSubpath(x, y)
        super.lineTo(x, y)
        setLast(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        ensureSubpath(x1, y1)
        super.quadTo(x1, y1, x2, y2)
        setLast(x2, y2)
    }

    override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        ensureSubpath(x1, y1)
        super.cubicTo(x1, y1, x2, y2, x3, y3)
        setLast(x3, y3)
    }

    override fun close() {
        super.close()
        if (hasPoint) {
            setLast(start[0], start[1])
        }
    }

    fun addRect(rect: RectF) {
        moveTo(rect.left, rect.top)
        super.lineTo(rect.right, rect.top)
        super.lineTo(rect.right, rect.bottom)
        super.lineTo(rect.left, rect.bottom)
        close()
    }

    /** An arc of the oval; a line joins it to the current point. */
    override fun arcTo(oval: RectF, startAngle: Float, sweepAngle: Float, forceMoveTo: Boolean) {
        super.arcTo(oval, startAngle, sweepAngle, forceMoveTo || !hasPoint)
        val end = Math.toRadians((startAngle + sweepAngle).toDouble())
        if (!hasPoint || forceMoveTo) {
            val begin = Math.toRadians(startAngle.toDouble())
            start[0] = oval.centerX() + oval.width() / 2 * cos(begin).toFloat()
            start[1] = oval.centerY() + oval.height() / 2 * sin(begin).toFloat()
        }
        setLast(oval.centerX() + oval.width() / 2 * cos(end).toFloat(), oval.centerY() + oval.height() / 2 * sin(end).toFloat())
    }

    /**
     * The arc of the given radius that touches the line from the current point to (x1, y1) and the
     * line from (x1, y1) to (x2, y2), joined to the current point by a line. When the points don't
     * make a corner, or the radius is 0, it is a line to (x1, y1).
     */
    fun arcTo(x1: Float, y1: Float, x2: Float, y2: Float, radius: Float) {
        ensureSubpath(x1, y1)
        val x0 = last[0]
        val y0 = last[1]
        val v1x = x0 - x1
        val v1y = y0 - y1
        val v2x = x2 - x1
        val v2y = y2 - y1
        val l1 = hypot(v1x, v1y)
        val l2 = hypot(v2x, v2y)
        val cross = v1x * v2y - v1y * v2x
        if (radius == 0f || l1 == 0f || l2 == 0f || abs(cross) < 1e-6f * l1 * l2) {
            lineTo(x1, y1)
            return
        }
        val cosAngle = ((v1x * v2x + v1y * v2y) / (l1 * l2)).coerceIn(-1f, 1f)
        val half = acos(cosAngle) / 2
        val tangent = radius / tan(half)
        val t1x = x1 + v1x / l1 * tangent
        val t1y = y1 + v1y / l1 * tangent
        val t2x = x1 + v2x / l2 * tangent
        val t2y = y1 + v2y / l2 * tangent
        val bx = v1x / l1 + v2x / l2
        val by = v1y / l1 + v2y / l2
        val bl = hypot(bx, by)
        val centre = radius / sin(half)
        val cx = x1 + bx / bl * centre
        val cy = y1 + by / bl * centre
        val startDegrees = Math.toDegrees(atan2(t1y - cy, t1x - cx).toDouble()).toFloat()
        var sweep = Math.toDegrees(atan2(t2y - cy, t2x - cx).toDouble()).toFloat() - startDegrees
        if (sweep > 180f) sweep -= 360f
        if (sweep < -180f) sweep += 360f
        lineTo(t1x, t1y)
        super.arcTo(RectF(cx - radius, cy - radius, cx + radius, cy + radius), startDegrees, sweep, false)
        setLast(t2x, t2y)
    }

    override fun transform(matrix: Matrix) {
        super.transform(matrix)
        matrix.mapPoints(last)
        matrix.mapPoints(start)
    }
}
