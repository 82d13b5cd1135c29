package com.syvonix.lib.applet.rest.model

/**
 * A version of the base library (framework) that applets run on, and where to download it.
 */
class FrameworkInfo(
    val version: String = "",
    val downUrl: String = "",
    val downMd5: String = "",
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null,
    val sequence: Int = 0
) {
    /** The password of the downloaded package, once known. */
    var password: String? = null
}
