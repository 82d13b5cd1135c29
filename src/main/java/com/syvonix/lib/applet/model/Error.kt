package com.syvonix.lib.applet.model

/**
 * An error the host shows instead of the applet: its title and message.
 */
class Error(val title: String?, val message: String?)
