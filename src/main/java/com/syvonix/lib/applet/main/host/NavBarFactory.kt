/*
 * Factory that builds a new NavBarHelper bound to the given activity on each call.
 */
package com.syvonix.lib.applet.main.host

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.utils.navbar.NavBarHelper

internal class NavBarFactory(private val activity: FragmentActivity) : () -> NavBarHelper {
    override fun invoke() = NavBarHelper(activity)
}
