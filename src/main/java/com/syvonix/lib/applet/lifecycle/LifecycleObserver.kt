package com.syvonix.lib.applet.lifecycle

/**
 * Receives the lifecycle of the activity that hosts an applet, as dispatched by a
 * [LifecycleRegistry].
 */
interface LifecycleObserver {

    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
