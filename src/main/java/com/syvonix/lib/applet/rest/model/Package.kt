package com.syvonix.lib.applet.rest.model

/**
 * One (sub)package of an applet: its file, where to download it and the pages it holds.
 */
class Package(
    val name: String? = null,
    val root: String? = null,
    val filename: String? = null,
    val fileUrl: String? = null,
    val fileMd5: String? = null,
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null,
    val independent: Boolean = false,
    val pages: List<String>? = null
) {
    /** The password of the downloaded package, once known. */
    var password: String? = null
}
