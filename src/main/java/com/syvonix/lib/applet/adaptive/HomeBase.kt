package com.syvonix.lib.applet.adaptive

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

    /** Sets the home up once the activity has its host. */
    abstract fun initialize()
}
