package com.syvonix.lib.applet.main.host

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.api.audio.CameraModule
import com.syvonix.lib.applet.api.audio.ChooseMediaApi
import com.syvonix.lib.applet.api.audio.InnerAudioModule
import com.syvonix.lib.applet.api.audio.LivePlayerModule
import com.syvonix.lib.applet.api.audio.LivePusherModule
import com.syvonix.lib.applet.api.audio.NativeViewModule
import com.syvonix.lib.applet.api.audio.VideoModule
import com.syvonix.lib.applet.api.canvas.CanvasModule
import com.syvonix.lib.applet.api.download.BackgroundFetchApi
import com.syvonix.lib.applet.api.download.DownloadFileApi
import com.syvonix.lib.applet.api.download.LocalIpApi
import com.syvonix.lib.applet.api.download.RequestApi
import com.syvonix.lib.applet.api.download.TaskAbortApi
import com.syvonix.lib.applet.api.download.UploadModule
import com.syvonix.lib.applet.api.memory.MemoryWarningModule
import com.syvonix.lib.applet.api.performance.PerformanceApi
import com.syvonix.lib.applet.api.share.ShareMenuApi
import com.syvonix.lib.applet.api.tcp.TcpSocketModule
import com.syvonix.lib.applet.api.worker.WorkerModule
import com.syvonix.lib.applet.visual.VisualEffectOnCaptureApi
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.download.AppSyncManager
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.ipc.FinAppProcess
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.main.FinContext
import com.syvonix.lib.applet.main.HostController
import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.main.event.ApiEventDispatcher
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.component.LoaderComponent
import com.syvonix.lib.applet.main.load.FinAppletLoaderSupplier
import com.syvonix.lib.applet.main.launch.state.DebugAppletStarter
import com.syvonix.lib.applet.main.launch.state.DefaultAppletStarter
import com.syvonix.lib.applet.main.launch.state.ErrorState
import com.syvonix.lib.applet.main.launch.state.ExperienceAppletStarter
import com.syvonix.lib.applet.main.launch.state.PreviewAppletStarter
import com.syvonix.lib.applet.main.launch.state.StartState
import com.syvonix.lib.applet.main.launch.state.TestAppletStarter
import com.syvonix.lib.applet.main.loader.AppletLoader
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletLoadingPage
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.common.getEventRecorder
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.keyboard.KeyboardHelper
import com.syvonix.lib.applet.page.view.console.VConsoleManager
import com.syvonix.lib.applet.pagecontainer.AppPageView
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.report.EventReporter
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.utils.keyboard.KeyboardHeightProvider
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.StorageUtil
import org.json.JSONObject
import java.io.File

/**
 * The host of one running applet inside FinAppHomeActivity. It launches the applet (the launch
 * states fetch its info, package and base library), unpacks it, reads its config, runs its
 * service script (AppService) and opens its pages (HostController) as the service asks; its
 * link to the app's side is HostBase's. AppHost is the host the activity creates.
 */
