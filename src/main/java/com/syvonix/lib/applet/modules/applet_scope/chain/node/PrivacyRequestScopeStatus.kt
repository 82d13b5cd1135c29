package com.syvonix.lib.applet.modules.applet_scope.chain.node

/**
 * 单次请求和每次都请求的权限名称
 */
data class PrivacyRequestScopeStatus(
    val requestOnceScopeNames: List<String>,
    val alwaysRequestScopeNames: List<String>
)
