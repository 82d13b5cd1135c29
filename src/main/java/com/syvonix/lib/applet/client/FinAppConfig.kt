package com.syvonix.lib.applet.client

/**
 * The host app's settings of the runtime.
 */
class FinAppConfig {
    /** The word that replaces "mini-app" in the runtime's texts; null keeps it. */
    var appletText: String? = null

    /** The stores the host app is licensed for; applets start from the first. */
    var finStoreConfigs: List<FinStoreConfig> = emptyList()
}
