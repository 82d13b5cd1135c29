package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.view.View
import com.syvonix.lib.applet.utils.ColorUtil

/**
 * Colours the activity's status bar (and the view standing for it, when given), with dark icons on
 * a light colour.
 */
fun setStatusBarColor(activity: Activity, statusBarView: View?, color: Int) {
    val window = activity.window ?: return
    window.statusBarColor = color
    statusBarView?.setBackgroundColor(color)
    val decor = window.decorView
    decor.systemUiVisibility = if (ColorUtil.isLightColor(color)) {
        decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** Colours both system bars, the status bar as setStatusBarColor does. */
fun Activity.setSystemBarColor(statusBarView: View?, color: Int) {
    setStatusBarColor(this, statusBarView, color)
    window?.navigationBarColor = color
}
