package com.syvonix.lib.applet.sdk.model

class FetchMenuInfoItem(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val darkImage: String? = null,
    val isBuiltin: Boolean = false
)
