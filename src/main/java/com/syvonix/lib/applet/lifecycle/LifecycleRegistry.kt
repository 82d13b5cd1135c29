package com.syvonix.lib.applet.lifecycle

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the observers of one host activity and hands each lifecycle event to them in the order
 * they were added. An observer added twice is kept once. Observers may remove themselves while an
 * event is being dispatched.
 */
class LifecycleRegistry {

    private val observers = CopyOnWriteArrayList<LifecycleObserver>()

    fun addObserver(observer: LifecycleObserver) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun dispatchCreate() = observers.forEach { it.onCreate() }

    fun dispatchStart() = observers.forEach { it.onStart() }

    fun dispatchResume() = observers.forEach { it.onResume() }

    fun dispatchPause() = observers.forEach { it.onPause() }

    fun dispatchStop() = observers.forEach { it.onStop() }

    /**
     * Observers are dropped after onDestroy, since the activity they watched is gone.
     */
    fun dispatchDestroy() {
        observers.forEach { it.onDestroy() }
        observers.clear()
    }
}
