package com.syvonix.lib.applet.rest.model

/**
 * The store's report settings as it sends them: whether to report, after how many events or
 * seconds, the largest event in KB, and which event codes.
 */
class ReportConfig(
    val reportable: Boolean? = null,
    val reportCountThreshold: Int? = null,
    val reportInterval: Long? = null,
    val reportMsgSizeThreshold: Long? = null,
    val reportMsgTypes: List<String>? = null
)
