/*
 * A TimerTask that carries its key and timing values and hands itself to the callback each time it
 * runs.
 */
package com.syvonix.lib.applet.service.j2v8.timer

import java.util.TimerTask

class ScheduledTask(
    val key: Int,
    val repeatCount: Int,
    val delay: Long,
    val period: Long,
    private val callback: (ScheduledTask) -> Unit
) : TimerTask() {
    override fun run() {
        callback.invoke(this)
    }
}
