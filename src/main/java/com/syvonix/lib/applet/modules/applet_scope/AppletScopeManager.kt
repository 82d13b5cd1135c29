/*
 * Keeps each applet's scope grants for the current user as one JSON list in SharedPreferences, and
 * broadcasts every change so listeners for the same appId can react. Construction first moves any
 * grants stored under the older preference name. Reads return the list sorted, and can merge the
 * location entries into one. Writes replace or remove a single entry by scope and rewrite the
 * whole list. Scope requests run through a four-node chain that is handed this manager, while
 * optional handlers built by reflection from config class names are consulted before requests and
 * told of results.
 */
package com.syvonix.lib.applet.modules.applet_scope

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.chain.IScopeRequestChainCallback
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainParam
import com.syvonix.lib.applet.modules.applet_scope.chain.ScopeRequestChainProcessor
import com.syvonix.lib.applet.modules.applet_scope.chain.node.PrivacyRequestScopeStatus
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeAuthStrategyChainNode
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeCheckAutoAuthorizeChainNode
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeFilterChainNode
import com.syvonix.lib.applet.modules.applet_scope.chain.node.ScopeRequestChainNode
import com.syvonix.lib.applet.modules.auth.constant.AuthEnum
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.PrivacySetting
import com.syvonix.lib.applet.sdk.api.IAuthRequestHandler
import com.syvonix.lib.applet.sdk.api.IAuthResultHandler
import com.syvonix.lib.applet.utils.MainHandler
import com.google.gson.reflect.TypeToken

class AppletScopeManager(private val context: Context, private val appId: String) {

