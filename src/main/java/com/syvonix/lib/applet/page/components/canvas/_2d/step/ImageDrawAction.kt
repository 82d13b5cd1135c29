package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.webkit.URLUtil
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

/**
 * drawImage: data is [src, dx, dy], [src, dx, dy, dWidth, dHeight] or [src, sx, sy, sWidth,
 * sHeight, dx, dy, dWidth, dHeight], as in CanvasRenderingContext2D. The image is loaded by
 * execute(); until it is there the step draws nothing.
 */
abstract class ImageDrawAction(private val context: Context, private val data: JSONArray) : OnDrawActionAdapter() {

    private var image: Bitmap? = null

    abstract fun onDrawImage(canvas: Canvas, result: Bitmap, srcRect: Rect, dstRectF: RectF, paint: MyPaint)

    /** Loads the image; onLoaded runs on the main thread once it is there. */
    fun execute(context: Context, onLoaded: () -> Unit) {
        val src = data.optString(0)
        // A network URL loads as given, any other path through the applet's files
        val host = this.context
        val path = if (URLUtil.isNetworkUrl(src) || host !is FinAppHomeActivity) {
            src
        } else {
            host.appHost.appConfig.getLocalFileAbsolutePath(host, src)
        }
        ImageLoader.get(context).load(path, object : BitmapCallback {
            override fun onLoadSuccess(bitmap: Bitmap) {
                image = bitmap
                onLoaded()
            }

            override fun onLoadFailure() {
                FLog.e("ImageDrawAction", "drawImage: can't load $src")
            }
        })
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        val bitmap = image ?: return
        val n = data.length() - 1
        fun arg(i: Int) = data.optDouble(i + 1).toFloat()
        val src = if (n >= 8) {
            Rect(arg(0).toInt(), arg(1).toInt(), (arg(0) + arg(2)).toInt(), (arg(1) + arg(3)).toInt())
        } else {
            Rect(0, 0, bitmap.width, bitmap.height)
        }
        val d = if (n >= 8) 4 else 0
        val dx = arg(d)
        val dy = arg(d + 1)
        val dst = if (n >= 4) {
            RectF(dx, dy, dx + arg(d + 2), dy + arg(d + 3))
        } else {
            RectF(dx, dy, dx + bitmap.width, dy + bitmap.height)
        }
        onDrawImage(canvas, bitmap, src, dst, paint)
    }

    override fun onRecycle() {
        image = null
    }
}
