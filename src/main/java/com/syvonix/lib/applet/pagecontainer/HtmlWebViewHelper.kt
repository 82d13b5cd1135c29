package com.syvonix.lib.applet.pagecontainer

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.main.host.Host

/**
 * The web-view component of the page in front follows its page: it runs while the page shows
 * (inserted or resumed) and is paused while it is hidden.
 */
object HtmlWebViewHelper {

    fun onInsert(activity: FragmentActivity, host: Host) {
        onResume(activity, host)
    }

    fun onPause(activity: FragmentActivity, host: Host) {
        host.currentPage()?.pageCore?.htmlWebLayout?.getWebView()?.iWebView?.onPause()
    }

    fun onResume(activity: FragmentActivity, host: Host) {
        host.currentPage()?.pageCore?.htmlWebLayout?.getWebView()?.iWebView?.onResume()
    }
}
