package com.syvonix.lib.applet.modules.ext

import android.content.Context

internal fun getDensity(context: Context): Float = context.resources.displayMetrics.density

internal fun dp2pixelsF(context: Context, dp: Number): Float = dp.toFloat() * getDensity(context)

internal fun dp2pixels(context: Context, dp: Float): Int = (dp * getDensity(context) + 0.5f).toInt()
