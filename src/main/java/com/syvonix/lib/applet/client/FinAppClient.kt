package com.syvonix.lib.applet.client

import android.app.Application

/**
 * The runtime's entry in the host app's process.
 */
object FinAppClient {

    var application: Application? = null

    var finAppConfig: FinAppConfig = FinAppConfig()
}
