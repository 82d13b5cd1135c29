package com.syvonix.lib.applet.main

import android.os.Build
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.modules.log.FLog

/**
 * Keeps each applet's web data (cookies, storage) apart: the WebViews of the process get a data
 * directory of their own, named by the suffix, before the first one is made.
 */
object WebViewDataHelper {

    private const val TAG = "WebViewDataHelper"

    /**
     * A suffix can be set once per process, before any WebView exists; later calls fail and are
     * only logged. It names a folder, so what a folder name can't hold (the store's URL has
     * separators) becomes "_".
     */
    fun setDataDirectorySuffix(activity: FragmentActivity, suffix: String?, isDisableTbs: Boolean) {
        if (suffix.isNullOrBlank() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            WebView.setDataDirectorySuffix(suffix.replace(Regex("[^A-Za-z0-9._-]"), "_"))
        } catch (e: IllegalStateException) {
            FLog.d(TAG, "setDataDirectorySuffix($suffix) in ${activity.javaClass.simpleName}: ${e.message}")
        }
    }
}
