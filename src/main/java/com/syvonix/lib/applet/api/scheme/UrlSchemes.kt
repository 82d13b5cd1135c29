package com.syvonix.lib.applet.api.scheme

/**
 * The kinds of address an applet gives for a file: finfile:// (its own folders), a local file
 * (file: or an absolute path) or a web address.
 */
object UrlSchemes {

    @JvmStatic
    fun isFinFile(url: String): Boolean = url.startsWith("finfile://")

    @JvmStatic
    fun isLocalFile(url: String): Boolean = url.startsWith("file:") || url.startsWith("/")

    @JvmStatic
    fun isHttp(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")
}
