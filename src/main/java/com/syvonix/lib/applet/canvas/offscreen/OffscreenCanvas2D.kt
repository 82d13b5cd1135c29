package com.syvonix.lib.applet.canvas.offscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.SizeF
import com.syvonix.lib.applet.canvas.Context2D
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.DrawBitmapParams
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.LineDashParams
import com.syvonix.lib.applet.canvas.paint.style.ContextStyle
import com.syvonix.lib.applet.page.components.canvas._2d.CanvasPath
import com.syvonix.lib.applet.utils.MutableSizeF
import kotlin.math.PI
import kotlin.math.abs

/**
 * A Context2D drawing into its own bitmap. Coordinates are logical; the bitmap holds
 * logicSize times density pixels.
 */
class OffscreenCanvas2D(width: Float, height: Float, private var density: Float = 1f) : Context2D {

    val logicSize = MutableSizeF(width, height)

    private var bitmap: Bitmap = createBitmap()
    private var canvas = Canvas(bitmap)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path = CanvasPath()
    private var globalAlpha = 1f
    private var fillColor = Color.BLACK
    private var strokeColor = Color.BLACK
    private var textBaseline = "alphabetic"

    init {
        reset()
    }

    fun getBitmap(): Bitmap = bitmap

    private fun createBitmap(): Bitmap = Bitmap.createBitmap(
        (logicSize.width * density).toInt().coerceAtLeast(1), (logicSize.height * density).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888
    )

    /** Starts again on a blank bitmap of the new size. */
    fun resize(width: Float, height: Float, density: Float) {
        this.density = density
        logicSize.set(width, height)
        bitmap = createBitmap()
        canvas = Canvas(bitmap)
        reset()
    }

    override fun converter(): Context2D.Converter = Context2D.Converter { it }

    override fun beginPath() {
        path = CanvasPath()
    }

    override fun closePath() = path.close()

    override fun moveTo(x: Float, y: Float) = path.moveTo(x, y)

    override fun lineTo(x: Float, y: Float) = path.lineTo(x, y)

    override fun arc(x: Float, y: Float, radius: Float, startAngle: Float, endAngle: Float, anticlockwise: Boolean) {
        val full = (2 * PI).toFloat()
        var sweep = endAngle - startAngle
        sweep = if (!anticlockwise) {
            if (sweep >= full) full else if (sweep < 0) (sweep % full + full) % full else sweep
        } else {
            if (sweep <= -full) -full else if (sweep > 0) sweep % full - full else sweep
        }
        val oval = RectF(x - radius, y - radius, x + radius, y + radius)
        val startDeg = Math.toDegrees(startAngle.toDouble()).toFloat()
        val sweepDeg = Math.toDegrees(sweep.toDouble()).toFloat()
        if (abs(sweepDeg) >= 360f) {
            path.arcTo(oval, startDeg, sweepDeg / 2, path.isEmpty)
            path.arcTo(oval, startDeg + sweepDeg / 2, sweepDeg / 2, false)
        } else {
            path.arcTo(oval, startDeg, sweepDeg, path.isEmpty)
        }
    }

    override fun arcTo(x1: Float, y1: Float, x2: Float, y2: Float, radius: Float) = path.arcTo(x1, y1, x2, y2, radius)

    override fun bezierCurveTo(cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float, x: Float, y: Float) =
        path.cubicTo(cp1x, cp1y, cp2x, cp2y, x, y)

    override fun quadraticCurveTo(cpx: Float, cpy: Float, x: Float, y: Float) = path.quadTo(cpx, cpy, x, y)

    override fun rect(x: Float, y: Float, width: Float, height: Float) = path.addRect(RectF(x, y, x + width, y + height))

    override fun stroke() = canvas.drawPath(path, paint(strokePaint, strokeColor))

    override fun clip() {
        canvas.clipPath(path)
    }

    override fun fillRect(x: Float, y: Float, width: Float, height: Float) =
        canvas.drawRect(x, y, x + width, y + height, paint(fillPaint, fillColor))

    override fun strokeRect(x: Float, y: Float, width: Float, height: Float) =
        canvas.drawRect(x, y, x + width, y + height, paint(strokePaint, strokeColor))

