package com.syvonix.lib.applet.db.entity

/**
 * A report event waiting to be sent to the server at apiUrl (ReportEventStore).
 */
class ReportEvent(val id: String, val apiUrl: String, val content: String?)