abstract class Host(
    activity: FinAppHomeActivity,
    finAppInfo: FinAppInfo,
    componentMode: Boolean,
    debugMode: Boolean,
    pagePaths: List<String>?,
    error: Error?
) : HostBase(activity, finAppInfo, componentMode, debugMode, pagePaths, error), FinAppletEventCallback,
    OnEventListener {

    /** A view that belongs to a host, so that views below it find the host (findHostFromParent). */
    interface HostOwner {
        val host: Host?
    }

    /** Hears the applet's config once the host has read it. */
    interface AppConfigCallback {
        fun onAppConfig(appConfig: AppConfig)
    }

    /** A service event that came before the page it is for could take it. */
    class PendingItem(val event: String, val params: String?, val webViewIds: String?)

    @get:Keep
    override val activity: FinAppHomeActivity
        get() = super.activity as FinAppHomeActivity

    @get:Keep
    override val finAppConfig: FinAppConfig
        get() = FinAppEnv.finAppConfig

    /** The store the applet comes from. */
    val finStoreConfig: FinStoreConfig
        get() = finAppInfo.finStoreConfig

    @get:Keep
    override val finContext: FinContext by lazy { FinContext(this) }

    private val appConfigCallbacks = ArrayList<AppConfigCallback>()

    /** The applet's config; read before it is set it throws. */
    @get:Keep
    override lateinit var appConfig: AppConfig

    /**
     * The native APIs the applet's service and pages call: the runtime's modules, each made for
     * this host, and the host app's own (FinAppClient.extensionApiManager).
     */
    val apisManager: ApisManager by lazy {
        ApisManager().also {
            val request = RequestApi(this)
            val download = DownloadFileApi(this)
            val upload = UploadModule(activity, this)
            listOf(
                PageRouteApi(this), PerformanceApi(this), request, download, upload,
                TaskAbortApi(activity, request, download, upload), BackgroundFetchApi(this), LocalIpApi(activity),
                TcpSocketModule(this), InnerAudioModule(this), LivePlayerModule(this), LivePusherModule(this),
                NativeViewModule(this), WorkerModule(this), MemoryWarningModule(this), VisualEffectOnCaptureApi(this),
                CanvasModule(this), ShareMenuApi(this), ChooseMediaApi(this), VideoModule(this), CameraModule(this)
            ).forEach { api -> it.registerApi(api) }
            it.registerAll(FinAppClient.extensionApiManager)
        }
    }

    var appService: AppService? = null
        private set

    /** Opens and closes the applet's pages. */
    private var controller: HostController? = null

    private val session: LoaderComponent by lazy { FinAppletLoaderSupplier().attach(this) }

    private val apiEventDispatcher: ApiEventDispatcher by lazy(EventDispatcherFactory)

    /** Service events for pages that are not there yet. */
    private val pendingQueue by lazy(PendingQueueFactory)

    private val launchLoader: AppletLoader by lazy { AppletLoader(this) }

    private var launchedPath: String? = null

    private var launchedAppId: String? = null

    private var appProcess: FinAppProcess? = null

    /** When the host launched the applet, and when it last came to the front (for the reports' durations). */
    private var launchTime = 0L
    private var showTime = 0L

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

    fun hostController(): HostController? = controller

    /** The launch session: the first page's readiness, the packages' loader. */
    fun session(): LoaderComponent = session

    /** The page in front; null before the first page opens. */
    fun currentPage(): AppPageView? = controller?.currentPage()

    /** Loads the applet's packages for the launch and its subpackages later. */
    fun getAppletLoader(): AppletLoader = launchLoader

    /** The applet this host runs now. */
    fun getCurrentAppInfo(): FinAppInfo = finAppInfo

    /** Sets the applet's config and hands it to whoever asked for it (requestAppConfig) before. */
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

    /**
     * Binds the app's side, covers the activity with the loading page and launches the applet:
     * the error the host was started with, or the starter of its type (release, trial, review,
     * development, remote debugging), which goes on to fetch it.
     */
    override fun start() {
        super.start()
        launchTime = System.currentTimeMillis()
        recordEvent { id, version, sequence, gray, framework, organ, api ->
            recordAppletLaunch(id, version, sequence, gray, framework, organ, api, launchTime, finAppInfo.from ?: 0)
        }
        rootView().addView(loadingPage, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        finContext.init()
        finContext.setup(false)
        if (getError() != null) {
            ErrorState(this)
            return
        }
        StartState(this)
        when (finAppInfo.appType) {
            "remoteDebug" -> DebugAppletStarter(this)
            "trial" -> ExperienceAppletStarter(this)
            "review" -> PreviewAppletStarter(this)
            "development", "temporary" -> TestAppletStarter(this)
            else -> DefaultAppletStarter(this)
        }
    }

    override fun onStart() {
    }

    override fun onResume() {
        currentPage()?.pageCore?.onPageResume()
        apisManager.onResume()
        showTime = System.currentTimeMillis()
        recordEvent { id, version, sequence, gray, framework, organ, api ->
            recordAppletShow(id, version, sequence, gray, framework, organ, api, showTime, finAppInfo.from ?: 0)
        }
    }

    override fun onPause() {
        currentPage()?.pageCore?.onPagePause()
        apisManager.onPause()
        val now = System.currentTimeMillis()
        recordEvent { id, version, sequence, gray, framework, organ, api ->
            recordAppletHide(id, version, sequence, gray, framework, organ, api, now, now - showTime, currentPage()?.pagePath.orEmpty())
        }
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        super.onDestroy()
        appService?.let { contentLayout().removeView(it) }
        apisManager.onDestroy()
    }

    /**
     * Runs the applet whose package and base library the launch has made ready, once: unpacks its
     * package, reads its config and starts its service, which opens the first page when ready (a
     * game's service runs its game.js instead).
     */
    open fun launchApplet(finAppInfo: FinAppInfo) {
        if (launchedPath != null && launchedPath == finAppInfo.appPath) return
        launchedPath = finAppInfo.appPath
        launchedAppId = finAppInfo.appId
        AppSyncManager().syncApplet(this, object : FinSimpleCallback<Any>() {
            override fun onSuccess(result: Any?) {
                activity.runOnUiThread { startService() }
            }

            override fun onError(code: Int, error: String?) {
                activity.runOnUiThread {
                    loadingPage.finishWithError(false, code, "", error.orEmpty())
                }
            }
        })
    }

    private fun startService() {
        val config = AppConfig(appId, finStoreConfig.storeName, finAppInfo.frameworkVersion)
        val appDir = File(config.getMiniAppSourcePath(activity))
        val configFile = File(appDir, "app-config.json")
        config.initialize(if (configFile.exists()) JSONObject(configFile.readText()) else JSONObject())
        onAppConfigLoaded(config)

        val frameworkDir = StorageUtil.getFrameworkVersionDir(activity, finStoreConfig.storeName, finAppInfo.frameworkVersion)
        activity.finAppletContainer = FinAppletContainer(
            AppDataSource(activity, finAppInfo, frameworkDir, appDir),
            finAppInfo.isGame,
            true,
            FinAppletContainer.LoaderManager(FinAppletContainer.Loader { if (finAppInfo.isGame) loadGame() else openFirstPage() })
        )
        controller = HostController(this)
        val service = AppService(activity, this, apisManager)
        appService = service
        if (finAppInfo.isGame) (this as? AppHost)?.initServices(service, apisManager)
        contentLayout().addView(service, 0, FrameLayout.LayoutParams(0, 0))
        service.loadService()
        val now = System.currentTimeMillis()
        recordEvent { id, version, sequence, gray, framework, organ, api ->
            recordAppletStart(id, version, sequence, gray, framework, organ, api, now - launchTime, "", now, "cold",
                finAppInfo.startParams?.pageURL?.takeIf { it.isNotBlank() } ?: appConfig.rootPath)
        }
    }

    /**
     * A game's service is loading: it runs the game's game.js, from the game's entry package
     * (__APP__) once that is there when the game comes in packages.
     */
    private fun loadGame() {
        val packageManager = finContext.packageManager
        if (!packageManager.hasPackages()) {
            appService?.loadGameService()
            return
        }
        packageManager.getPackages(null, object : FinSimpleCallback<List<Package>>() {
            override fun onSuccess(result: List<Package>?) {
                activity.runOnUiThread { appService?.loadGameService() }
            }

            override fun onError(code: Int, error: String?) {
                activity.runOnUiThread { loadingPage.finishWithError(false, code, "", error.orEmpty()) }
            }
        })
    }

    /**
     * The service is loading: the applet's first page opens beside it (the page the launch asked
     * for, else its entry page).
     */
    private fun openFirstPage() {
        val path = finAppInfo.startParams?.pageURL?.takeIf { it.isNotBlank() } ?: appConfig.rootPath
        controller?.launch(path, finAppInfo.startParams?.launchParams)
    }

    /**
     * What the service publishes: once it is ready the pages send it the routes that waited for
     * it; the rest goes to the pages it names.
     */
    override fun onServiceEvent(event: String, params: String?, webViewIds: String?) {
        when (event) {
            AppService.CUSTOM_EVENT_SERVICE_READY -> controller?.onServiceReady()
            else -> {
                if (controller?.publish(event, params, webViewIds) != true) {
                    pendingQueue.add(PendingItem(event, params, webViewIds))
                }
            }
        }
    }

    /** Hands the page events that waited for their page to it, once it is there. */
    fun flushPendingEvents() {
        val items = ArrayList(pendingQueue)
        pendingQueue.clear()
        items.forEach { onServiceEvent(it.event, it.params, it.webViewIds) }
    }

    /** Queues a page-stack event (launch, navigate...); onResult hears whether it was handled. */
    fun dispatchApiEvent(event: ApiEvent, onResult: (Boolean) -> Unit) {
        apiEventDispatcher.dispatch(event, onResult)
    }

    /** Lets the next queued page-stack event run (the page an event opened is ready). */
    fun notifyApiEventDone() {
        apiEventDispatcher.signal()
    }

    override fun onEvent(event: String, success: Boolean, values: Map<String, Long>) {
        FLog.d(TAG, "launch $appId: $event $success $values")
    }

    override fun record(event: String, encrypted: Boolean, params: Map<String, Any?>) {
        FLog.d(TAG, "launch $appId: $event encrypted=$encrypted $params")
    }

    /** Sends an event to the applet's service script; its answer comes back through callback. */
    @Keep
    override fun sendToServiceJSBridge(name: String, data: String, type: Int?, callback: ValueCallback<String>?) {
        val service = appService ?: return
        if (callback == null) {
            service.subscribeHandler(name, data, type ?: 0)
        } else {
            service.subscribeHandler(name, data, type ?: 0, callback)
        }
    }

    override fun requestWithCallback(name: String, data: String, type: Int, callback: ValueCallback<String>) {
        sendToServiceJSBridge(name, data, type, callback)
    }

    /** The host app's custom event for the applet. */
    override fun notifyServiceEvent(event: String, data: String) {
        sendToServiceJSBridge("onCustomEvent", data)
    }

    override fun dispatchAppEvent(eventId: String, data: String) {
        sendToServiceJSBridge(eventId, data)
    }

    /** Runs script in the service; its result is the answer. */
    override fun fetchApiResult(name: String, callback: FinSimpleCallback<String>) {
        val service = appService ?: return callback.onError(-1, "service not ready")
        service.evaluateJavascript(name) { callback.onSuccess(it) }
    }

    override fun getWebViewData(callback: ValueCallback<String>) {
        val page = currentPage()
        callback.onReceiveValue(JSONObject()
            .put("url", page?.htmlWebViewUrl.orEmpty())
            .put("userAgent", page?.pageViewUserAgent.orEmpty())
            .toString())
    }

    override fun handleAppProcess(finAppProcess: FinAppProcess) {
        appProcess = finAppProcess
    }

    /** Only the host of the applet the call names runs it. */
    override fun runOnActivity(finAppProcess: FinAppProcess, runnable: () -> Unit) {
        if (finAppProcess.appId == appId) {
            runnable()
        }
    }

    override fun onHostReady() {
        FLog.d(TAG, "the app's side of $appId went away, binding again")
    }

    override fun onServiceReady() {
        FLog.d(TAG, "$appId connected to the app's side")
    }

    override fun closeApplet(shouldExit: Boolean) {
        setAppletClosed(shouldExit)
    }

    /** The applet info of the start in json, opening at pagePath with query; null without one. */
    protected fun buildFinAppInfo(json: String?, pagePath: String?, query: String?): FinAppInfo? {
        if (json.isNullOrBlank()) return null
        return gSon.fromJson(json, FinAppInfo::class.java).also {
            it.startParams = (it.startParams ?: FinAppInfo.StartParams()).apply {
                pageURL = pagePath
                launchParams = query
            }
        }
    }

    /** The orientation the applet's config gives its pages; null before it is read or without one. */
    fun pageOrientation(): String? =
        if (::appConfig.isInitialized) appConfig.getPageOrientation(currentPage()?.pagePath) else null

    /** The host's applet info (after a new start merged into it) is still the applet it runs. */
    fun isSameApplet(): Boolean = launchedAppId == null || launchedAppId == finAppInfo.appId

    /**
     * How the bars are coloured before a page paints them: 2 (the system bars) for pages that
     * draw their own navigation bar (navigationStyle custom), else 1 (the status bar).
     */
    fun navigationBarMode(): Int =
        if (::appConfig.isInitialized && appConfig.getNavigationStyle(currentPage()?.pagePath) == "custom") 2 else 1

    /** The soft keyboard's height, for the pages' inputs. */
    val keyboardHeightProvider: KeyboardHeightProvider by lazy { KeyboardHeightProvider(activity) }

    /** The custom keyboards (the digit keypad) of the pages' inputs. */
    val keyboardHelper: KeyboardHelper by lazy { KeyboardHelper(activity) }

    /** The page a remote debugger follows: the one in front. */
    val remoteDebugPage: AppPageView?
        get() = currentPage()

    private val console: VConsoleManager by lazy { VConsoleManager(this) }

    /** The debug console (VConsoleManager.isEnabled). */
    fun getVConsoleManager(): VConsoleManager = console

    /**
     * A page failed to load: it shows its error view; the first page's error shows on the loading
     * page too, as the launch's failure.
     */
    fun onPageError(pageCore: PageCore, error: Error) {
        pageCore.errorView.visibility = View.VISIBLE
        if (controller?.currentPage()?.pageCore == pageCore && loadingPage.parent != null) {
            loadingPage.finishWithError(false, error.code, error.title.orEmpty(), error.message.orEmpty())
        }
    }

    /** Something of the running applet's state changed (launch times, background tasks). */
    open fun notifyStateChanged() {
    }

    /** Takes the domains' certificates the applet's requests are checked against. */
    fun updateDomainCrts(appId: String, domainCrts: List<DomainCrt>) {
        if (appId == finAppInfo.groupId || appId == this.appId) {
            finContext.setDomainCrts(domainCrts)
        }
    }

    /** Closes the applet: the task goes to the back, or a component host finishes. */
    abstract fun setAppletClosed(removeImmediately: Boolean = false)

    abstract fun restartApplet(newSessionId: String?, pagePath: String?, query: String?)

    /** Frees what the applet holds once it is closed: its pages and service. */
    fun releaseResources() {
        val now = System.currentTimeMillis()
        recordEvent { id, version, sequence, gray, framework, organ, api ->
            recordAppletClose(id, version, sequence, gray, framework, organ, api, now, now - showTime, now - launchTime,
                currentPage()?.pagePath.orEmpty())
        }
        controller?.closeAll()
    }

    /** Hands the event recorder one of the applet's events (a record* call) with the applet's fields. */
    fun recordEvent(record: EventReporter.(String, String, Int, Boolean, String, String, String) -> Unit) {
        getEventRecorder().record(appId, finAppInfo.appVersion.orEmpty(), finAppInfo.sequence, finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion, finAppInfo.groupId.orEmpty(), finStoreConfig.apiServer)
    }

    /** A picture of the applet's screen; null where there is none. */
    override fun capturePicture(isBlur: Boolean, onGet: (Bitmap?) -> Unit) {
        onGet(currentPage()?.captureScreenshot(false))
    }

    companion object {
        private const val TAG = "Host"
    }
}
