package com.syvonix.lib.applet.modules.applet_scope.chain

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest

/**
 * What every node of one scope request works on; allow gathers the stored decisions the nodes
 * reuse.
 */
class ScopeRequestChainParam(
    val activity: FragmentActivity,
    val finAppInfo: FinAppInfo,
    val finAppConfig: FinAppConfig,
    val scopeManager: AppletScopeManager,
    val scopeRequest: ScopeRequest
) {
    var allow: Boolean = true
    var chainCallback: IScopeRequestChainCallback? = null
}
