package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.syvonix.lib.applet.utils.ColorUtil

/** Lets the window colour its own system bars; called before the content is set. */
fun prepareSystemBars(activity: Activity) {
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
}

/**
 * Colours the status bar endColor, with dark icons on a light colour. startColor, when given, is
 * the colour of the page under a transparent bar and decides the icons instead.
 */
fun setStatusBarColor(activity: Activity, startColor: Int?, endColor: Int) {
    prepareSystemBars(activity)
    val window = activity.window
    window.statusBarColor = endColor
    val light = ColorUtil.isLightColor(startColor ?: endColor)
    val flags = window.decorView.systemUiVisibility
    window.decorView.systemUiVisibility = if (light) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** The status bar as setStatusBarColor, and the navigation bar in the same colour. */
fun setSystemBarColor(activity: Activity, startColor: Int?, endColor: Int) {
    setStatusBarColor(activity, startColor, endColor)
    activity.window.navigationBarColor = endColor
}
