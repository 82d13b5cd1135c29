package com.syvonix.lib.applet.externallib.felipecsl.gifimageview.library

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder

/**
 * Plays the frames of one GIF on the main thread, each for its own delay, and hands every frame
 * to the listener. Decoding is Glide's GIF decoder.
 */
internal class GifAdapter {

    interface FrameListener {
        fun onFrame(bitmap: Bitmap?)
    }

    private var decoder: StandardGifDecoder? = null
    private var frameListener: FrameListener? = null
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    private val nextFrame = object : Runnable {
        override fun run() {
            val gif = decoder ?: return
            gif.advance()
            frameListener?.onFrame(gif.nextFrame)
            if (running) {
                handler.postDelayed(this, gif.nextDelay.toLong())
            }
        }
    }

    val width: Int
        get() = decoder?.width ?: 0

    val height: Int
        get() = decoder?.height ?: 0

    fun setFrameListener(listener: FrameListener) {
        frameListener = listener
    }

    /** Replaces the GIF and shows its first frame; unreadable data shows nothing. */
    fun load(data: ByteArray) {
        recycle()
        val gif = StandardGifDecoder(BitmapProvider)
        if (gif.read(data) != GifDecoder.STATUS_OK) {
            frameListener?.onFrame(null)
            return
        }
        decoder = gif
        nextFrame.run()
    }

    fun start() {
        if (!running && decoder != null) {
            running = true
            handler.post(nextFrame)
        }
    }

    fun stop() {
        running = false
        handler.removeCallbacks(nextFrame)
    }

    fun recycle() {
        stop()
        decoder?.clear()
        decoder = null
    }

    /** Plain allocations for the decoder's frames and buffers. */
    private object BitmapProvider : GifDecoder.BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
        override fun release(bitmap: Bitmap) {}
        override fun obtainByteArray(size: Int) = ByteArray(size)
        override fun release(bytes: ByteArray) {}
        override fun obtainIntArray(size: Int) = IntArray(size)
        override fun release(array: IntArray) {}
    }
}
