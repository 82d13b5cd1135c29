package com.syvonix.lib.applet.sdk.model

class FetchPackage(
    val fileMd5: String? = null,
    val fileUrl: String? = null,
    val filename: String? = null,
    val independent: Boolean = false,
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null,
    val name: String? = null,
    val pages: List<String>? = null,
    val root: String? = null
)
