/*
 * Handles the case where the applet disallows a permission for a scoped request by marking the
 * request's first scope refused, then reporting disableAuthorized under the API name.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

internal class ScopeDisabledCallback(
    private val manager: AppletScopeManager,
    private val request: ScopeRequest,
    private val callback: ICallback?,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        // Only the first scope is recorded, and first() throws if the request's scope list is
        // empty.
        manager.authResultCallback(request.requestScopeList.first().scope, false)
        callback?.disableAuthorized(name)
    }
}
