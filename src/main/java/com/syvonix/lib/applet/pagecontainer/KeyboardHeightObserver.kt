package com.syvonix.lib.applet.pagecontainer

/** Hears the soft keyboard's height as it opens and closes. */
interface KeyboardHeightObserver {

    fun onKeyboardChanged(height: Int, orientation: Int, isOpen: Boolean)
}
