package com.syvonix.lib.applet.modules.event

/**
 * The key of one custom event asked with one argument.
 */
object CustomEventKeys {

    @JvmStatic
    fun create(event: String, arg: String?): String = "$event:${arg.orEmpty()}"
}
