/*
 * Supplies the fully qualified name of the activity's runtime class, read again on each call.
 */
package com.syvonix.lib.applet.main.host

import androidx.fragment.app.FragmentActivity

internal class ActivityClassNameProvider(private val activity: FragmentActivity) : () -> String {

    override fun invoke() = activity::class.java.name
}
