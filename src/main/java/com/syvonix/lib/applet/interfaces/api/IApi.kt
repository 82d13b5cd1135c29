package com.syvonix.lib.applet.interfaces.api

/**
 * A module of game APIs: the events it answers, a handler for each, and the activity's life.
 */
interface IApi {

    /** The events it answers: by default those it has handlers for. */
    fun apis(): Array<String> = handlers().keys.toTypedArray()

    fun handlers(): Map<String, IApiHandler>

    fun onCreate() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }
}
