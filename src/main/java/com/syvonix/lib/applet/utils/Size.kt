package com.syvonix.lib.applet.utils

/**
 * A width and height in pixels.
 */
open class Size(open val width: Int, open val height: Int) {

    override fun equals(other: Any?): Boolean = other is Size && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height

    override fun toString(): String = "Size(width=$width, height=$height)"
}

/** A size that changes in place (a canvas widget's, as its surface is resized). */
class MutableSize(width: Int, height: Int) : Size(width, height) {

    override var width: Int = width
        private set

    override var height: Int = height
        private set

    fun set(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}

/** A width and height in logical (dp) units. */
open class SizeF(open val width: Float, open val height: Float)

/** A logical size that changes in place. */
class MutableSizeF(width: Float, height: Float) : SizeF(width, height) {

    override var width: Float = width
        private set

    override var height: Float = height
        private set

    fun set(width: Float, height: Float) {
        this.width = width
        this.height = height
    }
}
