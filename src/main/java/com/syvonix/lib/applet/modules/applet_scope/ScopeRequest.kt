package com.syvonix.lib.applet.modules.applet_scope

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

/**
 * The scopes one API call needs. An always-request call asks again even where a decision is
 * stored.
 */
class ScopeRequest {

    val requestScopeList: MutableList<AppletScopeBean> = mutableListOf()

    var alwaysRequest: Boolean = false

    fun addScope(scope: AppletScopeBean) {
        requestScopeList.add(scope)
    }

    /** Unknown scope names are left out. */
    fun addScope(scope: String) {
        AppletScopeBean.getBean(scope)?.let { addScope(it) }
    }

    companion object {
        /** Scopes asked for on every call unless the store's settings say otherwise. */
        val defaultAlwaysRequestScopeNames = listOf("scope.userInfo")
    }
}
