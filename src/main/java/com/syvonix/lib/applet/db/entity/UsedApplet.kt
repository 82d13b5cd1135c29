package com.syvonix.lib.applet.db.entity

/**
 * One use record of an applet by a user (UsedAppletStore).
 */
class UsedApplet(
    val id: String,
    val timeLastUsed: Long,
    val numberUsed: Int,
    val userId: String?
)
