package com.syvonix.lib.applet.sdk.model

/**
 * A base library version as the host's ILocalInterfaceAppletHandler gives it.
 */
class FetchFrameworkInfo(
    val version: String = "",
    val downUrl: String = "",
    val downMd5: String = "",
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null
)
