package com.syvonix.lib.applet.adaptive

import android.content.res.Configuration
import com.syvonix.lib.applet.main.FinAppHomeActivity
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Lets parts of the runtime hear what happens to the host activity: it hands its configuration
 * changes on here (FinAppHomeActivity.onConfigurationChanged).
 */
class ActivityHooker private constructor() {

    abstract class Callback {
        open fun onConfigurationChanged(newConfig: Configuration) {
        }
    }

    private val callbacks = CopyOnWriteArrayList<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        callbacks.forEach { it.onConfigurationChanged(newConfig) }
    }

    companion object {

        private val instances = WeakHashMap<FinAppHomeActivity, ActivityHooker>()

        @JvmStatic
        @Synchronized
        fun obtain(activity: FinAppHomeActivity): ActivityHooker = instances.getOrPut(activity) { ActivityHooker() }
    }
}
