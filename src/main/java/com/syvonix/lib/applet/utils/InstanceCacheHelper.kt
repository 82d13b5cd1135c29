package com.syvonix.lib.applet.utils

import android.app.Activity

/** One instance per activity: the cached one, or a new one made with creator and cached. */
object InstanceCacheHelper {

    fun <A : Activity, T> getOrCreate(activity: A, cache: MutableMap<String, T>, creator: (A) -> T): T {
        val key = activity.javaClass.name + "@" + System.identityHashCode(activity)
        return cache.getOrPut(key) { creator(activity) }
    }
}
