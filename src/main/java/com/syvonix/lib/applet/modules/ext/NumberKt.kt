/*
 * Number helpers for null defaults, NaN fallbacks and conversions between dp and pixels, the last
 * two sending the work to getDensity and the dp2pixels functions.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context

internal inline fun Int?.isNullOrLessThan(limit: Int): Boolean = this == null || this < limit

/**
 * Compares decimal text, not value: 123.containsNumber(12) is true and 312.containsNumber(12) is
 * false.
 */
internal inline fun <reified T : Number> T?.containsNumber(number: T): Boolean {
    return this.toString().startsWith(number.toString())
}

internal fun Number.pixels2dp(context: Context): Float {
    val pixels = toFloat()
    val density = getDensity(context)
    return pixels / density
}

/**
 * The zero literal is picked by the reified type: Long gives 0L, Float 0f, Double 0.0, and any
 * other type the Int 0.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Number> T?.orZero(): T =
    firstNonNull((when (T::class) { Long::class -> 0L; Float::class -> 0f; Double::class -> 0.0; else -> 0 }) as T)

internal inline fun Number.dp2pixelsF(context: Context): Float {
    return dp2pixelsF(context, this)
}

internal inline fun Number.dp2pixels(context: Context): Int {
    return dp2pixels(context, toFloat())
}

internal inline fun Double.orIfNaN(otherwise: Number): Double {
    return if (this.isNaN()) otherwise.toDouble() else this
}

internal inline fun Float.orIfNaN(otherwise: Number): Float {
    return if (this.isNaN()) otherwise.toFloat() else this
}

internal fun <T : Number> T?.firstNonNull(number: T): T {
    return if (this != null) this else number
}
