package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.client.FinAppConfig

/**
 * The runtime's environment in the process that runs applets: set up once the applet side
 * starts (isInit), with the settings it was started with.
 */
object FinAppEnv {

    var isInit: Boolean = false

    var finAppConfig: FinAppConfig = FinAppConfig()

    /** The user agent the applets' service scripts and requests report; set by the first web view. */
    var userAgent: String? = null

    fun isAppletProcess(): Boolean = isInit
}
