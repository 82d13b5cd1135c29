package com.syvonix.lib.applet.utils

import android.graphics.Color

/**
 * Colour helpers of the runtime.
 */
object ColorUtil {

    /** Light when its perceived brightness is at least half, so dark text reads on it. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        val brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
        return brightness >= 128
    }
}
