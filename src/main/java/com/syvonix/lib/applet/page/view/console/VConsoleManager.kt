package com.syvonix.lib.applet.page.view.console

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.main.host.Host

/**
 * The debug console of an applet in debug mode: one console view that moves to the page in front,
 * its button above the page and the HTML component.
 */
class VConsoleManager(private val host: Host) {

    private val view: VConsoleView by lazy { VConsoleView(host).also { it.createWebView() } }

    private var appId: String? = null

    fun getView(): View = view

    fun setAppId(appId: String) {
        this.appId = appId
    }

    /** Keeps the console view above the page's other views. */
    fun updateIndex(index: Int) {
        view.bringToFront()
    }

    fun onHtmlWebViewShown() {
        view.vConsoleBtn.visibility = View.GONE
    }

    fun onHtmlWebViewHidden() {
        view.vConsoleBtn.visibility = View.VISIBLE
    }

    companion object {
        /** Only hosts in debug mode show the console. */
        @JvmStatic
        fun isEnabled(context: Context, host: Host): Boolean = host.isDebugMode()
    }
}
