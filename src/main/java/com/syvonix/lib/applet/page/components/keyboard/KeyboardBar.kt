package com.syvonix.lib.applet.page.components.keyboard

/** A bar that stands above the keyboard (the text area's confirm bar). */
interface KeyboardBar {

    /** Forgets what the bar showed for the last editor. */
    fun clearState()

    /** Puts the bar bottomMargin above the window's bottom (on the keyboard). */
    fun updateBottomMargin(bottomMargin: Int)
}
