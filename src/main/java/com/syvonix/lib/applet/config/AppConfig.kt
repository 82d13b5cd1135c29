package com.syvonix.lib.applet.config

/**
 * The running applet's configuration: which applet, from which store, on which base library.
 */
class AppConfig(
    val appId: String,
    val finAppletStoreName: String,
    val frameworkVersion: String
) {
    /** The applet's config lets it hide its window from screen captures. */
    var enableScreenShot: Boolean = false
}
