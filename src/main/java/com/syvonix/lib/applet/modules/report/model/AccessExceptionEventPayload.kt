package com.syvonix.lib.applet.modules.report.model

data class AccessExceptionEventPayload(
    private val url: String,
    private val desc: String
) : EventPayload()
