/*
 * Requests the user-chosen screen orientation for the applet activity when applyOrientation runs
 * and configFeature() returns false.
 */
package com.syvonix.lib.applet.adaptive.landscape

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.adaptive.AdaptiveHome
import com.syvonix.lib.applet.main.FinAppHomeActivity

internal class LandscapeAdaptive(homeActivity: FinAppHomeActivity) : AdaptiveHome(homeActivity) {

    override fun applyOrientation() {
        super.applyOrientation()
        if (!configFeature()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }
}
