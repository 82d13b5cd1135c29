/*
 * One-shot global layout listener that finishes showing a host's page after layout. It first
 * unregisters itself, then takes one of three paths. An applet page gets its layout fix, delayed
 * 200 ms through DelayedPageCallback below API 23. An offline web host shows its web view. Any
 * other case tints the bars by theme. Each path tells the controller the page is ready when
 * shouldNotify is set.
 */
package com.syvonix.lib.applet.main.host

import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.syvonix.lib.applet.modules.ext.setStatusBarColor
import com.syvonix.lib.applet.modules.ext.setSystemBarColor
import com.syvonix.lib.applet.pagecontainer.AppletPageHost
import com.syvonix.lib.applet.utils.MainHandler
import com.syvonix.lib.applet.utils.ThemeModeUtil

class GlobalLayoutWaiter(
        val host: Host,
        val observer: ViewTreeObserver,
        val content: ViewGroup,
        val shouldNotify: Boolean,
        val pageIndex: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // A ViewTreeObserver that is no longer alive throws on calls, so the content view's
        // current observer is used instead. Removing first keeps later layout passes from
        // re-running this.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            content.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        val page = host.currentPage() as AppletPageHost?
        if (page != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                MainHandler.getHandler().postDelayed(DelayedPageCallback(page, this), 200)
            } else {
                page.applyLayoutFix()
                if (shouldNotify) {
                    host.hostController()?.notifyPageReady(pageIndex)
                }
            }
        } else if (host.finAppInfo.isOfflineWeb) {
            val offlineWebView = (host as AppHost).offlineWebView
            offlineWebView?.show()
            if (shouldNotify) {
                host.hostController()?.notifyPageReady(pageIndex)
            }
        } else {
            // A dark theme gives black, any other mode white. Mode 1 tints only the status bar,
            // mode 2 all system bars, and any other mode leaves the colors as they are.
            val color = if (ThemeModeUtil.getCurrentThemeMode(host.activity) == "dark") Color.BLACK else Color.WHITE
            when (host.navigationBarMode()) {
                1 -> {
                    setStatusBarColor(host.activity, null, color)
                }
                2 -> {
                    setSystemBarColor(host.activity, null, color)
                }
            }
            if (shouldNotify) {
                host.hostController()?.notifyPageReady(pageIndex)
            }
        }
    }
}
