/*
 * Shows one dialog per remaining requested scope, one after another. process builds a dialog
 * helper for each scope, gives every helper a callback sharing one iterator, and shows the first
 * dialog. Each allow moves the iterator on to the next dialog, while a disallow or a refused
 * pre-request ends with a denial. When enablePreRequest is true, preRequestAuth runs for a scope
 * before its dialog appears, and every final result goes through callbackOrNext.
 */
package com.syvonix.lib.applet.modules.applet_scope.chain.node

import com.syvonix.lib.applet.modules.applet_scope.AppletScopeDialogHelper
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainResult

/**
 * 请求权限弹窗 回调
 */
internal class ScopeRequestChainNode: AbsScopeChainNode() {

    companion object {
        private const val TAG = "ScopeRequestChainNode"
    }

    /**
     * When false, dialogs show directly without calling preRequestAuth first.
     */
    var enablePreRequest = true

    /**
     * AppletScopeDialogHelper 回调设置
     */
    private fun setScopeDialogCallback(
        param: ScopeRequestChainParam,
        dialogHelper: AppletScopeDialogHelper,
        dialogHelperIterator: Iterator<AppletScopeDialogHelper>
    ) {
        // All helpers share one iterator, so an allow from any dialog advances to the next unshown
        // helper.
        dialogHelper.requestCallback = object : AppletScopeDialogHelper.RequestCallback {
            override fun allow() {
                // An exhausted iterator means the last dialog was allowed. The node then reports
                // param.allow from earlier nodes, which is false if a stored scope was refused.
                if (!dialogHelperIterator.hasNext()) {
                    val authResult = ScopeRequestChainResult()
                    authResult.allow = param.allow
                    callbackOrNext(param, authResult)
                    return
                }
                val nextDialog = dialogHelperIterator.next()
                if (!enablePreRequest) {
                    nextDialog.show()
                    return
                }
                // 显示下一个弹窗前先预请求授权
                param.scopeManager.preRequestAuth(
                    arrayOf(
                        nextDialog.scopeString
                    )
                ) { allow ->
                    if (allow) {
                        nextDialog.show()
                    } else {
                        // A refused pre-request stops the sequence, and the remaining dialogs
                        // never show.
                        val authResult = ScopeRequestChainResult()
                        authResult.allow = false
                        callbackOrNext(param, authResult)
                    }
                }
            }

            // A single refusal denies the whole request, and no later dialog appears.
            override fun disallow() {
                val authResult = ScopeRequestChainResult()
                authResult.allow = false
                callbackOrNext(param, authResult)
            }
        }
    }

    override fun process(param: ScopeRequestChainParam) {
        val allDialogHelperList = mutableListOf<AppletScopeDialogHelper>()
        val dialogHelperList: List<AppletScopeDialogHelper> =
            param.scopeRequest.requestScopeList.map { scope ->
                AppletScopeDialogHelper(
                    param.activity,
                    param.finAppInfo,
                    param.finAppConfig,
                    param.scopeManager,
                    scope,
                    null
                )
            }
        allDialogHelperList.addAll(dialogHelperList)
        // The iterator is created before the first helper is taken below, so callbacks continue
        // from the second helper.
        val dialogHelperIt = allDialogHelperList.iterator()
        allDialogHelperList.forEach {
            setScopeDialogCallback(param, it, dialogHelperIt)
        }
        // Needs at least one requested scope, because next throws on an empty iterator.
        val firstDialogHelper = dialogHelperIt.next()
        if (!enablePreRequest) {
            firstDialogHelper.show()
        } else {
            param.scopeManager.preRequestAuth(
                arrayOf(
                    firstDialogHelper.scopeString
                )
            ){ allow ->
                if (allow) {
                    firstDialogHelper.show()
                } else {
                    val authResult = ScopeRequestChainResult()
                    authResult.allow = false
                    callbackOrNext(param, authResult)
                }

            }
        }
    }
}
