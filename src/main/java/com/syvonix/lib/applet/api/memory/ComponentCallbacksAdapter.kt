/*
 * Gives empty configuration and low-memory handlers, so subclasses implement only onTrimMemory.
 */
package com.syvonix.lib.applet.api.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration

internal abstract class ComponentCallbacksAdapter: ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }
}
