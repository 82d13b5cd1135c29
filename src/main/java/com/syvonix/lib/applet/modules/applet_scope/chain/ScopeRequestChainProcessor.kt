package com.syvonix.lib.applet.modules.applet_scope.chain

import com.syvonix.lib.applet.modules.applet_scope.chain.node.AbsScopeChainNode

/**
 * Links the nodes in the order added and runs the request through the first.
 */
internal class ScopeRequestChainProcessor {

    private var head: AbsScopeChainNode? = null

    fun addNode(node: AbsScopeChainNode) {
        val first = head
        if (first == null) {
            head = node
        } else {
            first.setNextNode(node)
        }
    }

    fun start(param: ScopeRequestChainParam) {
        head?.process(param)
    }
}
