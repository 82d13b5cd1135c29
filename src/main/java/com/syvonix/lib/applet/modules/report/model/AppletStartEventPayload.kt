package com.syvonix.lib.applet.modules.report.model

data class AppletStartEventPayload(
    private val desc: String,
    private val start_time: Long,
    private val start_type: String,
    private val path: String
) : EventPayload()
