package com.syvonix.lib.applet.utils

import android.os.Build
import java.util.Locale

/**
 * Tells vendor ROMs (their own system bar handling) from stock Android.
 */
object RomUtil {

    private val CUSTOM_ROM_MAKERS = listOf("xiaomi", "huawei", "honor", "meizu", "oppo", "vivo", "oneplus", "realme")

    @JvmStatic
    fun isCustomRom(): Boolean = Build.MANUFACTURER.orEmpty().lowercase(Locale.ROOT) in CUSTOM_ROM_MAKERS
}
