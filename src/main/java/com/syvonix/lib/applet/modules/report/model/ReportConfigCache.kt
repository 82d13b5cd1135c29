package com.syvonix.lib.applet.modules.report.model

import com.syvonix.lib.applet.modules.common.gSon

/**
 * The store's report settings in the runtime's units (ms, bytes), and when they were fetched
 * (cacheTime; -1 for the defaults).
 */
data class ReportConfigCache(
    val reportable: Boolean,
    val reportCountThreshold: Int,
    val reportInterval: Long,
    val reportMsgSizeThreshold: Long,
    val reportMsgTypes: List<String>,
    val cacheTime: Long
) {
    fun toJson(): String = gSon.toJson(this)

    companion object {
        /** null for an empty or unreadable text. */
        fun fromJson(json: String?): ReportConfigCache? = try {
            if (json.isNullOrBlank()) null else gSon.fromJson(json, ReportConfigCache::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
