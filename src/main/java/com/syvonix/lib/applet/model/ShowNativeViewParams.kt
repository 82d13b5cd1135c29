package com.syvonix.lib.applet.model

/**
 * What the page sends to show a native view (live pusher, live player, host view): its id, type,
 * whether the page renders it in its own layer, and the rest as the page gave it.
 */
data class ShowNativeViewParams(
    var nativeViewId: String? = null,
    var type: String? = null,
    var sameLayer: Boolean = false,
    var data: Map<String, Any?>? = null
)
