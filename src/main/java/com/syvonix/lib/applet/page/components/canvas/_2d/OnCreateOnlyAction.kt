/*
 * Step action that runs a lambda in onCreate and leaves every other callback to
 * OnDrawActionAdapter.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionAdapter

internal class OnCreateOnlyAction(
    private val onCreate: (MyPaint) -> Unit
) : OnDrawActionAdapter() {
    override fun onCreate(paint: MyPaint) {
        onCreate.invoke(paint)
    }
}
