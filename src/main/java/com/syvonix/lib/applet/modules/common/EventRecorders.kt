package com.syvonix.lib.applet.modules.common

import com.syvonix.lib.applet.report.EventRecorder
import com.syvonix.lib.applet.report.EventReporter
import com.syvonix.lib.applet.report.ReportEventUploader

/**
 * The runtime's one recorder of applet events; what it stores goes to the stores' servers through
 * ReportEventUploader.
 */
private val recorder: EventReporter by lazy {
    EventRecorder().also { it.addCallback(ReportEventUploader(it)) }
}

fun getEventRecorder(): EventReporter = recorder
