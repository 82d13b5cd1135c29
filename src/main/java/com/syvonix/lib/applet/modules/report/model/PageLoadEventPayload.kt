/*
 * Carries page_id, load_time and path as a private EventPayload.
 */
package com.syvonix.lib.applet.modules.report.model

data class PageLoadEventPayload(
    private val page_id: String,
    private val load_time: Long,
    private val path: String
) : EventPayload()
