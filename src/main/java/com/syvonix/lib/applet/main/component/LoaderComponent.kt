package com.syvonix.lib.applet.main.component

import android.content.Intent
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.loader.AppletLoader
import com.syvonix.lib.applet.pagecontainer.AppletPageHost

/**
 * The launch session of a host (Host.session()): whether its first page is ready, the loader of
 * its packages, and what a new start of the same activity changes.
 */
class LoaderComponent {

    private lateinit var host: Host

    fun attach(host: Host): LoaderComponent {
        this.host = host
        return this
    }

    fun loader(): AppletLoader = host.getAppletLoader()

    /** The first page is shown and ready. */
    fun isReady(): Boolean = (host.currentPage() as? AppletPageHost)?.isReady() == true

    /** The loading page may go once the first page is ready. */
    fun isOverlayRemovable(): Boolean = isReady()

    /**
     * The info a new start brings: the same applet keeps what its launch fetched and takes the new
     * start's page and query; another applet's info is taken as it comes.
     */
    fun mergeFinAppInfo(newFinAppInfo: FinAppInfo): FinAppInfo {
        val current = host.finAppInfo
        if (newFinAppInfo.appId != current.appId) return newFinAppInfo
        current.startParams = newFinAppInfo.startParams
        return current
    }

    /** A new start of the running applet: it opens the page the start names. */
    fun onNewIntent(intent: Intent) {
        val path = host.finAppInfo.startParams?.pageURL
        if (!path.isNullOrBlank()) {
            host.hostController()?.launch(path, host.finAppInfo.startParams?.launchParams)
        }
    }
}
