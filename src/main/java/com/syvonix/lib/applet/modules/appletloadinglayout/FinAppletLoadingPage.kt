package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * The runtime's own loading page, for hosts that name none (FinAppConfig.UIConfig.loadingLayoutCls):
 * the applet's name while it loads, the error's title and message when it fails.
 */
class FinAppletLoadingPage(context: Context) : IFinAppletLoadingPage(context) {

    override fun getLoadingLayoutRes(): Int = R.layout.fin_applet_loading_page

    override fun getFailureLayoutRes(): Int = R.layout.fin_applet_loading_failure

    override fun onUpdate(view: String?, data: String?) {
        if (view == VIEW_TITLE) {
            requireViewById<TextView>(R.id.fin_applet_loading_title).text = data
        }
    }

    override fun onLoadingFailure(reason: String?) {
        onLoadingFailure(reason, null)
    }

    override fun onLoadingFailure(errorMessage: String?, type: String?) {
        requireViewById<TextView>(R.id.fin_applet_failure_title).text = type
        requireViewById<TextView>(R.id.fin_applet_failure_message).text = errorMessage
    }
}
