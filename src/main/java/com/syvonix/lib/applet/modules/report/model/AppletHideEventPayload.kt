/*
 * Holds the path and stay duration for the background event.
 */
package com.syvonix.lib.applet.modules.report.model

data class AppletHideEventPayload(
    // 小程序路径
    private val path: String?,
    // 在小程序中停留的时长
    private val duration: Long
) : EventPayload()
