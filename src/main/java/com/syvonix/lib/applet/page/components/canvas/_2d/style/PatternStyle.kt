/*
 * Tiles an image across fills and strokes. The image is loaded asynchronously, either from a
 * network URL or from a local file resolved through the host activity's app config. Until it
 * arrives, the setters apply a shader over a 1x1 transparent bitmap, so the paint has a shader at
 * once. On success, the real shader is built on the main handler's thread and applied through the
 * callback, and the canvas is invalidated. After that, each setter call reuses the cached shader
 * without invalidating.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.webkit.URLUtil
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import com.syvonix.lib.applet.utils.MainHandler

class PatternStyle(
    canvasContext: Canvas2DContext,
    type: String,
    path: String,
    val mode: String
) : Style(canvasContext, type) {

    companion object {
        private const val TAG = "PatternStyle"
    }

    /**
     * Set only after a successful load. Once it is set, loadResource answers synchronously through
     * the callback.
     */
    private var bitmapShader: BitmapShader? = null
    private var placeholderShader: BitmapShader? = null
    private var placeholderBitmap: Bitmap? = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Network URLs are passed to the loader unchanged; any other path is resolved to an absolute
     * local file path. The cast requires the canvas context's Context to be FinAppHomeActivity,
     * otherwise construction throws ClassCastException.
     */
    private val realPath = if (URLUtil.isNetworkUrl(path)) {
        path
    } else {
        (canvasContext.context as FinAppHomeActivity).appHost.appConfig.getLocalFileAbsolutePath(canvasContext.context, path)
    }
    /**
     * Blocks a second load while one is in flight. Setter calls made in the meantime return
     * without touching the paint.
     */
    private var isRequesting = false
    private var bitmap: Bitmap? = null

    private fun loadResource(
        onPlaceholder: (Shader) -> Unit,
        callback: (Shader, Boolean) -> Unit
    ) {
        // Passing false tells the caller not to invalidate, because no new image has arrived.
        if (bitmapShader != null) {
            callback(bitmapShader!!, false)
            return
        }

        if (isRequesting) {
            return
        }

        // Maps the mode to x and y tile modes, where CLAMP stretches the edge pixels. An unknown
        // mode throws here, on the first setter call.
        val createBitmapShader = fun(res: Bitmap): BitmapShader {
            return when (mode) {
                "repeat" -> BitmapShader(res, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                "no-repeat" -> BitmapShader(res, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                "repeat-x" -> BitmapShader(res, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
                "repeat-y" -> BitmapShader(res, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT)
                else -> throw IllegalArgumentException("Unknown mode when create PatternStyle")
            }
        }

        isRequesting = true

        // Runs only before recycle, which clears placeholderBitmap. After recycle, no placeholder
        // shader is applied.
        placeholderBitmap?.let {
            placeholderShader = createBitmapShader(it)
            onPlaceholder(placeholderShader!!)
        }

        ImageLoader.get(canvasContext.context).load(realPath, object : BitmapCallback {
            override fun onLoadSuccess(res: Bitmap) {
                // Failure also clears this flag, so the next setter call retries the load.
                isRequesting = false
                // Asks for the source's own width and height, so the image keeps its size.
                val newBitmap = Bitmap.createScaledBitmap(res, res.width, res.height, false)
                bitmap = newBitmap
                // Building the shader, updating the paint and invalidating all happen on the main
                // handler's thread. The callback's true flag is what triggers the redraw.
                MainHandler.getHandler().post {
                    isRequesting = false
                    bitmapShader = createBitmapShader(newBitmap)
                    callback(bitmapShader!!, true)
                    placeholderShader = null
                }
            }

            override fun onLoadFailure() {
                isRequesting = false
            }

        })
    }

    /**
     * Recycles only the placeholder bitmap. The loaded bitmap is just dereferenced, and
     * bitmapShader stays cached for later setter calls.
     */
    override fun recycle() {
        placeholderShader = null
        placeholderBitmap?.recycle()
        placeholderBitmap = null
        bitmap = null
    }

    override fun setFillStyle(context: Context, paint: MyPaint) {
        // The first lambda applies the placeholder shader immediately. The second applies the real
        // shader and redraws only when the shader came from a fresh load.
        loadResource({
            paint.setFillStyle(it)
        }) { shader, shouldInvalidate ->
            paint.setFillStyle(shader)
            if (shouldInvalidate) {
                canvasContext.invalidate()
            }
        }
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        // Mirrors setFillStyle, but targets the paint's stroke.
        loadResource({
            paint.setStrokeStyle(it)
        }) { shader, shouldInvalidate ->
            paint.setStrokeStyle(shader)
            if (shouldInvalidate) {
                canvasContext.invalidate()
            }
        }
    }
}
