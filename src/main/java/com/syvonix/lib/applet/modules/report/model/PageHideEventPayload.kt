package com.syvonix.lib.applet.modules.report.model

data class PageHideEventPayload(
    private val page_id: String,
    private val duration: Long,
    private val path: String
) : EventPayload()
