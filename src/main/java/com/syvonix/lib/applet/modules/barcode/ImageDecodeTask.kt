package com.syvonix.lib.applet.modules.barcode

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import com.syvonix.lib.applet.camera.BarcodeDecoder

/**
 * Decodes a code from a picked image on its own thread and tells the handler: message 1004 with
 * the ZXing result, or 1003 when the image can't be read or holds no code.
 */
class ImageDecodeTask(
    private val activity: Activity,
    private val uri: Uri?,
    private val decoder: BarcodeDecoder,
    private val handler: Handler
) : Thread("ImageDecodeTask") {

    override fun run() {
        val result = try {
            decode()
        } catch (e: Exception) {
            null
        }
        if (result != null) {
            handler.obtainMessage(1004, result).sendToTarget()
        } else {
            handler.sendEmptyMessage(1003)
        }
    }

    private fun decode() = uri?.let { uri ->
        // Images are read at most about MAX_SIDE pixels on their longer side.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return@let null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        decoder.decode(bitmap.width, bitmap.height, pixels)
    }

    companion object {
        private const val MAX_SIDE = 1024
    }
}
