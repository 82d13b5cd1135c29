package com.syvonix.lib.applet.rest.model

/**
 * One uploaded version of a store app's package, whole or in subpackages.
 */
class SourceFile(
    val version: String? = null,
    val filename: String? = null,
    val fileMd5: String? = null,
    val packages: List<Package>? = null,
    val packageConfig: PackageConfig? = null,
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null
)