    /**
     * Lazy, so the receiver exists only once registerScopeChange needs it. It reacts only to the
     * action suffixed with this appId, so managers for other applets ignore it. The "scope" extra
     * is force-unwrapped: a broadcast with this action but no extra throws inside onReceive.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == ACTION_APPLET_SCOPE_CHANGE + appId) {
                    val bean = intent.getParcelableExtra<AppletScopeBean>("scope")!!
                    scopeListener?.onScopeChanged(bean)
                }
            }
        }
    }
    /**
     * Set by registerScopeChange and cleared by unregisterScopeChange; its being non-null is also
     * how unregisterScopeChange knows the receiver is registered.
     */
    private var scopeListener: AppletScopeListener? = null
    /**
     * Built from the configured class name through its no-arg constructor. Any exception (missing
     * or null name, no usable constructor, wrong type) leaves it null, and preRequestAuth then
     * allows every request.
     */
    private val iAuthRequestHandler by lazy {
        try {
            Class.forName(FinAppEnv.finAppConfig.authRequestHandlerClass).newInstance() as IAuthRequestHandler
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Same reflective construction; when it is null, authResultCallback reports nothing.
     */
    private val iAuthResultHandler by lazy {
        try {
            Class.forName(FinAppEnv.finAppConfig.authResultHandlerClass).newInstance() as IAuthResultHandler
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Migrates the stored list from the old preference name to the new one. A non-empty value is
     * copied and the key is then removed from the old file, so later constructions skip this
     * block. A null or empty value is dropped, not copied.
     */
    init {
        val oldPreference = context.getSharedPreferences(getPreferenceNameOld(), Context.MODE_MULTI_PROCESS)
        if (oldPreference.contains(KEY_APPLET_SCOPE)) {
            oldPreference.getString(KEY_APPLET_SCOPE, null)?.takeIf { it.isNotEmpty() }?.let {
                val preference = context.getSharedPreferences(getPreferenceName(), Context.MODE_MULTI_PROCESS)
                preference.edit().putString(KEY_APPLET_SCOPE, it).apply()
            }
            oldPreference.edit().remove(KEY_APPLET_SCOPE).apply()
        }
    }

    /**
     * The new name is the old one plus "_scope"; for example, appId "a1" and userId "u9" give
     * "a1u9_scope".
     */
    private fun getPreferenceName(): String {
        return getPreferenceNameOld() + "_scope"
    }

    /**
     * userId comes from the applet-process config inside the applet process and from the client
     * config elsewhere. A null userId becomes empty, so the name is just the appId. Formatting
     * with "%s" returns the string unchanged.
     */
    private fun getPreferenceNameOld(): String {
        return String.format("%s", appId + (if (FinAppEnv.isAppletProcess()) {
            FinAppEnv.finAppConfig.userId
        } else {
            FinAppClient.finAppConfig?.userId
        }).orEmpty())
    }

    /**
     * Each requested auth is reported as its own result with the same allow flag.
     */
    fun authResultCallback(isAllow: Boolean, vararg requestAuths: String) {
        if (requestAuths.isEmpty()) {
            return
        }
        requestAuths.forEach { authResultCallback(it, isAllow) }
    }

    /**
     * Reports only when the current context's app is this manager's appId. With no app info it
     * returns without logging; on a mismatch it logs and returns.
     */
    fun authResultCallback(requestAuth: String, isAllow: Boolean) {
        val appInfo = FinAppEnv.getFinContext()?.finAppInfo ?: return
        if (appInfo.appId != appId) {
            FLog.i(TAG, "appInfo is null or appId not match")
            return
        }
        val authEnum = AuthEnum.getAuthEnumFromValue(requestAuth)
        iAuthResultHandler?.onAuthResult(context, appInfo, authEnum, isAllow)
    }

    /**
     * Rewrites the list even when no entry matched. It broadcasts only when an entry was removed,
     * and the extra is the stored bean, not the argument.
     */
    fun deleteAppletScope(scopeBean: AppletScopeBean) {
        val list = getAppletScopeList(false).toMutableList()
        val item = list.firstOrNull { it.scope == scopeBean.scope }
        item?.let { list.remove(it) }
        context.getSharedPreferences(getPreferenceName(), Context.MODE_MULTI_PROCESS).edit {
            putString(KEY_APPLET_SCOPE, gSon.toJson(list))
        }
        if (item != null) {
            val intent = Intent(ACTION_APPLET_SCOPE_CHANGE + appId)
            intent.putExtra("scope", item)
            context.sendBroadcast(intent, context.broadcastPermission())
        }
    }

    /**
     * Returns the stored list sorted by each scope's display name. An empty preference, unreadable
     * JSON or any other exception gives an empty list.
     */
    fun getAppletScopeList(visible: Boolean): List<AppletScopeBean> {
        val text = context.getSharedPreferences(getPreferenceName(), Context.MODE_MULTI_PROCESS)
                .getString(KEY_APPLET_SCOPE, "")
        if (text.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            val type = object : TypeToken<List<AppletScopeBean>>() {}.type
            val list =
                (gSon.fromJson(text, type) as List<AppletScopeBean>).sortedWith(
                    compareBy {
                        it.getScopeName(context)
                    }
                ).toMutableList()
            // With visible set, the foreground and background location entries become one combined
            // entry, whose status comes from both. Where several beans match, the last one seen of
            // each kind is the one used.
            if (visible) {
                var locationBean: AppletScopeBean? = null
                var backgroundLocationBean: AppletScopeBean? = null
                list.forEach { bean ->
                    if (bean.isLocationScope) {
                        locationBean = bean
                    } else if (bean.isLocationBackgroundScope) {
                        backgroundLocationBean = bean
                    }
                }
                if (locationBean != null || backgroundLocationBean != null) {
                    // index ends as the position of the last removed bean, measured after the
                    // earlier removal. Example: [A, location, B, background] loses location at 1,
                    // giving [A, B, background]. Background is then found at 2 and removed, giving
                    // [A, B]. The combined bean goes in at 2, giving [A, B, combined].
                    var index = 0
                    locationBean?.let {
                        index = list.indexOf(it)
                        list.remove(it)
                    }
                    backgroundLocationBean?.let {
                        index = list.indexOf(it)
                        list.remove(it)
                    }
                    // If no bean is known for this scope, the thrown exception lands in the catch
                    // and the whole read returns an empty list.
                    val bean = AppletScopeBean.getBean("scope.userLocationBackground")
                        ?: throw NullPointerException()
                    bean.status =
                        AppletScopeBean.combineLocationScopeStatus(locationBean, backgroundLocationBean)
                    list.add(index, bean)
                }
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList<AppletScopeBean>()
        }
    }

    /**
     * Collects the permission ids that the privacy setting marks as always-request or
     * request-once. It keeps each requested scope whose mapped permission id is in a set, so one
     * scope can land in both lists. A null setting leaves both lists empty. Note the constructor
     * takes the request-once list first.
     */
    fun getPrivacyRequestScopeStatus(
        scopeRequest: ScopeRequest,
        privacySetting: PrivacySetting?
    ): PrivacyRequestScopeStatus {
        val alwaysRequestScopes = mutableListOf<String>()
        val requestOnceScopes = mutableListOf<String>()
        privacySetting?.privacyPermission?.forEach {
            if (it.alwaysRequest()) {
                alwaysRequestScopes.add(it.permissionId)
            }
            if (it.requestOnce()) {
                requestOnceScopes.add(it.permissionId)
            }
        }
        val alwaysRequestScopeList = mutableListOf<String>()
        val requestOnceScopeList = mutableListOf<String>()
        scopeRequest.requestScopeList.forEach {
            if (alwaysRequestScopes.contains(AppletScopeBean.scopeToPermissionId(it.scope))) {
                alwaysRequestScopeList.add(it.scope)
            }
            if (requestOnceScopes.contains(AppletScopeBean.scopeToPermissionId(it.scope))) {
                requestOnceScopeList.add(it.scope)
            }
        }
        FLog.d(TAG, "alwaysRequestScopes: $alwaysRequestScopes")
        FLog.d(TAG, "requestOnceScopes: $requestOnceScopes")
        return PrivacyRequestScopeStatus(requestOnceScopeList, alwaysRequestScopeList)
    }

    /**
     * false when no stored entry has this scope.
     */
    fun isAllowed(bean: AppletScopeBean): Boolean {
        return getAppletScopeList(false)
                .firstOrNull { it.scope == bean.scope }?.isAllow ?: false
    }

    /**
     * Only checks that the scope is known; it does not look at stored grants.
     */
    fun isScopeValid(scope: String): AppletScopeBean? {
        return AppletScopeBean.getBean(scope)
    }

    /**
     * With no handler, the callback gets true at once. Otherwise every auth is passed to the
     * handler, and the callback fires once with the AND of all answers when the count of answers
     * reaches the count of requests. With an empty array nothing is asked and the callback is
     * never called. An app mismatch answers false.
     */
    fun preRequestAuth(requestAuths: Array<String>, callback: (Boolean) -> Unit) {
        val requestHandler = iAuthRequestHandler
        if (requestHandler != null) {
            val appInfo = FinAppEnv.getFinContext()?.finAppInfo
            if (appInfo == null || appInfo.appId != appId) {
                FLog.i(TAG, "appInfo is null or appId not match")
                callback(false)
                return
            }
            var callbackCount = 0
            var preAllow = true
            requestAuths.forEach {
                requestHandler.onAuthRequest(context, appInfo, AuthEnum.getAuthEnumFromValue(it), object : IAuthRequestHandler.IAuthRequestCallback {
                    override fun allowAuthRequest(allow: Boolean) {
                        // Posting to the main handler puts the counter and flag updates on one
                        // thread, even when the handler answers from other threads.
                        MainHandler.getHandler().post {
                            callbackCount++
                            preAllow = preAllow && allow
                            // Report the combined result once every request has answered
                            if (callbackCount == requestAuths.size) {
                                callback(preAllow)
                            }
                        }
                    }
                })
            }
        } else {
            callback(true)
        }

    }

    /**
     * Uses the same broadcast permission that update and delete send with, so those broadcasts
     * reach this receiver.
     */
    fun registerScopeChange(listener: AppletScopeListener) {
        val filter = IntentFilter(ACTION_APPLET_SCOPE_CHANGE + appId)
        context.registerReceiverCompat(receiver, filter, context.broadcastPermission(), null)
        scopeListener = listener
    }

    /**
     * Runs the request with the host's activity, app info and config.
     */
    fun requestScope(
        host: Host,
        scopeRequest: ScopeRequest,
        requestCallback: (Boolean) -> Unit
    ) {
        requestScope(
            host.activity,
            host.finAppInfo,
            host.finAppConfig,
            scopeRequest,
            requestCallback
        )
    }

    /**
     * Guarded by the listener so the receiver is unregistered only after a registration; Android
     * throws when unregistering a receiver that is not registered.
     */
    fun unregisterScopeChange() {
        if (scopeListener != null) {
            context.unregisterReceiver(receiver)
            scopeListener = null
        }
    }

    /**
     * Replaces any entry with the same scope, or appends one. Order is not kept here because reads
     * sort. It always broadcasts the new bean, even if it equals the stored one.
     */
    fun updateAppletScope(newBean: AppletScopeBean) {
        val list = getAppletScopeList(false).toMutableList()
        val item = list.firstOrNull { it.scope == newBean.scope }
        item?.let { list.remove(it) }
        list.add(newBean)
        context.getSharedPreferences(getPreferenceName(), Context.MODE_MULTI_PROCESS)
            .edit {
                putString(KEY_APPLET_SCOPE, gSon.toJson(list))
            }
        val intent = Intent(ACTION_APPLET_SCOPE_CHANGE + appId)
        intent.putExtra("scope", newBean)
        context.sendBroadcast(intent, context.broadcastPermission())
    }

    /**
     * The public path always turns pre-request on.
     */
    fun requestScope(
        activity: FragmentActivity,
        finAppInfo: FinAppInfo,
        finAppConfig: FinAppConfig,
        scopeRequest: ScopeRequest,
        requestCallback: (Boolean) -> Unit
    ) {
        requestScope(activity, finAppInfo, finAppConfig, scopeRequest, true, requestCallback)
    }

    private fun requestScope(
        activity: FragmentActivity,
        appInfo: FinAppInfo,
        finAppConfig: FinAppConfig,
        scopeRequest: ScopeRequest,
        enablePreRequest: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Adapts the lambda to the chain's callback interface.
        val chainCallback = object : IScopeRequestChainCallback {
            override fun onResult(isAllow: Boolean) {
                callback(isAllow)
            }
        }
        requestScope(activity, appInfo, finAppConfig, scopeRequest, enablePreRequest, chainCallback)
    }

    private fun requestScope(
        activity: FragmentActivity,
        appInfo: FinAppInfo,
        finAppConfig: FinAppConfig,
        scopeRequest: ScopeRequest,
        enablePreRequest: Boolean,
        callback: IScopeRequestChainCallback
    ) {
        // Nodes are added in this order: auth strategy, filter, auto-authorize check, then
        // request. The param carries this manager so nodes can read and update grants, and only
        // the last node gets the pre-request flag.
        val processor = ScopeRequestChainProcessor()
        val param = ScopeRequestChainParam(activity, appInfo, finAppConfig, this, scopeRequest)
        param.chainCallback = callback
        processor.addNode(ScopeAuthStrategyChainNode())
        processor.addNode(ScopeFilterChainNode())
        processor.addNode(ScopeCheckAutoAuthorizeChainNode())
        processor.addNode(ScopeRequestChainNode().also { it.enablePreRequest = enablePreRequest })
        processor.start(param)
    }

    fun interface AppletScopeListener {

        fun onScopeChanged(bean: AppletScopeBean)
    }

    companion object {
        private const val TAG = "AppletScopeManager"
        private const val KEY_APPLET_SCOPE = "applet_scope"
        private const val ACTION_APPLET_SCOPE_CHANGE = "ACTION_APPLET_SCOPE_CHANGE"
    }
}
