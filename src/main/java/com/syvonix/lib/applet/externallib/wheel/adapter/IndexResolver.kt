package com.syvonix.lib.applet.externallib.wheel.adapter

/**
 * Finds the index of a value in an adapter, in place of the adapter's own linear search.
 */
internal interface IndexResolver {
    fun resolve(adapter: WheelAdapter<*>, value: Any?): Int
}
