package com.syvonix.lib.applet.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Shows the image being edited, whole and centred.
 */
@SuppressLint("AppCompatCustomView")
class PictureClipPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private var bitmap: Bitmap? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setBitmapResource(bitmap: Bitmap) {
        this.bitmap = bitmap
        setImageBitmap(bitmap)
    }

    /** Shows the last image given again, as it was given. */
    fun reset() {
        scaleType = ScaleType.FIT_CENTER
        setImageBitmap(bitmap)
    }
}
