package com.syvonix.lib.applet.model

/**
 * What AppSyncManager last unzipped for an applet: the version, type and checksum of the package,
 * and whether it came in subpackages. A start with the same values reuses the unzipped files.
 */
class FinAppUnzippedInfo(
    val appId: String = "",
    val appType: String = "",
    val appVersion: String = "",
    val appMd5: String = "",
    val appFtpkgSha256: String? = null,
    val isSubpackagesLoad: Boolean = false
)
