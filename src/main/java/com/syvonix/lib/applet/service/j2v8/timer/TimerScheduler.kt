/*
 * Schedules ScheduledTask objects on one lazily created java.util.Timer and records them in a
 * SparseArray by key so that single tasks can be cancelled later. A task is put in the map before
 * it is scheduled, so an exception while scheduling is only printed and the entry stays. After
 * cancelAll cancels the Timer, later scheduling calls throw, and the exception is caught and
 * printed.
 */
package com.syvonix.lib.applet.service.j2v8.timer

import android.util.SparseArray
import java.util.Timer

class TimerScheduler {

    private val timerLazy = lazy { Timer() }
    private val timerTasksLazy: Lazy<SparseArray<ScheduledTask>> = lazy { SparseArray() }
    private val timer: Timer
        get() = timerLazy.value
    private val timerTasks: SparseArray<ScheduledTask>
        get() = timerTasksLazy.value

    fun scheduleAtFixedRate(timerTask: ScheduledTask) {
        // A task whose key is already present replaces the earlier entry in the map without
        // cancelling it.
        timerTasks.put(timerTask.key, timerTask)
        try {
            timer.scheduleAtFixedRate(
                timerTask, timerTask.delay, timerTask.period
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scheduleDelayed(timerTask: ScheduledTask) {
        timerTasks.put(timerTask.key, timerTask)
        try {
            timer.schedule(timerTask, timerTask.delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelTask(key: Int) {
        timerTasks[key]?.cancel()
        timerTasks.remove(key)
    }

    fun cancelAll() {
        timer.cancel()
        timerTasks.clear()
    }
}
