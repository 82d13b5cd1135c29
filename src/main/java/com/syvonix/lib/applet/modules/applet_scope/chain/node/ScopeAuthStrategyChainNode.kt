/*
 * Prunes requested scopes by their privacy-setting text when isForbiddenStrategy holds. process
 * loads the stored PrivacySetting for the applet's appId, and getNotForbiddenScope marks every
 * scope without a display description as DISALLOW, changing the shared request beans in place. If
 * no scope is left, the callback receives a denial and the chain stops. Otherwise, or when the
 * strategy check is false, the same param moves on with those statuses still set.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import android.app.Application
import android.content.Context

import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult
import com.syvonix.lib.applet.rest.model.PrivacySetting

/**
 * 当 FinAppConfig 中 authDescStrategy 为 2 且不是离线小程序时
 * 读取 PrivacySetting，如果不存在或者获取不到对应的文案
 * 则转换 ScopeRequest 中对应的 scope 为 disallow
 * 若所有 scope 都被禁止，则直接回调不授权
 */
internal class ScopeAuthStrategyChainNode : AbsScopeChainNode() {

    companion object {
        private const val TAG = "ScopeAuthStrategyChainNode"

        /**
         * 获取没禁止权限的 scope
         */
        fun getNotForbiddenScope(
            context: Context,
            scopeRequest: ScopeRequest,
            setting: PrivacySetting?
        ): ArrayList<AppletScopeBean> {
            val requestScopeList = scopeRequest.requestScopeList
            // With no stored setting, every requested scope becomes DISALLOW and an empty list
            // comes back, which process treats as deny-all.
            if (setting == null) {
                requestScopeList.forEach { it.status = AppletScopeBean.Status.DISALLOW }
                return arrayListOf()
            }
            requestScopeList.forEach {
                val id = AppletScopeBean.scopeToPermissionId(it.scope)
                val desc = setting.getPrivacyPermissionShowDesc(context, id)
                // Both a null and an empty description disallow the scope. A scope that was
                // DISALLOW before is never reset.
                if (desc.isNullOrEmpty()) {
                    it.status = AppletScopeBean.Status.DISALLOW
                }
            }
            // Returns a filtered copy and leaves the request list unchanged. For example, three
            // scopes with one missing its description give a two-element result, while the request
            // still holds all three.
            return ArrayList(requestScopeList.filterNot { it.status == AppletScopeBean.Status.DISALLOW })
        }

        /**
         * Only strategy value 2 on a non-offline applet returns true. For example, (2, true) and
         * (1, false) both give false.
         */
        fun isForbiddenStrategy(authDescStrategy: Int, isOfflineApplet: Boolean): Boolean {
            return authDescStrategy == 2 && !isOfflineApplet
        }
    }

    private fun disAllowAll(param: ScopeRequestChainParam) {
        val authResult = ScopeRequestChainResult()
        authResult.allow = false
        param.chainCallback?.onRequestDone(authResult)
    }

    override fun process(param: ScopeRequestChainParam) {
        if (!isForbiddenStrategy(
                param.finAppConfig.authDescStrategy,
                param.finAppInfo.isOfflineApplet
            )
        ) {
            // Passes on without reading the setting or touching any scope status.
            nextNode?.process(param)
            return
        }
        // The cast requires the activity's application context to be an Application.
        val context = param.activity.applicationContext as Application
        val setting: PrivacySetting? = StoreManager.getInstance(context)
            .getPrivacySettingStore().get(param.finAppInfo.appId)
        val notForbiddenScope = getNotForbiddenScope(param.activity, param.scopeRequest, setting)
        // An empty list means every requested scope is disallowed, so the chain ends here with
        // allow false.
        if (notForbiddenScope.isEmpty()) {
            disAllowAll(param)
            return
        }
        nextNode?.process(param)
    }
}
