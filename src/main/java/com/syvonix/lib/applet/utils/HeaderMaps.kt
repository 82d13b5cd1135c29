package com.syvonix.lib.applet.utils

/** Whether the headers hold the named one; header names ignore case. */
fun Map<String, String>.containsHeader(name: String): Boolean = keys.any { it.equals(name, true) }
