/*
 * Predicate that is true only for used-applet records whose id equals the given appId.
 */
package com.syvonix.lib.applet.client

import com.syvonix.lib.applet.db.entity.UsedApplet

internal class RemoveUsedAppletFilter(private val appId: String) : (UsedApplet) -> Boolean {
    override fun invoke(usedApplet: UsedApplet) = usedApplet.id == appId
}
