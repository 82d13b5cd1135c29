package com.syvonix.lib.applet.modules.report.model

data class AppletStartFailEventPayload(
    private val desc: String
) : EventPayload()
