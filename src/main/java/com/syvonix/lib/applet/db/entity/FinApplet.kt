package com.syvonix.lib.applet.db.entity

/**
 * A mini-program as the runtime keeps it on the device (AppletStore), with its last use.
 */
class FinApplet(
    var id: String = "",
    val appletType: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var version: String? = null,
    var path: String? = null,
    var timeLastUsed: Long = 0,
    var numberUsed: Int = 0
)
