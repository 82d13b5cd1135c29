/*
 * Turns the case where the applet disallows a permission into the callback's disableAuthorized
 * report for the given API name.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.interfaces.ICallback

internal class AuthDisabledCallback(
    private val callback: ICallback?,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        callback?.disableAuthorized(name)
    }
}
