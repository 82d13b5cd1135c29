package com.syvonix.lib.applet.lifecycle

/**
 * A [LifecycleObserver] whose callbacks do nothing, so observers override only what they need.
 */
open class LifecycleObserverAdapter : LifecycleObserver {

    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
