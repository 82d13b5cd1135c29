package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface

/**
 * The 2D context's drawing state: the Paint settings plus what a Paint doesn't hold (fill and
 * stroke style, global alpha, text baseline, font family, weight and style). Fills, strokes and
 * images are drawn with the paints derived from it.
 */
class MyPaint : Paint(ANTI_ALIAS_FLAG) {

    private var fillColor = Color.BLACK
    private var fillShader: Shader? = null
    private var strokeColor = Color.BLACK
    private var strokeShader: Shader? = null

    /** 0..255, applied on top of each style's own alpha. */
    var globalAlpha = 255

    var textBaseline = "alphabetic"

    var fontFamily = ""
        set(value) {
            field = value
            updateTypeface()
        }

    var fontWeight = "normal"
        set(value) {
            field = value
            updateTypeface()
        }

    var fontStyle = "normal"
        set(value) {
            field = value
            updateTypeface()
        }

    private val derived = Paint()

    init {
        textSize = DEFAULT_TEXT_SIZE
    }

    fun setFillStyle(color: Int) {
        fillColor = color
        fillShader = null
    }

    fun setFillStyle(shader: Shader) {
        fillShader = shader
    }

    fun setStrokeStyle(color: Int) {
        strokeColor = color
        strokeShader = null
    }

    fun setStrokeStyle(shader: Shader) {
        strokeShader = shader
    }

    fun toFillPaint(): Paint = derive(Style.FILL, fillColor, fillShader)

    fun toStrokePaint(): Paint = derive(Style.STROKE, strokeColor, strokeShader)

    /** Bitmaps are drawn with the global alpha only, filtered when scaled. */
    fun toImagePaint(): Paint = derived.also {
        it.set(this)
        it.shader = null
        it.isFilterBitmap = true
        it.alpha = globalAlpha
    }

    private fun derive(style: Style, color: Int, shader: Shader?): Paint = derived.also {
        it.set(this)
        it.style = style
        it.shader = shader
        it.color = if (shader == null) color else Color.BLACK
        val alpha = if (shader == null) Color.alpha(color) else 255
        it.alpha = alpha * globalAlpha / 255
    }

    /** The baseline drawText needs for text whose textBaseline sits at y. */
    fun getTextBaselineYOf(y: Float): Float {
        val metrics = fontMetrics
        return y - when (textBaseline) {
            "top" -> metrics.ascent
            "hanging" -> metrics.top
            "middle" -> (metrics.ascent + metrics.descent) / 2
            "ideographic" -> metrics.bottom
            "bottom" -> metrics.descent
            else -> 0f
        }
    }

    private fun updateTypeface() {
        val bold = fontWeight == "bold" || (fontWeight.toIntOrNull() ?: 400) >= 600
        val italic = fontStyle == "italic" || fontStyle == "oblique"
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        typeface = Typeface.create(fontFamily.ifEmpty { null }, style)
    }

    override fun set(src: Paint) {
        super.set(src)
        if (src is MyPaint) {
            fillColor = src.fillColor
            fillShader = src.fillShader
            strokeColor = src.strokeColor
            strokeShader = src.strokeShader
            globalAlpha = src.globalAlpha
            textBaseline = src.textBaseline
            fontFamily = src.fontFamily
            fontWeight = src.fontWeight
            fontStyle = src.fontStyle
        }
    }

    override fun reset() {
        super.reset()
        isAntiAlias = true
        textSize = DEFAULT_TEXT_SIZE
        setFillStyle(Color.BLACK)
        setStrokeStyle(Color.BLACK)
        globalAlpha = 255
        textBaseline = "alphabetic"
        fontFamily = ""
        fontWeight = "normal"
        fontStyle = "normal"
    }

    companion object {
        /** The canvas default font is 10px sans-serif. */
        private const val DEFAULT_TEXT_SIZE = 10f
    }
}
