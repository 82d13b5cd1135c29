/*
 * Locks the applet activity to portrait orientation when applyOrientation runs and configFeature()
 * returns false; otherwise the orientation is left as it is.
 */
package com.syvonix.lib.applet.adaptive.portrait

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.adaptive.AdaptiveHome
import com.syvonix.lib.applet.main.FinAppHomeActivity

internal class PortraitAdaptive(homeActivity: FinAppHomeActivity) : AdaptiveHome(homeActivity) {

    override fun applyOrientation() {
        super.applyOrientation()
        if (!configFeature()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