    override fun clearRect(x: Float, y: Float, width: Float, height: Float) =
        canvas.drawRect(x, y, x + width, y + height, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })

    override fun fillText(text: String, x: Float, y: Float) = drawText(text, x, y, paint(fillPaint, fillColor))

    override fun strokeText(text: String, x: Float, y: Float) = drawText(text, x, y, paint(strokePaint, strokeColor))

    private fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        val fm = paint.fontMetrics
        val dy = when (textBaseline) {
            "top" -> -fm.ascent
            "middle" -> -(fm.ascent + fm.descent) / 2
            "bottom" -> -fm.descent
            else -> 0f
        }
        canvas.drawText(text, x, y + dy, paint)
    }

    override fun drawImage(
        image: BitmapBuffer, sx: Float, sy: Float, sWidth: Float, sHeight: Float,
        dx: Float, dy: Float, dWidth: Float, dHeight: Float
    ) = canvas.drawBitmap(
        image.bitmap, Rect(sx.toInt(), sy.toInt(), (sx + sWidth).toInt(), (sy + sHeight).toInt()),
        RectF(dx, dy, dx + dWidth, dy + dHeight), paint(fillPaint, Color.BLACK)
    )

    override fun drawBitmap(params: DrawBitmapParams) =
        canvas.drawBitmap(params.bitmap.bitmap, params.x, params.y, paint(fillPaint, Color.BLACK))

    override fun putImageData(buffer: BitmapBuffer, x: Int, y: Int, dirtyX: Int, dirtyY: Int, dirtyWidth: Int, dirtyHeight: Int) {
        // Pixels are copied as they are: no transform, alpha or compositing.
        canvas.save()
        canvas.setMatrix(Matrix().apply { setScale(density, density) })
        canvas.drawBitmap(
            buffer.bitmap, Rect(dirtyX, dirtyY, dirtyX + dirtyWidth, dirtyY + dirtyHeight),
            RectF((x + dirtyX).toFloat(), (y + dirtyY).toFloat(), (x + dirtyX + dirtyWidth).toFloat(), (y + dirtyY + dirtyHeight).toFloat()),
            Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
        )
        canvas.restore()
    }

    override fun scale(x: Float, y: Float) = canvas.scale(x, y)

    override fun rotate(angle: Float) = canvas.rotate(Math.toDegrees(angle.toDouble()).toFloat())

    override fun translate(x: Float, y: Float) = canvas.translate(x, y)

    override fun transform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) =
        canvas.concat(matrix(a, b, c, d, e, f))

    override fun setTransform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) {
        canvas.setMatrix(Matrix().apply { setScale(density, density); preConcat(matrix(a, b, c, d, e, f)) })
    }

    private fun matrix(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) =
        Matrix().apply { setValues(floatArrayOf(a, c, e, b, d, f, 0f, 0f, 1f)) }

    override fun reset() {
        bitmap.eraseColor(Color.TRANSPARENT)
        while (canvas.saveCount > 1) canvas.restore()
        canvas.save()
        canvas.setMatrix(Matrix().apply { setScale(density, density) })
        fillPaint.reset()
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        strokePaint.reset()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.textSize = 10f
        fillPaint.textSize = 10f
        path = CanvasPath()
        globalAlpha = 1f
        fillColor = Color.BLACK
        strokeColor = Color.BLACK
        textBaseline = "alphabetic"
    }

    /** The paint with its colour and the global alpha applied. */
    private fun paint(paint: Paint, color: Int): Paint = paint.apply {
        this.color = color
        alpha = (Color.alpha(color) * globalAlpha.coerceIn(0f, 1f)).toInt()
    }

    override fun setAlpha(alpha: Float) = setGlobalAlpha(alpha)

    override fun setGlobalAlpha(alpha: Float) {
        if (!alpha.isNaN()) globalAlpha = alpha
    }

    override fun setMiterLimit(limit: Float) {
        strokePaint.strokeMiter = limit
    }

    override fun setLineWidth(width: Float) {
        strokePaint.strokeWidth = width
    }

    override fun setLineDash(params: LineDashParams) {
        val segments = params.segments
        strokePaint.pathEffect = when {
            segments.isEmpty() -> null
            segments.size % 2 != 0 -> DashPathEffect(segments + segments, params.phase)
            else -> DashPathEffect(segments, params.phase)
        }
    }

    override fun setFillStyle(color: String) {
        fillColor = parseColor(color)
    }

    override fun setStrokeStyle(color: String) {
        strokeColor = parseColor(color)
    }

    override fun setGlobalStyle(style: ContextStyle) {
        fillColor = parseColor(style.color)
        strokeColor = fillColor
    }

    override fun setTextAlign(align: String) {
        val paintAlign = when (align) {
            "center" -> Paint.Align.CENTER
            "right", "end" -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
        fillPaint.textAlign = paintAlign
        strokePaint.textAlign = paintAlign
    }

    override fun setTextBaseline(baseline: String) {
        textBaseline = baseline
    }

    override fun setFont(font: String) {
        Regex("([0-9.]+)px").find(font)?.groupValues?.get(1)?.toFloatOrNull()?.let {
            fillPaint.textSize = it
            strokePaint.textSize = it
        }
    }

    override fun setShadow(style: ContextStyle) {
        shadowColor = parseColor(style.color)
        shadowBlur = style.blur
        shadowX = style.offsetX
        shadowY = style.offsetY
        applyShadow()
    }

    private var shadowColor = 0
    private var shadowBlur = 0f
    private var shadowX = 0f
    private var shadowY = 0f

    private fun applyShadow() {
        for (p in arrayOf(fillPaint, strokePaint)) {
            if (shadowColor == 0) p.clearShadowLayer() else p.setShadowLayer(shadowBlur.coerceAtLeast(0.01f), shadowX, shadowY, shadowColor)
        }
    }

    override fun setShadowColor(color: Int) {
        shadowColor = color
        applyShadow()
    }

    override fun setShadowBlur(blur: Float) {
        shadowBlur = blur
        applyShadow()
    }

    override fun setShadowOffsetX(offsetX: Float) {
        shadowX = offsetX
        applyShadow()
    }

    override fun setShadowOffsetY(offsetY: Float) {
        shadowY = offsetY
        applyShadow()
    }

    override fun measureText(text: String): SizeF =
        SizeF(fillPaint.measureText(text), fillPaint.fontMetrics.let { it.descent - it.ascent })

    companion object {

        /** CSS colours: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() and the names Color knows. */
        fun parseColor(value: String): Int {
            val s = value.trim()
            Regex("rgba?\\(([^)]*)\\)").matchEntire(s)?.let { m ->
                val p = m.groupValues[1].split(',').map { it.trim() }
                val a = if (p.size > 3) (p[3].toFloat() * 255).toInt() else 255
                return Color.argb(a, p[0].toInt(), p[1].toInt(), p[2].toInt())
            }
            if (s.startsWith("#") && (s.length == 4 || s.length == 9)) {
                val h = s.substring(1)
                return if (h.length == 3) {
                    Color.parseColor("#" + h.map { "$it$it" }.joinToString(""))
                } else {
                    Color.parseColor("#" + h.substring(6) + h.substring(0, 6))
                }
            }
            return Color.parseColor(s)
        }
    }
}
