package com.syvonix.lib.applet.utils

import android.graphics.Color

/**
 * Colour helpers of the runtime.
 */
object ColorUtil {

    /** Light when its perceived brightness is at least half, so dark text reads on it. */
    @JvmStatic
    /** A CSS colour: #rgb, #rrggbb or #aarrggbb (or a colour name). */
    fun parseRGB(color: String): Int {
        val c = color.trim()
        if (c.length == 4 && c.startsWith("#")) {
            return Color.parseColor("#" + c.substring(1).map { "$it$it" }.joinToString(""))
        }
        return Color.parseColor(c)
    }

    /** As parseRGB, and 0 (transparent) for what isn't a colour. */
    fun parseColor(color: String): Int = try {
        parseRGB(color)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }

    fun isLightColor(color: Int): Boolean {
        val brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
        return brightness >= 128
    }
}
