/*
 * When the global config turns on applet auto-authorization, marks each requested scope ALLOW and
 * saves it through the scope manager, then ends the chain by reporting to the callback. Without
 * that flag, it defers to the next node and changes nothing.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

/**
 * 开发者设置了自动授权时，直接授予所有请求的权限
 */
internal class ScopeCheckAutoAuthorizeChainNode : AbsScopeChainNode() {
    override fun process(param: ScopeRequestChainParam) {
        if (!FinAppEnv.finAppConfig.isAppletAutoAuthorize) {
            nextNode?.process(param)
            return
        }
        param.scopeRequest.requestScopeList.forEach {
            it.status = AppletScopeBean.Status.ALLOW
            param.scopeManager.updateAppletScope(it)
        }
        val result = ScopeRequestChainResult()
        // Reports the param.allow collected by earlier nodes, not a fixed true.
        result.allow = param.allow
        param.chainCallback?.onRequestDone(result)

    }
}
