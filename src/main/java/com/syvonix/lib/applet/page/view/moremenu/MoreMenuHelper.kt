package com.syvonix.lib.applet.page.view.moremenu

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.feedback.FeedBackAppletActivity

object MoreMenuHelper {

    /** Opens the feedback and complaint page of the applet. */
    fun goToFeedbackPage(activity: FragmentActivity, finAppInfo: FinAppInfo) {
        FeedBackAppletActivity.start(activity, finAppInfo.appId)
    }
}
