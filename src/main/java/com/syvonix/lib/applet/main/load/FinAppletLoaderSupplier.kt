/*
 * Acts as a zero-argument function that builds a new LoaderComponent each time it is invoked.
 */
package com.syvonix.lib.applet.main.load

import com.syvonix.lib.applet.main.component.LoaderComponent
import kotlin.jvm.functions.Function0

internal object FinAppletLoaderSupplier : Function0<LoaderComponent> {
    override fun invoke(): LoaderComponent {
        return LoaderComponent()
    }
}
