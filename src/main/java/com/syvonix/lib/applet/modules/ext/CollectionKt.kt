package com.syvonix.lib.applet.modules.ext

/**
 * Whether this value is one of values.
 */
internal fun Int.contains(vararg values: Int): Boolean = this in values

/**
 * Runs action on each item of a copy of this collection, so an action may add to or clear it.
 */
internal fun <T> Collection<T>.forEachRun(action: (T) -> Unit) {
    ArrayList(this).forEach(action)
}
