package com.syvonix.lib.applet.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * What the applet's activity does around its transitions: the soft keyboard goes away before the
 * task goes to the back or the focus leaves an input.
 */
object ActivityTransitionUtils {

    fun beforeMoveTaskToBack(activity: Activity) {
        hideSoftInput(activity)
    }

    /** Hides the soft keyboard of the focused view, when the context is an activity with one. */
    fun hideSoftInput(context: Context) {
        val activity = context as? Activity ?: return
        val focus = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}

/** Closes the applet's page activity, its soft keyboard first. */
fun finishActivity(activity: Activity) {
    ActivityTransitionUtils.hideSoftInput(activity)
    activity.finish()
}
