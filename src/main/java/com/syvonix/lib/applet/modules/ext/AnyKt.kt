package com.syvonix.lib.applet.modules.ext

/** This value as a T; a value of another type throws ClassCastException. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.ensureType(): T = this as T
