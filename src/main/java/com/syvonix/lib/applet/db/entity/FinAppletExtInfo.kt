package com.syvonix.lib.applet.db.entity

/**
 * Extension info of an applet, kept per applet id (AppletExtInfoStore).
 */
class FinAppletExtInfo(val id: String = "")
