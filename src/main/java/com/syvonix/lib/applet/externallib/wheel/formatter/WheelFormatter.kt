package com.syvonix.lib.applet.externallib.wheel.formatter

/**
 * Turns a wheel item into its label; a null answer lets the adapter fall back to its next
 * formatter.
 */
interface WheelFormatter {
    fun format(item: Any?): String?
}
