package com.syvonix.lib.applet.config

/**
 * The running applet's configuration: which applet, from which store, on which base library.
 */
class AppConfig(
    val appId: String,
    val finAppletStoreName: String,
    val frameworkVersion: String
)
