package com.syvonix.lib.applet.interfaces

/**
 * The answer of an asynchronous runtime call: its result, or an error code with its message, and
 * progress on the way.
 */
interface FinCallback<T> {

    fun onSuccess(result: T)

    fun onError(code: Int, error: String?)

    fun onProgress(status: Int, info: String?)
}
