/*
 * Factory that returns a new ApiEventDispatcher on every call, so callers never share one.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.main.event.ApiEventDispatcher

internal object EventDispatcherFactory : () -> ApiEventDispatcher {
    override fun invoke() = ApiEventDispatcher()
}
