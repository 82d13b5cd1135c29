package com.syvonix.lib.applet.utils

/**
 * A width and height in pixels; a MutableSize can be set again.
 */
open class Size(width: Int, height: Int) {
    var width: Int = width
        protected set
    var height: Int = height
        protected set
}

class MutableSize(width: Int, height: Int) : Size(width, height) {
    fun set(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
