/*
 * Function wrapper that passes a produced file unchanged to the given handler.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import java.io.File

internal class SuccessCallback(
    private val onSuccess: (File) -> Unit,
) : (File) -> Unit {
    override fun invoke(file: File) {
        onSuccess.invoke(file)
    }
}
