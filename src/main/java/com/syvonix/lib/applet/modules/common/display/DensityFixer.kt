/*
 * Makes a Resources object's display metrics match the system Resources, and optionally resets its
 * font scale and locale. On each call it compares density, densityDpi, screenWidthDp and
 * screenHeightDp with the system values. The first mismatch of each kind is logged, then latched
 * in a module-level flag so it is not logged again until resetFlags runs. When the auto-fix config
 * is on, the system values are copied over every time they differ. Unless skipLocale is set,
 * fontScale is forced to 1 and the locale from LocaleHelper is applied. updateConfiguration runs
 * only if some field was written.
 */
package com.syvonix.lib.applet.modules.common.display

import android.content.res.Resources

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.LocaleHelper

/**
 * Captured once when the file loads; its metrics and configuration are read afresh on each
 * fixConfiguration call.
 */
private val systemResources: Resources = Resources.getSystem()
/**
 * Each flag latches true the first time its field is seen to differ, so each kind of mismatch is
 * logged at most once until resetFlags.
 */
var isDensityChanged = false
var isDensityDpiChanged = false
var isScreenWidthChanged = false
var isScreenHeightChanged = false

/**
 * Clears all four latches so the next fixConfiguration call logs any mismatch again.
 */
fun resetFlags() {
    isDensityChanged = false
    isDensityDpiChanged = false
    isScreenWidthChanged = false
    isScreenHeightChanged = false
}

/**
 * The resources argument is edited in place; the system Resources is only read.
 */
@Suppress("DEPRECATION")
fun fixConfiguration(resources: Resources, skipLocale: Boolean) {
    // Set by any write below, so updateConfiguration runs only when something actually changed.
    var configured = false
    val displayMetrics = resources.displayMetrics
    val configuration = resources.configuration

    val systemDisplayMetrics = systemResources.displayMetrics
    val systemConfiguration = systemResources.configuration

    val systemDensity = systemDisplayMetrics.density
    val systemDensityDpi = systemDisplayMetrics.densityDpi
    val systemScreenWidthDp = systemConfiguration.screenWidthDp
    val systemScreenHeightDp = systemConfiguration.screenHeightDp

    // Each new mismatch adds a newline-prefixed line; e.g. app density 2.75 against system 3.0
    // gives "\ndensity:2.75 system:3.0". The text stays empty when nothing new differs.
    val logTxt = buildString {
        if (!isDensityChanged) {
            if (displayMetrics.density != systemDensity) {
                isDensityChanged = true
                append('\n')
                append("density:${displayMetrics.density} system:$systemDensity")
            }
        }
        if (!isDensityDpiChanged) {
            if (displayMetrics.densityDpi != systemDensityDpi) {
                isDensityDpiChanged = true
                append('\n')
                append("densityDpi:${displayMetrics.densityDpi} system:$systemDensityDpi")
            }
        }
        if (!isScreenWidthChanged) {
            if (configuration.screenWidthDp != systemScreenWidthDp) {
                isScreenWidthChanged = true
                append('\n')
                append("screenWidthDp:${configuration.screenWidthDp} system:$systemScreenWidthDp")
            }
        }
        if (!isScreenHeightChanged) {
            if (configuration.screenHeightDp != systemScreenHeightDp) {
                isScreenHeightChanged = true
                append('\n')
                append("screenHeightDp:${configuration.screenHeightDp} system:$systemScreenHeightDp")
            }
        }
    }
    if (logTxt.isNotEmpty()) {
        FLog.d("Resources", "diff density $logTxt")
    }

    // The client config wins when present; otherwise FinAppEnv's config is used only after
    // FinAppEnv.isInit, and with neither, nothing is fixed.
    val autoFixDensity = FinAppClient.finAppConfig?.isAutoFixDensity
        ?: if (FinAppEnv.isInit) FinAppEnv.finAppConfig.isAutoFixDensity else false

    // Fixing does not depend on the log latches: a field that differs is corrected on every call,
    // even though it was logged only once.
    if (autoFixDensity) {
        if (displayMetrics.density != systemDensity) {
            displayMetrics.density = systemDensity
            configured = true
        }
        if (displayMetrics.densityDpi != systemDensityDpi) {
            displayMetrics.densityDpi = systemDensityDpi
            configured = true
        }
        if (configuration.screenWidthDp != systemScreenWidthDp) {
            configuration.screenWidthDp = systemScreenWidthDp
            configured = true
        }
        if (configuration.screenHeightDp != systemScreenHeightDp) {
            configuration.screenHeightDp = systemScreenHeightDp
            configured = true
        }
    }

    // skipLocale turns off both the font-scale reset and the locale change.
    if (!skipLocale) {
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            configured = true
        }
        val targetLocale = LocaleHelper.currentLocale()
        if (configuration.locale != targetLocale) {
            LocaleHelper.applyLocale(configuration, targetLocale)
            configured = true
        }
    }

    // Applies the edited configuration and metrics back to the resources.
    if (configured) {
        resources.updateConfiguration(configuration, displayMetrics)
    }
}
