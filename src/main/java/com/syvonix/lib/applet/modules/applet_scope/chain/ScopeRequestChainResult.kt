package com.syvonix.lib.applet.modules.applet_scope.chain

class ScopeRequestChainResult {
    var allow: Boolean = true
}
