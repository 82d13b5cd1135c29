package com.syvonix.lib.applet.modules.base

import android.graphics.Color
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.syvonix.lib.applet.modules.ext.setStatusBarColor

/**
 * The base of the runtime's own pages with a navigation bar (scan, feedback).
 */
open class BaseAppCompatActivity : AppCompatActivity() {

    /** Gives the status bar the page's background colour, with icons that stay readable on it. */
    fun initStatusBar() {
        val value = TypedValue()
        val color = if (theme.resolveAttribute(android.R.attr.colorBackground, value, true)) value.data else Color.WHITE
        setStatusBarColor(this, null, color)
    }
}
