package com.syvonix.lib.applet.rest.model

class MenuInfoItem(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val darkImage: String? = null,
    val isBuiltin: Boolean = false
)
