package com.syvonix.lib.applet.client

import android.app.Activity

/**
 * The runtime's entry on the applet side: what the host app's APIs reach while an applet runs.
 */
object FinAppProcessClient {

    /** The activity of the applet in front, set by the applet host; null while none runs. */
    @JvmStatic
    var appletProcessActivity: Activity? = null
}
