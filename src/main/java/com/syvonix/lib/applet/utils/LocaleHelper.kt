package com.syvonix.lib.applet.utils

import android.content.res.Configuration
import com.syvonix.lib.applet.main.FinAppEnv
import java.util.Locale

/**
 * The language of the runtime's texts: the one the host configured, else the device's.
 */
object LocaleHelper {

    @JvmStatic
    fun currentLocale(): Locale = FinAppEnv.finAppConfig.locale ?: Locale.getDefault()

    @JvmStatic
    fun applyLocale(configuration: Configuration, locale: Locale) {
        configuration.setLocale(locale)
    }
}
