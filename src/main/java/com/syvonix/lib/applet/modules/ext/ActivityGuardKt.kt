package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.syvonix.lib.applet.modules.permission.checkPermissions

/** Closes the soft keyboard before the page goes back. */
fun guardBackPress(activity: Activity) {
    val focus = activity.currentFocus ?: return
    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(focus.windowToken, 0)
}

/** The page opens without the soft keyboard. */
fun guardCreate(activity: Activity) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

/** The status bar shows: a full-screen flag left by the previous page is cleared. */
fun guardStatusBar(activity: Activity) {
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Runs onGranted once the app may write the shared storage (WRITE_EXTERNAL_STORAGE, asked for when
 * missing); onDenied gets the permissions refused, onDisallowByApplet runs when the app's manifest
 * doesn't declare it.
 */
fun Activity.guard(onGranted: () -> Unit, onDenied: (Array<String>) -> Unit, onDisallowByApplet: () -> Unit) {
    checkPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), onGranted, onDenied, onDisallowByApplet)
}
