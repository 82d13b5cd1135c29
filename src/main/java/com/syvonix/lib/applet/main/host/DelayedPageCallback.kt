/*
 * Runnable posted by GlobalLayoutWaiter on older Android versions. It applies the page's layout
 * fix and then, if the waiter asked for it, reports that page index as ready.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.pagecontainer.AppPageView
import com.syvonix.lib.applet.pagecontainer.AppletPageHost

class DelayedPageCallback(private val page: AppPageView, private val waiter: GlobalLayoutWaiter) : Runnable {

    override fun run() {
        (page as AppletPageHost).applyLayoutFix()
        if (waiter.shouldNotify) {
            waiter.host.hostController()?.notifyPageReady(waiter.pageIndex)
        }
    }
}
