package com.syvonix.lib.applet.utils

import android.os.Build
import android.view.Window

/**
 * Whether the window's status bar can show dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, API 23+).
 */
object LightStatusBarUtil {

    @JvmStatic
    fun isSupported(window: Window): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
