package com.syvonix.lib.applet.debugger

private val PREFIX = "http://app/"

private fun getPrefix(): String {
    // The prefix is rebuilt on each call, so it follows any change to DebuggerHub.sessionState.
    return PREFIX + DebuggerHub.sessionState
}

private fun concatPrefix(url: String?): String {
    return getPrefix() + url
}

private fun removePrefix(url: String?): String? {
    // A url without the prefix comes back unchanged, and null stays null.
    return url?.removePrefix(getPrefix())
}

fun stripPrefix(url: String?) = removePrefix(url)

fun addPrefix(url: String?) = concatPrefix(url)
