package com.syvonix.lib.applet.client

import android.app.Application
import com.syvonix.lib.applet.api.ApisManager

/**
 * The runtime's entry in the host app's process; its settings are there once the host has set
 * them up.
 */
object FinAppClient {

    var application: Application? = null

    var finAppConfig: FinAppConfig? = null

    /** Starts and closes applets; every launch passes its store's SDK key check first. */
    @JvmStatic
    val appletApiManager: FinAppManager = FinAppManager()

    /** The host app's own APIs, offered to every applet it starts. */
    @JvmStatic
    val extensionApiManager: ApisManager = ApisManager()

    /**
     * Takes the host app's settings (its stores with their SDK keys among them); applets start
     * only after this.
     */
    @JvmStatic
    fun init(application: Application, finAppConfig: FinAppConfig) {
        this.application = application
        this.finAppConfig = finAppConfig
    }
}
