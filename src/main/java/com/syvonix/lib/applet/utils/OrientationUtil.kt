/*
 * Applies the configured common UI orientation to an activity, reading the config from FinAppEnv
 * inside the applet process and from FinAppClient elsewhere.
 */
package com.syvonix.lib.applet.utils

import android.annotation.SuppressLint
import android.app.Activity
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.main.FinAppEnv

object OrientationUtil {

    @SuppressLint("WrongConstant")
    fun configOrientation(activity: Activity) {
        val requestedOrientation: Int
        if (FinAppEnv.isAppletProcess()) {
            requestedOrientation = FinAppEnv.finAppConfig.uiConfig.commonUISupportOrientation
        } else {
            // When the client config or its uiConfig is null, -3 is used, so the activity keeps
            // its current orientation.
            requestedOrientation =
                FinAppClient.finAppConfig?.uiConfig?.commonUISupportOrientation ?: -3
        }
        // -3 means no orientation is configured
        if (requestedOrientation != -3) {
            activity.requestedOrientation = requestedOrientation
        }
    }
}
