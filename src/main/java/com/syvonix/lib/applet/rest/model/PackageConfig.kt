package com.syvonix.lib.applet.rest.model

/**
 * How subpackages load: lazily or not, and the page the applet opens on.
 */
class PackageConfig(
    val isLazyLoading: Boolean = false,
    val entryPagePath: String? = null
)
