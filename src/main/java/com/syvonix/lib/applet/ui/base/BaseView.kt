package com.syvonix.lib.applet.ui.base

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * A view of the applet's pages: it hears its page core's custom events and the messages the page
 * sends to the native side.
 */
abstract class BaseView(context: Context) : FrameLayout(context) {

    open fun onPageCustomEvent(core: PageCore, event: String?, params: String?, callbackId: String?) {
    }

    open fun onPageMessage(pageCore: PageCore, event: String?, params: String?, callbackId: String?) {
    }
}
