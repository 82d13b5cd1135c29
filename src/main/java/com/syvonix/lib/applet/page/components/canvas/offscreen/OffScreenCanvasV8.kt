/*
 * Holds an off-screen drawing surface for the V8 path: a screen-sized ARGB bitmap and an Android
 * Canvas bound to it, which OffScreenCanvasContextV8 draws into directly. Nothing is deferred to
 * renderer(), because drawing takes effect as each context call runs. The bitmap property exposes
 * the live bitmap rather than a copy.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import org.json.JSONObject

internal class OffScreenCanvasV8(
    override val canvasId: String,
    private val activity: Activity
) : ICanvas {

    /**
     * Starts at the activity's display size in pixels; resize() can replace it with a blank bitmap
     * of another size.
     */
    private var drawingBitmap: Bitmap = Bitmap.createBitmap(
        activity.resources.displayMetrics.widthPixels,
        activity.resources.displayMetrics.heightPixels,
        Bitmap.Config.ARGB_8888
    )
    internal val canvas = Canvas(drawingBitmap)

    override val bitmap: Bitmap
        get() = drawingBitmap

    override val canvasContext: ICanvasContext
        get() = OffScreenCanvasContextV8(this)

    override fun getContext(type: String, obj: JSONObject?): ICanvasContext {
        return canvasContext
    }

    override val context: Context
        get() = activity

    override val widthDp: Float
        get() = TODO("Not supported yet")

    override val heightDp: Float
        get() = TODO("Not supported yet")

    override val pixelRatioX: Float
        get() = TODO("Not supported yet")

    override val pixelRatioY: Float
        get() = TODO("Not supported yet")

    override fun renderer() {
        // do nothing
    }

    /**
     * The canvas is pointed at the new bitmap before the old one is recycled, so it never targets
     * a recycled bitmap. The old pixels are not copied, so resizing clears the drawing, while
     * equal sizes return early and keep the content.
     */
    private fun resize(width: Int, height: Int) {
        if (width == canvas.width && height == canvas.height) {
            return
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawingBitmap.recycle()
        drawingBitmap = bitmap
    }

    /**
     * Non-positive heights are ignored, and the current width is kept.
     */
    private fun setHeight(height: Int) {
        if (height <= 0) {
            return
        }
        resize(canvas.width, height)
    }

    private fun setWidth(width: Int) {
        if (width <= 0) {
            return
        }
        resize(width, canvas.height)
    }

    companion object {

        private const val TAG = "OffScreenCanvasV8"

        /**
         * A string yields its first run of digits, so '300px' gives 300, '-5' gives 5, '1.5' gives
         * 1 and 'auto' gives 0. Numbers truncate, so 2.9 gives 2, and any other type throws.
         */
        private fun parseToInt(any: Any): Int {
            return when (any) {
                is String -> {
                    Regex("""\d+""").find(any)?.value?.toInt() ?: 0
                }
                is Number -> {
                    any.toInt()
                }
                else -> {
                    throw IllegalArgumentException("can not parseNumber, unsupported type ${any::class.java.name}")
                }
            }
        }

    }

}
