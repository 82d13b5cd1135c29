/*
 * Validates the feedback form when submit is tapped and then starts submission. proSuggestion and
 * dysfunction need at least ten characters of content. Every other type needs non-empty content
 * and at least one attached image. Checks that pass call checkIfCouldStartUpload, and the button
 * ignores taps for duration milliseconds after each click, whatever the outcome.
 */
package com.syvonix.lib.applet.modules.feedback

import android.view.Gravity
import android.view.View
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback

internal class SubmitClickListener(
    private val view: View,
    private val duration: Long,
    private val activity: FeedBackSubmitActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.isClickable = false
        val type = activity.type
        val contentStr = activity.contentInput.text.toString()
        // Nine characters trigger the toast, and ten pass the check.
        if (type == "proSuggestion" && contentStr.length < 10) {
            activity.showToast(
                activity.getString(R.string.fin_applet_fdbk_report_suggestion_not_less_than_10_words),
                Gravity.CENTER
            )
        } else if (type == "proSuggestion") {
            checkIfCouldStartUpload()
        } else if (type == "dysfunction" && contentStr.length < 10) {
            activity.showToast(
                activity.getString(R.string.fin_applet_fdbk_report_description_not_less_than_10_words),
                Gravity.CENTER
            )
        } else if (type == "dysfunction") {
            checkIfCouldStartUpload()
        } else if (contentStr.isEmpty()) {
            activity.showToast(
                activity.getString(R.string.fin_applet_fdbk_report_content_hint),
                Gravity.CENTER
            )
        } else if (activity.countSelectedImages() < 1) {
            activity.showToast(
                activity.getString(R.string.fin_applet_fdbk_report_need_evidence_img),
                Gravity.CENTER
            )
        } else {
            checkIfCouldStartUpload()
        }
        view.postDelayed({
            view.isClickable = true
        }, duration)
    }

    /**
     * Does nothing while a submission is pending, and only submitFeedback's error path clears the
     * flag. With the log box checked, the log upload runs first, and its id, or an empty string,
     * is passed to submitFeedback.
     */
    private fun checkIfCouldStartUpload() {
        if (!activity.submitting) {
            activity.submitting = true
            if (activity.isLogChecked()) {
                activity.uploadLog(object : FinSimpleCallback<String>() {
                    override fun onSuccess(result: String) {
                        super.onSuccess(result)
                        activity.submitFeedback(result)
                    }
                })
            } else {
                activity.submitFeedback("")
            }
        }
    }
}
