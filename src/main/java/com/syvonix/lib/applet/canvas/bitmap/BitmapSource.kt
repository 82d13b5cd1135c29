package com.syvonix.lib.applet.canvas.bitmap

import android.graphics.Bitmap

interface BitmapSource {

    val bitmap: Bitmap

    fun getWidth(): Int = bitmap.width

    fun getHeight(): Int = bitmap.height
}
