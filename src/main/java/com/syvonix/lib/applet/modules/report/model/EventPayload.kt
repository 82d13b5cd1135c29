package com.syvonix.lib.applet.modules.report.model

/**
 * The type-specific part of a report event; net_name is the network it was recorded on.
 */
open class EventPayload {
    var net_name: String? = null
}
