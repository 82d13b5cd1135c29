package com.syvonix.lib.applet.pagecontainer

/** Hears a page show (and how it was opened) and hide (and how it was closed). */
interface PageLifecycleListener {

    fun onPageShow(openType: String) {
    }

    fun onPageHide(closeType: String) {
    }
}
