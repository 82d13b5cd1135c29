package com.syvonix.lib.applet.utils

import android.content.Context

/** The host app's own name, for titles where the applet gives none. */
object AppTitleUtils {

    fun getAppName(context: Context): String? =
        context.applicationInfo?.loadLabel(context.packageManager)?.toString()
}
