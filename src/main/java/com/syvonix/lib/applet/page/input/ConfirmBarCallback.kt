package com.syvonix.lib.applet.page.input

import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * The confirm bar's link to its page: its button ends the focused text area's editing, and it
 * stands above the keyboard less what of the window lies below the page (a tab bar).
 */
internal class ConfirmBarCallback(private val pageCore: PageCore) : TextAreaConfirmBar.Callback {

    override fun onConfirm() {
        pageCore.textEditorManager.hideNativeTextArea()
    }

    override fun getReservedHeight(): Int {
        val location = IntArray(2)
        pageCore.getLocationInWindow(location)
        return (pageCore.rootView.height - location[1] - pageCore.height).coerceAtLeast(0)
    }
}
