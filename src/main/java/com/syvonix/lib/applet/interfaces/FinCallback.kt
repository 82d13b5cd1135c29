package com.syvonix.lib.applet.interfaces

/**
 * The outcome of a longer runtime job (download, unzip, upload...): progress, then success with its
 * result or an error with its code.
 */
interface FinCallback<T> {

    fun onSuccess(result: T?)

    fun onError(code: Int, error: String?)

    fun onProgress(current: Int, message: String?)
}
