/*
 * Adapts a scope request chain's completion into a plain callback, passing on only the result's
 * allow flag and dropping everything else.
 */
package com.syvonix.lib.applet.modules.applet_scope

import com.syvonix.lib.applet.modules.applet_scope.chain.IScopeRequestChainCallback
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

class AppletScopeManagerChainCallback(private val requestCallback: (allow: Boolean) -> Unit) :
    IScopeRequestChainCallback {
    override fun onRequestDone(result: ScopeRequestChainResult) {
        requestCallback(result.allow)
    }
}
