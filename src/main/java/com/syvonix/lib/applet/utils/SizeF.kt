package com.syvonix.lib.applet.utils

/**
 * A width and height in logical (dp) units; a MutableSizeF can be set again.
 */
open class SizeF(width: Float, height: Float) {
    var width: Float = width
        protected set
    var height: Float = height
        protected set
}

class MutableSizeF(width: Float, height: Float) : SizeF(width, height) {
    fun set(width: Float, height: Float) {
        this.width = width
        this.height = height
    }
}
