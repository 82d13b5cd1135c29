/*
 * Turns a permission-denied result into the callback's unauthorized report, passing the API name
 * and every denied permission.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback

internal class AuthDeniedCallback(
    private val callback: ICallback?,
    private val name: String
) : (Array<String>) -> Unit {
    override fun invoke(deniedPermissions: Array<String>) {
        callback?.unauthorized(name, *deniedPermissions)
    }
}
