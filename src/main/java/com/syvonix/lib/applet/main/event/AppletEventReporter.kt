package com.syvonix.lib.applet.main.event

import com.syvonix.lib.applet.main.loader.AppletLoader

/**
 * Reports the steps of loading an applet's packages (download and unzip of the main package and
 * its subpackages) as launch events of its host.
 */
object AppletEventReporter {

    /** A subpackage's event carries its name; values with no figure are left out. */
    fun AppletLoader.reportEvent(eventName: String, packageName: String, isSubpackage: Boolean = false,
                                 params: Map<String, Long?> = emptyMap()) {
        val values = params.filterValues { it != null }.mapValues { it.value!! }
        val event = if (isSubpackage && packageName.isNotEmpty()) "$eventName:$packageName" else eventName
        eventCallback.onEvent(event, true, values)
    }
}
