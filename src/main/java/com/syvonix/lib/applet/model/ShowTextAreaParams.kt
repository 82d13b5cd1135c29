package com.syvonix.lib.applet.model

/**
 * What the page sends to show (or create) a native text area: as an input's, with the bar above
 * the keyboard that confirms the text (showConfirmBar).
 */
data class ShowTextAreaParams(
    val inputId: Long? = null,
    val value: String? = null,
    val placeholder: String? = null,
    val maxLength: Int = 140,
    val confirmType: String? = null,
    val showConfirmBar: Boolean = true,
    val adjustPosition: Boolean = true,
    val cursor: Int = -1,
    val style: ShowInputParams.InputStyle? = null,
    val placeholderStyle: ShowInputParams.InputStyle? = null
)
