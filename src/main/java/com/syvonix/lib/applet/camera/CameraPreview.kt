package com.syvonix.lib.applet.camera

import android.view.Surface
import com.syvonix.lib.applet.utils.Size

/**
 * Where a camera source shows its preview.
 */
interface CameraPreview {
    fun getSize(): Size
    fun getSurface(): Surface
}
