/*
 * Exposes a Bitmap as a BitmapSource whose pixels are copied out lazily.
 */
package com.syvonix.lib.applet.canvas.bitmap

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.util.UUID

class BitmapBuffer(
    override val bitmap: Bitmap
) : BitmapSource {

    init {
        UUID.randomUUID().toString()
    }

    /**
     * Filled once on first access and sized to byteCount, so later pixel changes are not
     * reflected.
     */
    val data: ByteBuffer by lazy {
        ByteBuffer.allocateDirect(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it) }
    }

    override fun getHeight(): Int =
        super.getHeight()

    override fun getWidth(): Int =
        super.getWidth()

}
