/*
 * Widget result listener that marks the page ready and then runs the supplied action, ignoring the
 * result text and success flag. The page must be an AppletPageHost, or the cast throws.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.pagecontainer.AppPageView
import com.syvonix.lib.applet.pagecontainer.AppletPageHost
import com.syvonix.lib.applet.widget.WidgetEvents

internal class PageReadyCallback(private val page: AppPageView, private val onReady: () -> Unit) : WidgetEvents.ResultListener {

    override fun onResult(result: String, success: Boolean) {
        (page as AppletPageHost).notifyReady()
        onReady()
    }
}
