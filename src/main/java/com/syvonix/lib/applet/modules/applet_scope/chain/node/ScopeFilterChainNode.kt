/*
 * Removes requested scopes that already have a recorded outcome, so only undecided ones reach
 * later nodes. process gets the always-request and request-once name lists, checks each requested
 * scope against the stored applet scope list, merges each reused decision into param.allow, and
 * drops that scope. If nothing is left, the accumulated allow is reported and the chain ends.
 * Otherwise the shared request list is replaced with the remaining scopes and passed on.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import android.app.Application

import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult
import com.syvonix.lib.applet.rest.model.PrivacySetting

/**
 * 过滤已授权和拒绝 scope 如果经过过滤后 ScopeRequest 中没有权限请求则直接回调权限结果
 */
internal class ScopeFilterChainNode : AbsScopeChainNode() {

    companion object {
        private const val TAG = "ScopeFilterChainNode"

        /**
         * 获取到当前持久化权限未请求或请求单次授权的权限
         */
        private fun getPrivacyRequestScopeStatus(param: ScopeRequestChainParam): PrivacyRequestScopeStatus {
            val context = param.activity.applicationContext as Application
            val setting: PrivacySetting? = StoreManager.getInstance(context)
                .getPrivacySettingStore().get(param.finAppInfo.appId)
            return param.scopeManager.getPrivacyRequestScopeStatus(param.scopeRequest, setting)
        }
    }

    override fun process(param: ScopeRequestChainParam) {
        val status = getPrivacyRequestScopeStatus(param)
        val alwaysRequestScopes = status.alwaysRequestScopeNames
        val singleRequestScopes = status.requestOnceScopeNames
        // An always-request call with no request-once scopes skips filtering entirely, so every
        // requested scope goes forward.
        if (param.scopeRequest.alwaysRequest && singleRequestScopes.isEmpty()) {
            nextNode?.process(param)
            return
        }
        val appletScopeList: List<AppletScopeBean> = param.scopeManager.getAppletScopeList(
            false
        )
        val combineLocationScopeStatus =
            AppletScopeBean.getCombineLocationScopeStatus(appletScopeList)
        // Edits a copy, so the real request list changes only after the loop.
        val scopeList: MutableList<AppletScopeBean> = param.scopeRequest.requestScopeList.toMutableList()
        val scopeListIt = scopeList.listIterator()
        while (scopeListIt.hasNext()) {
            val item = scopeListIt.next()
            val scope: AppletScopeBean? =
                appletScopeList.firstOrNull { it.scope == item.scope }
            if (scope != null) { // 旧配置数据存在当前需要请求的权限
                when {
                    // An always-request scope stays in the list even when a stored entry exists.
                    item.scope in alwaysRequestScopes -> continue
                    item.scope in singleRequestScopes -> {
                        // Reuses the stored decision. For example, allow true and a stored refusal
                        // give false, and the scope is not asked again.
                        param.allow = param.allow && scope.isAllow
                        scopeListIt.remove()
                    }
                    // A stored scope listed in defaultAlwaysRequestScopeNames but in neither list
                    // matches no branch and is kept.
                    item.scope !in ScopeRequest.defaultAlwaysRequestScopeNames -> {
                        param.allow = param.allow && scope.isAllow
                        scopeListIt.remove()
                    }
                }
            } else { // 旧配置数据不存在当前需要请求的权限
                // A location scope with no stored entry is dropped when the combined location
                // status is at least allow-when-using, unless it is always-request. param.allow is
                // left unchanged in that case.
                if (item.isLocationScope && combineLocationScopeStatus.isAtLeastAllowWhenUsing && item.scope !in alwaysRequestScopes) {
                    scopeListIt.remove()
                }
            }
        }
        if (scopeList.isEmpty()) {
            val result = ScopeRequestChainResult()
            result.allow = param.allow
            param.chainCallback?.onRequestDone(result)
            return
        }
        // Clearing and refilling changes the shared list in place, so later nodes see only the
        // remaining scopes.
        param.scopeRequest.requestScopeList.clear()
        param.scopeRequest.requestScopeList.addAll(scopeList)
        nextNode?.process(param)
    }
}
