package com.syvonix.lib.applet.client

/**
 * Whose setting wins where the host app and the applet both have one.
 */
enum class FinAppConfigPriority {
    /** The applet's own. */
    APPLET_FILE
}
