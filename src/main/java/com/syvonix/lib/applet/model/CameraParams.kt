package com.syvonix.lib.applet.model

/**
 * What the page sends to insert or update a camera component: ids, position (dp) and settings.
 */
data class CameraParams(
    val cameraId: Int = 0,
    val webviewId: Int = 0,
    val position: Position? = null,
    val devicePosition: String? = null,
    val resolution: String? = null,
    val mode: String = "normal",
    val flash: String = "auto",
    val frameSize: String = "medium"
) {
    data class Position(
        val left: Float = 0f,
        val top: Float = 0f,
        val width: Float = 0f,
        val height: Float = 0f
    )

    val devicePositionCompat: String
        get() = devicePosition ?: "back"

    val resolutionCompat: String
        get() = resolution ?: "medium"
}
