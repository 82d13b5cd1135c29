package com.syvonix.lib.applet.modules.report.model

data class PageShowEventPayload(
    private val page_id: String,
    private val path: String
) : EventPayload()
