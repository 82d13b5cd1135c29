package com.syvonix.lib.applet.adaptive

import android.content.pm.ActivityInfo
import android.view.View
import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * How FinAppHomeActivity fits the applet to the screen (portrait, landscape, a fixed ratio or as it
 * comes): it decides the activity's orientation and the one the applet's APIs report.
 */
abstract class HomeBase(val activity: FinAppHomeActivity) {

    /** The view the applet is laid out in. */
    val contentView: View
        get() = activity.requireViewById<View>(android.R.id.content)

    /** The screen's orientation now (Configuration.ORIENTATION_*). */
    val orientation: Int
        get() = activity.resources.configuration.orientation

    /** The orientation the applet's APIs report. */
    fun apiOrientation(): Int = orientation

    /**
     * Requests the orientation the applet's config gives its pages (pageOrientation: portrait,
     * landscape, auto); false when it gives none, and the home decides.
     */
    fun configFeature(): Boolean {
        val orientation = activity.appHost.pageOrientation() ?: return false
        activity.requestedOrientation = when (orientation) {
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "auto" -> ActivityInfo.SCREEN_ORIENTATION_USER
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        return true
    }

    /** Sets the home up once the activity has its host. */
    abstract fun initialize()
}
