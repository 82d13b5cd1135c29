/*
 * Factory that builds a new ThemeHelper bound to the given activity on each call.
 */
package com.syvonix.lib.applet.main.host

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.utils.ThemeHelper

internal class ThemeHelperProvider(private val activity: FragmentActivity) : () -> ThemeHelper {
    override fun invoke() = ThemeHelper(activity)
}
