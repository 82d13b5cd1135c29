package com.syvonix.lib.applet.main.host

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.webkit.ValueCallback
import androidx.annotation.Keep
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.ipc.IFinAppAidlServer
import com.syvonix.lib.applet.lifecycle.LifecycleFragment
import com.syvonix.lib.applet.lifecycle.LifecycleRegistry
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletLoadingPage
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage

/**
 * The host of one running applet inside FinAppHomeActivity: the applet's info, the host app's
 * settings, the applet's config once it is read, and the bridge to the applet's service script.
 * AppHost is the host the activity creates.
 */
abstract class Host(
    activity: FinAppHomeActivity,
    finAppInfo: FinAppInfo,
    private val componentMode: Boolean,
    private val debugMode: Boolean,
    private val pagePaths: List<String>?,
    private val error: Error?
) {

    /** A view that belongs to a host, so that views below it find the host (findHostFromParent). */
    interface HostOwner {
        val host: Host?
    }

    /** Hears the applet's config once the host has read it. */
    interface AppConfigCallback {
        fun onAppConfig(appConfig: AppConfig)
    }

    @get:Keep
    open val activity: FinAppHomeActivity = activity

    @Volatile
    @get:Keep
    var finAppInfo: FinAppInfo = finAppInfo
        protected set

    @get:Keep
    val appId: String
        get() = finAppInfo.appId

    /** The host app's settings the applet was started with. */
    @get:Keep
    val finAppConfig: FinAppConfig
        get() = FinAppEnv.finAppConfig

    /** The store the applet comes from. */
    val finStoreConfig: FinStoreConfig
        get() = finAppInfo.finStoreConfig ?: FinStoreConfig()

    private val appConfigCallbacks = ArrayList<AppConfigCallback>()

    /** The applet's config; read before it is set it throws. */
    @get:Keep
    lateinit var appConfig: AppConfig
        private set

    /** Shared with the other hosts of the activity through one headless fragment. */
    @get:Keep
    val lifecycleRegistry: LifecycleRegistry by lazy {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(LIFECYCLE_FRAGMENT_TAG) as? LifecycleFragment
                ?: LifecycleFragment().also {
                    fragmentManager.beginTransaction().add(it, LIFECYCLE_FRAGMENT_TAG).commitNowAllowingStateLoss()
                }
        fragment.lifecycleRegistry
    }

    /**
     * The page shown over the applet while it loads (the host app's loadingLayoutCls, else the
     * runtime's own); the launch states drive it.
     */
    val loadingPage: IFinAppletLoadingPage by lazy {
        val cls = finAppConfig.uiConfig.loadingLayoutCls
        if (cls.isNullOrEmpty()) {
            FinAppletLoadingPage(activity)
        } else {
            Class.forName(cls).getConstructor(Context::class.java).newInstance(activity) as IFinAppletLoadingPage
        }
    }

    /** What covers the applet until its first page is ready: the loading page. */
    val overlayView: View
        get() = loadingPage

    /** The activity's root (fin_applet_activity_home): the applet's container and the overlay. */
    fun rootView(): ViewGroup = activity.requireViewById(R.id.fin_applet_root)

    /** Where the applet is laid out; the adaptive homes size and place it. */
    val appletContainer: ViewGroup
        get() = activity.requireViewById(R.id.fin_applet_container)

    /** Where the applet's pages go. */
    fun contentLayout(): FrameLayout = activity.requireViewById(R.id.fin_applet_content)

    fun isComponentHost(): Boolean = componentMode

    fun isDebugMode(): Boolean = debugMode

    protected fun getError(): Error? = error

    protected fun getPagePaths(): List<String>? = pagePaths

    /**
     * Sets the applet's config and hands it to whoever asked for it (requestAppConfig) before.
     */
    protected fun onAppConfigLoaded(appConfig: AppConfig) {
        this.appConfig = appConfig
        val callbacks = ArrayList(appConfigCallbacks)
        appConfigCallbacks.clear()
        callbacks.forEach { it.onAppConfig(appConfig) }
    }

    /** Answers at once when the config is read, else once it is. */
    fun requestAppConfig(callback: AppConfigCallback) {
        if (::appConfig.isInitialized) {
            callback.onAppConfig(appConfig)
        } else {
            appConfigCallbacks.add(callback)
        }
    }

    /** Something of the running applet's state changed (launch times, background tasks). */
    open fun notifyStateChanged() {
    }

    /** The applet this host runs now. */
    fun getCurrentAppInfo(): FinAppInfo = finAppInfo

    /** Takes the domains' certificates the applet's requests are checked against. */
    open fun updateDomainCrts(appId: String, domainCrts: List<DomainCrt>) {
    }

    /** Runs the applet whose info and package the launch has made ready. */
    abstract fun launchApplet(finAppInfo: FinAppInfo)

    open fun start() {
        lifecycleRegistry
    }

    open fun onResume() {
    }

    open fun onDestroy() {
    }

    /** Closes the applet: the task goes to the back, or a component host finishes. */
    abstract fun setAppletClosed(removeImmediately: Boolean = false)

    abstract fun moveTaskToFront()

    abstract fun restartApplet(newSessionId: String?, pagePath: String?, query: String?)

    /** A picture of the applet's screen; null where there is none. */
    open fun capturePicture(isBlur: Boolean, onGet: (Bitmap?) -> Unit) {
        onGet(null)
    }

    /**
     * Runs api on the app's side (FinAppAIDLService, IFinAppAidlServer) once the host is
     * connected to it; calls made before wait for the connection.
     */
    abstract fun invokeAidlServerApi(apiName: String, api: IFinAppAidlServer.() -> Any?)

    /** Sends an event to the applet's service script; its answer comes back through callback. */
    @Keep
    abstract fun sendToServiceJSBridge(name: String, data: String, type: Int? = null, callback: ValueCallback<String>? = null)

    companion object {
        private const val LIFECYCLE_FRAGMENT_TAG = "lifecycle_host_fragment_tag"
    }
}
