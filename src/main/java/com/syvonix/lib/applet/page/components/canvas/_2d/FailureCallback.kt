/*
 * Prints an error's stack trace, then forwards the same error to the wrapped handler.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

internal class FailureCallback(
    private val onFail: (Throwable) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        onFail.invoke(error)
    }
}
