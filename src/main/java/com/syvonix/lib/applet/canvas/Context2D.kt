package com.syvonix.lib.applet.canvas

import android.util.SizeF
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.DrawBitmapParams
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.LineDashParams
import com.syvonix.lib.applet.canvas.paint.style.ContextStyle

/**
 * The drawing surface the legacy canvas commands are applied to, in the argument order of the
 * mini-program's CanvasRenderingContext2D calls.
 */
interface Context2D {

    /** Turns a logical length into a drawing length. */
    fun interface Converter {
        fun convert(value: Float): Float
    }

    fun converter(): Converter

    fun beginPath()
    fun closePath()
    fun moveTo(x: Float, y: Float)
    fun lineTo(x: Float, y: Float)
    fun arc(x: Float, y: Float, radius: Float, startAngle: Float, endAngle: Float, anticlockwise: Boolean)
    fun arcTo(x1: Float, y1: Float, x2: Float, y2: Float, radius: Float)
    fun bezierCurveTo(cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float, x: Float, y: Float)
    fun quadraticCurveTo(cpx: Float, cpy: Float, x: Float, y: Float)
    fun rect(x: Float, y: Float, width: Float, height: Float)
    fun stroke()
    fun clip()
    fun fillRect(x: Float, y: Float, width: Float, height: Float)
    fun strokeRect(x: Float, y: Float, width: Float, height: Float)
    fun clearRect(x: Float, y: Float, width: Float, height: Float)
    fun fillText(text: String, x: Float, y: Float)
    fun strokeText(text: String, x: Float, y: Float)
    fun drawImage(
        image: BitmapBuffer, sx: Float, sy: Float, sWidth: Float, sHeight: Float,
        dx: Float, dy: Float, dWidth: Float, dHeight: Float
    )
    fun drawBitmap(params: DrawBitmapParams)
    fun putImageData(buffer: BitmapBuffer, x: Int, y: Int, dirtyX: Int, dirtyY: Int, dirtyWidth: Int, dirtyHeight: Int)
    fun scale(x: Float, y: Float)
    fun rotate(angle: Float)
    fun translate(x: Float, y: Float)
    fun transform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float)
    fun setTransform(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float)
    fun reset()
    fun setAlpha(alpha: Float)
    fun setGlobalAlpha(alpha: Float)
    fun setMiterLimit(limit: Float)
    fun setLineWidth(width: Float)
    fun setLineDash(params: LineDashParams)
    fun setFillStyle(color: String)
    fun setStrokeStyle(color: String)
    fun setGlobalStyle(style: ContextStyle)
    fun setTextAlign(align: String)
    fun setTextBaseline(baseline: String)
    fun setFont(font: String)
    fun setShadow(style: ContextStyle)
    fun setShadowColor(color: Int)
    fun setShadowBlur(blur: Float)
    fun setShadowOffsetX(offsetX: Float)
    fun setShadowOffsetY(offsetY: Float)

    /** The text's width and the font's line height, in the current font. */
    fun measureText(text: String): SizeF
}
