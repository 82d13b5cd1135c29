package com.syvonix.lib.applet.lifecycle

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The applet an activity event belongs to. */
interface IApplet

/**
 * Follows an applet activity's lifecycle (added through getLifecycleRegistry); only the events a
 * caller overrides do anything.
 */
interface FinAppLifecycleAdapter : LifecycleEventObserver {

    fun onDestroy(activity: Activity?, applet: IApplet?) {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy(source as? Activity, null)
        }
    }
}

fun FragmentActivity.getLifecycleRegistry(): Lifecycle = lifecycle
