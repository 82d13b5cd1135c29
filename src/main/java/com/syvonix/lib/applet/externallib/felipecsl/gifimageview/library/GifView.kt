package com.syvonix.lib.applet.externallib.felipecsl.gifimageview.library

/**
 * A view that plays a GIF given as bytes.
 */
internal interface GifView {
    fun getGifHeight(): Int
    fun getGifWidth(): Int
    fun startAnimation()
    fun stopAnimation()
    fun setGif(data: ByteArray)
}
