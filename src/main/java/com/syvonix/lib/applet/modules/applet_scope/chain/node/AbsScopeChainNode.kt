/*
 * Defines the base of a singly linked chain of permission-request nodes. Each node's process
 * either finishes the request or hands the same shared param to the next node, and setNextNode
 * appends new nodes at the tail.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

/**
 * @Description :  自定义权限弹窗链式请求回调
 */
internal abstract class AbsScopeChainNode {

    /**
     * 下一个节点
     */
    var nextNode: AbsScopeChainNode? = null
        private set

    /**
     * 子类节点执行请求
     */
    abstract fun process(param: ScopeRequestChainParam)

    /**
     * Only the last node reports the result to the callback. Any other node ignores the result and
     * lets the next node process the same param again.
     */
    fun callbackOrNext(param: ScopeRequestChainParam, result: ScopeRequestChainResult) {
        if (nextNode == null) {
            param.chainCallback?.onRequestDone(result)
        } else {
            nextNode?.process(param)
        }
    }

    /**
     * Recurses to the tail, so calling it on the head with A and then B gives head, A, B.
     */
    internal fun setNextNode(nextNode: AbsScopeChainNode) {
        val myNext = this.nextNode
        if (myNext == null) {
            this.nextNode = nextNode
        } else {
            myNext.setNextNode(nextNode)
        }
    }
}
