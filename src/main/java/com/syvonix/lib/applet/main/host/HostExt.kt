/*
 * Finds a view's Host: the view's own if it is a HostOwner, otherwise the nearest HostOwner
 * ancestor's, else null.
 */
package com.syvonix.lib.applet.main.host

import android.view.View
import android.view.ViewParent

import androidx.annotation.Keep

@Keep
fun View.findHostFromParent(): Host? {
    if (this is Host.HostOwner) return host

    var parent = parent
    if (parent != null) {
        while (parent !is Host.HostOwner) {
            parent = parent?.parent ?: return null
        }
        return parent.host
    }
    return null
}
