package com.syvonix.lib.applet.client

import android.app.Application

/**
 * The runtime's entry in the host app's process; its settings are there once the host has set
 * them up.
 */
object FinAppClient {

    var application: Application? = null

    var finAppConfig: FinAppConfig? = null
}
