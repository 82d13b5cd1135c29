package com.syvonix.lib.applet.page.components.coverview.model

/**
 * What the page sends to insert or update a cover (text, image or scroll view). Positions and
 * sizes are in the page's CSS pixels (dp); colours are "#RRGGBB" or "#RRGGBBAA".
 */
data class CoverParams(
    val viewId: String? = null,
    val parentId: String? = null,
    val fixed: Boolean? = null,
    val clickable: Boolean? = null,
    val position: Position? = null,
    val style: Style? = null,
    val label: Label? = null,
    val iconPath: String? = null,
    val scrollTop: Float? = null
) {
    data class Position(
        val left: Float = 0f,
        val top: Float = 0f,
        val width: Float = 0f,
        val height: Float = 0f
    )

    data class Style(
        val bgColor: String? = null,
        val borderColor: String? = null,
        val borderWidth: Float = 0f,
        val borderRadius: Float = 0f,
        val opacity: Float = 1f,
        val rotate: Float = 0f,
        val scaleX: Float = 1f,
        val scaleY: Float = 1f
    )

    data class Label(
        val content: String? = null,
        val color: String? = null,
        val fontSize: Float = 16f,
        val fontWeight: String? = null,
        val textAlign: String? = null,
        val lineHeight: Float = 0f
    )
}
