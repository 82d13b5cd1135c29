/*
 * Orders applets by most recent use first, and breaks ties on last-use time by the higher use
 * count.
 */
package com.syvonix.lib.applet.client

import com.syvonix.lib.applet.db.entity.FinApplet

internal object FinAppletComparator : () -> Comparator<FinApplet> {
    override fun invoke() = compareByDescending<FinApplet> { it.timeLastUsed }
            .thenByDescending { it.numberUsed }
}
