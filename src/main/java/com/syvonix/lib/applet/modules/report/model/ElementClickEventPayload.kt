package com.syvonix.lib.applet.modules.report.model

/**
 * The clicked element of an element_click event, and the scene the applet was last shown in.
 */
data class ElementClickEventPayload(
    private val latest_scene: String,
    private val element_id: String,
    private val element_name: String,
    private val element_content: String,
    private val element_type: String
) : EventPayload()
