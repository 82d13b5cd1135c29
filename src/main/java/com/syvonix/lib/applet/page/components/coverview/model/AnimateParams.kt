package com.syvonix.lib.applet.page.components.coverview.model

/**
 * An animateCoverView command: the cover to animate, how long (ms), and the style it ends in.
 * Values the page leaves out stay null, or NaN for the factors.
 */
data class AnimateParams(
    val viewId: String? = null,
    val duration: Long = 0L,
    val finalStyle: FinalStyle? = null
) {
    data class FinalStyle(
        val left: Float? = null,
        val top: Float? = null,
        val offsetLeft: Float? = null,
        val offsetTop: Float? = null,
        val rotate: Float? = null,
        val opacity: Float = Float.NaN,
        val scaleX: Float = Float.NaN,
        val scaleY: Float = Float.NaN
    )
}
