/*
 * Opens the combined-hint screen for the activity's appId on each click, then ignores further taps
 * on the view for duration milliseconds.
 */
package com.syvonix.lib.applet.modules.feedback

import android.view.View

internal class CombineHintClickListener(
    private val view: View,
    private val duration: Long,
    private val activity: FeedBackSubmitActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        FeedBackCombineHintActivity.start(activity, activity.appId)
        view.postDelayed({
            view.isClickable = true
        }, duration)
    }
}
