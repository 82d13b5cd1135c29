/*
 * Handles denied runtime permissions for a scoped request by marking the request's first scope as
 * refused in the scope manager, then failing the callback.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

internal class AuthScopeDeniedCallback(
    private val manager: AppletScopeManager,
    private val request: ScopeRequest,
    private val callback: ICallback?,
    private val name: String
) : (Array<String>) -> Unit {
    override fun invoke(deniedPermissions: Array<String>) {
        // first() throws on an empty scope list, so the request must hold at least one scope.
        manager.authResultCallback(request.requestScopeList.first().scope, false)
        callback?.onFail(apiFail(name, "camera unauthorized, auth deny"))
    }
}
