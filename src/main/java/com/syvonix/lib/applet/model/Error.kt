package com.syvonix.lib.applet.model

/**
 * An error the host shows instead of the applet (or a page instead of its content): its code,
 * title and message.
 */
class Error(val code: Int, val title: String?, val message: String?) {

    constructor(title: String?, message: String?) : this(0, title, message)
}
