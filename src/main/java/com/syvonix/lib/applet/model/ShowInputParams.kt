package com.syvonix.lib.applet.model

/**
 * What the page sends to show (or, as an embedded element, create) a native input: its id, text,
 * kind and where it stands on the page (style, in page px).
 */
data class ShowInputParams(
    val inputId: Long? = null,
    val value: String? = null,
    val placeholder: String? = null,
    val type: String? = null,
    val password: Boolean = false,
    val maxLength: Int = 140,
    val confirmType: String? = null,
    val confirmHold: Boolean = false,
    val adjustPosition: Boolean = true,
    val cursor: Int = -1,
    val style: InputStyle? = null,
    val placeholderStyle: InputStyle? = null
) {
    /** Position, size and text style of an editor, in page px and CSS colours. */
    data class InputStyle(
        val left: Float? = null,
        val top: Float? = null,
        val width: Float? = null,
        val height: Float? = null,
        val fontSize: Float? = null,
        val color: String? = null,
        val textAlign: String? = null
    )
}
