package com.syvonix.lib.applet.model

/**
 * A stream (ftpkg) subpackage that has been downloaded and checked, with the checksum it had.
 */
class FinAppStreamLoadUnzippedInfo(
    val appId: String = "",
    val packageName: String = "",
    val appletType: String? = null,
    val version: String? = null,
    val fileMd5: String = "",
    val appFtpkgSha256: String = "",
    val downloadStatus: Boolean = false
)
