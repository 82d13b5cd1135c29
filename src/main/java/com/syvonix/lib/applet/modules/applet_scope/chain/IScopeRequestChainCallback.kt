package com.syvonix.lib.applet.modules.applet_scope.chain

/**
 * The end of a scope request chain: implementers take either the whole result or only its allow
 * flag.
 */
interface IScopeRequestChainCallback {

    fun onRequestDone(result: ScopeRequestChainResult) {
        onResult(result.allow)
    }

    fun onResult(isAllow: Boolean) {
    }
}
