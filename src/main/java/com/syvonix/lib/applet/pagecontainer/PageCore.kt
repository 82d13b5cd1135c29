/*
 * Builds and runs one applet page as an Android view: a pull-to-refresh layout wraps a content
 * layout that holds the page web view, text editors, keyboard bars, an embedded HTML web layout
 * and an error view, and native component layers sit inside the web view. When packages are in
 * use, readiness of the web view starts an async package load, then page HTML is injected and any
 * held route is sent; otherwise loadContent reads the page HTML from a file or an encrypted
 * package and loads it directly. On DOMContentLoaded, sendAppRoute builds the onAppRoute payload
 * and routePage either sends it or parks it in pendingRouteEvent until the service and packages
 * are ready. Page bridge calls arrive through invokeHandler and publishHandler, go to the matching
 * component or to the service, and are then passed on to PageCallback. Lifecycle calls and size
 * changes drive onResize, onPullDownRefresh and onScrollDone messages to the service.
 */
package com.syvonix.lib.applet.pagecontainer

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.api.device.ViewportSize
import com.syvonix.lib.applet.api.performance.PerformanceApi
import com.syvonix.lib.applet.canvas.CanvasSupport
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.network.domain.DomainCheckResult
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.RenderingCache
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinContext
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.VideoPlayerContainer
import com.syvonix.lib.applet.media.video.live.LivePlayerContainer
import com.syvonix.lib.applet.media.video.live.LivePusherContainer
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.model.Event
import com.syvonix.lib.applet.model.WebViewEvent
import com.syvonix.lib.applet.modules.common.getEventRecorder
import com.syvonix.lib.applet.modules.ext.addHtmlSuffix
import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.resolveAppletName
import com.syvonix.lib.applet.modules.ext.getPath
import com.syvonix.lib.applet.modules.ext.getStringValue
import com.syvonix.lib.applet.modules.ext.isHttpEncodedUrl
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.ext.isRoutedPage
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.removeHtmlSuffix
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.CanvasLayout
import com.syvonix.lib.applet.page.view.ErrorView
import com.syvonix.lib.applet.page.view.refreshlayout.FinRefreshLayout
import com.syvonix.lib.applet.page.view.refreshlayout.TextRefreshHeader
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.page.view.webview.FinWebViewClient
import com.syvonix.lib.applet.page.view.webview.HtmlWebLayout
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.syvonix.lib.applet.page.view.webview.PageWebViewClient
import com.syvonix.lib.applet.pagecontainer.components.camera1.CameraCommander
import com.syvonix.lib.applet.pagecontainer.components.camera1.CameraLayout
import com.syvonix.lib.applet.cover.CoverLayout
import com.syvonix.lib.applet.cover.CoversManager
import com.syvonix.lib.applet.embedded.EmbeddedManager
import com.syvonix.lib.applet.page.input.ConfirmBarController
import com.syvonix.lib.applet.page.input.ConfirmBarPresenter
import com.syvonix.lib.applet.page.input.TextAreaConfirmBar
import com.syvonix.lib.applet.page.input.TextEditorHost
import com.syvonix.lib.applet.page.input.TextEditorLayout
import com.syvonix.lib.applet.page.input.TextEditorManager
import com.syvonix.lib.applet.pagecontainer.components.keyboard.KeyboardAccessoryController
import com.syvonix.lib.applet.pagecontainer.components.keyboard.KeyboardAccessoryItem
import com.syvonix.lib.applet.pagecontainer.components.keyboard.KeyboardAccessoryManager
import com.syvonix.lib.applet.pagecontainer.components.keyboard.KeyboardAccessoryView
import com.syvonix.lib.applet.pagecontainer.components.map.MapLayout
import com.syvonix.lib.applet.pagecontainer.components.nativeview.NativeViewManager
import com.syvonix.lib.applet.timepicker.util.PickerViewHelper
import com.syvonix.lib.applet.pagecontainer.components.webrtc.OverlayLayout
import com.syvonix.lib.applet.sdk.model.Performance
import com.syvonix.lib.applet.crypto.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.ActivityTransitionUtils
import com.syvonix.lib.applet.utils.AssetUtils
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MainThreadUtils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.utils.keyboard.KeyboardHeightProvider
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.WebChromeClient
import com.syvonix.lib.applet.webview.WebViewCompat
import com.syvonix.lib.applet.widget.ToastView
import com.google.gson.JsonElement
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap

/**
 * Both path and openType are mutable, and loadContent overwrites openType. Every bridge call is
 * handled here first and then passed on to the given PageCallback. All child views and component
 * managers are built in init, in an order that sets their drawing order.
 */
@SuppressLint("ViewConstructor")
class PageCore(
    val activity: FragmentActivity,
    val host: Host,
    private val appService: AppService,
    webApisManager: ApisManager,
    val page: AppPageView,
    var path: String,
    var openType: String,
    private val callback: PageCallback,
    htmlWebLayoutCallback: HtmlWebLayout.HtmlWebLayoutCallback?
) : FrameLayout(activity), PageJSBridge.Callback {

    /**
     * Receives every page bridge call after PageCore has handled it, with the raw event, params
     * and callbackId unchanged; invoke and publish traffic come through separate methods.
     */
    interface PageCallback {
        fun onInvokeHandler(pageCore: PageCore, event: String?, params: String?, callbackId: String?)
        fun onPublishHandler(pageCore: PageCore, event: String?, params: String?, callbackId: String?)
    }

    /**
     * Reads host.appConfig on every access instead of keeping a copy, and the finAppInfo and
     * finContext getters below do the same with host.
     */
    private val appConfig: AppConfig
        get() = host.appConfig

    private val finAppInfo: FinAppInfo
        get() = host.finAppInfo


    private val finContext: FinContext
        get() = host.finContext

    /**
     * Built on first use, which is the custom_event_getImageBase64 branch of publishHandler.
     */
    private val pageEventHandler: PageEventHandler by lazy {
        PageEventHandler(appConfig, this)
    }

    /**
     * updateCamera uses this only while embeddedManager reports an active camera; otherwise
     * cameraLayout handles the call.
     */
    val cameraCommander: CameraCommander by lazy { CameraCommander(this) }

    /**
     * Holds the width and height last reported through onResize, or recorded as a baseline before
     * DOM load. Both start null, and checkResize does nothing while the width is still null.
     */
    private val lastSizeForOnResize: Array<Int?> by lazy { arrayOfNulls<Int>(2) }

    /**
     * Built once and reused for every resize. It clears resizing first, so a later size change can
     * post again, and it sends onResize only while this page is still the host's current page.
     */
    private val onResizeRunnable: Runnable by lazy {
        // A screenOrientation() value of 2 is sent as landscape and any other value as portrait;
        // the size is the host viewport serialised with toJson.
        val sendOnResize = {
            val orientation = if (host.activity.screenOrientation() == 2) {
                "landscape" // 横向
            } else {
                "portrait" // 纵向
            }
            val param = JSONObject()
                .put("deviceOrientation", orientation)
                .put("webviewId", pageWebView.viewId)
                .put("size", ViewportSize(host).toJson())
                .toString()
            sendToServiceBridge("onResize", param)
        }
        Runnable {
            resizing = false
            // If the page stopped being current between posting and running, nothing is sent and
            // the stored size is left as it was.
            if (host.currentPage()?.pageCore != this) {
                return@Runnable
            }
            sendOnResize()
            // Stores the size that was just reported, so that checkResize skips a later call with
            // the same dimensions.
            lastSizeForOnResize[0] = width
            lastSizeForOnResize[1] = height
        }
    }

    /**
     * Reset on each onPageShow.
     */
    var startShowTimestamp: Long = System.currentTimeMillis()
    /**
     * Set only at construction, so reportPageLoad measures load cost from the moment this PageCore
     * was built.
     */
    private var loadStartTimestamp: Long = System.currentTimeMillis()

    val finRefreshLayout: FinRefreshLayout = FinRefreshLayout(context)
    /**
     * The refresh permission from the page config. finRefreshLayout.isEnabled is narrowed further
     * by the scroll listener to scroll position 0.
     */
    private var pullDownRefreshEnabled = false
    /**
     * Assigned early in init from the shared web view manager. pageCoreId, both bridges and most
     * handlers read it, so it has to be set before any of them run.
     */
    lateinit var pageWebView: PageWebView
    val embeddedManager: EmbeddedManager
    private lateinit var textEditorsLayout: TextEditorLayout
    /**
     * Backed by TextEditorManager once init has finished.
     */
    internal val textEditorManager: TextEditorHost
    private val nativeViewManager: NativeViewManager
    val cameraLayout: CameraLayout
    val livePlayerContainer: LivePlayerContainer
    val livePusherContainer: LivePusherContainer
    private val canvasLayout: CanvasLayout
    private var overlayLayout: OverlayLayout? = null
    internal var mapLayout: MapLayout? = null
    /**
     * Backed by ConfirmBarPresenter over a hidden layout in contentLayout.
     */
    internal val textAreaConfirmBarManager: ConfirmBarController
    val keyboardAccessoryManager: KeyboardAccessoryManager
    private val nativeOverlay: CoverLayout
    private val nativeOverlayTop: CoverLayout
    private val coversManager: CoversManager
    val htmlWebLayout: HtmlWebLayout
    val errorView: ErrorView
    val toastView: ToastView

    /**
     * Created only by ensureVideoPlayerContainer on the first video bridge call, so onPagePause
     * and onPageResume check isInitialized before touching it.
     */
    lateinit var videoPlayerContainer: VideoPlayerContainer
    /**
     * The last onAppRoute event handed to dispatchAppRoute. It is updated even when a once-only
     * launch sender skips the send.
     */
    var onAppRouteEvent: WebViewEvent? = null
    var closeType: String? = null
    /**
     * Set by showLoadError and cleared by clearError. reloadIfError acts only while it is
     * non-null, and isPageNotFound compares its title.
     */
    var error: Error? = null
        private set

    /**
     * Set by loadContent for reLaunch and redirectTo. The next doUpdateVisitedHistory clears the
     * web view history once and resets the flag.
     */
    private var redirecting = false
    /**
     * An onAppRoute event that routePage held back because the service or packages were not ready.
     * sendPendingRouteEvent sends it and clears it.
     */
    private var pendingRouteEvent: WebViewEvent? = null
    /**
     * These two flags let the appLaunch and reLaunch routes go out at most once per PageCore,
     * whether sent directly or from the pending slot.
     */
    private var appLaunchSent = false
    private var reLaunchSent = false
    /**
     * Guards onViewReady so that package loading starts once, either from init or from a later
     * custom_event_viewReady message.
     */
    private var viewReady = false
    /**
     * Keeps injectPageHtml from injecting the page HTML again after a package reload.
     */
    private var pageHtmlInjected = false
    /**
     * Mirrors the show flag of the page's pageContainerState message. While it is true,
     * onBackPressed closes the container and consumes the press.
     */
    private var pageContainerShown = false
    /**
     * Set by onPageShow and never cleared in this class. Resize handling in onSizeChanged and
     * checkResize waits for it.
     */
    private var resumed = false
    /**
     * True while an onResize runnable is posted, so further size changes do not queue duplicates.
     */
    private var resizing = false
    /**
     * Set after a successful loadPackages, and it lets runIfServiceReady run route actions that
     * need loaded packages.
     */
    private var packagesLoaded = false
    /**
     * Set by onPagePause and onPageResume. A video container created later starts from this value.
     */
    var isPageCoreResumed = false
    var isVideoEmbeddedFullScreen = false
    var isShowForwardMenuByAppletApi: Boolean? = null

    /**
     * Created on the first add; a listener that is already present is not added again.
     */
    private var listeners: ArrayList<PageLifecycleListener>? = null
    /**
     * These three fields form a 100 ms debounce for onScrollDone. A non-null handler and runnable
     * mean a scroll-to-top is pending, and each web view scroll restarts the timer.
     */
    private var scrollHandler: Handler? = null
    private var scrollRunnable: Runnable? = null
    private var scrollId: String? = null

    /**
     * pageCoreId is the id of this PageCore's own web view, while pageId reads page.webViewId.
     */
    val pageCoreId: Int
        get() = pageWebView.viewId

    val pageId: Int
        get() = page.webViewId

    val currentPageUserAgent: String?
        get() = pageWebView.settings.userAgentString

    /**
     * Delegates to the text editor manager, which decides the value returned when no input has
     * focus.
     */
    val currentInputId: Long
        get() = textEditorManager.getFocusedInputId()

    val keyboardHeightProvider: KeyboardHeightProvider
        get() = host.keyboardHeightProvider

    internal val textAreaConfirmBar: TextAreaConfirmBar?
        get() = textAreaConfirmBarManager.getConfirmBar()

    /**
     * Null while the embedded HTML web layout is hidden, even if that layout still holds a page;
     * the user agent getter below works the same way.
     */
    val htmlWebViewUrl: String?
        get() = if (isHtmlWebLayoutVisible()) {
            htmlWebLayout.getUrl()
        } else null

    val htmlWebViewUserAgent: String?
        get() = if (isHtmlWebLayoutVisible()) {
            htmlWebLayout.getUserAgent()
        } else null

    /**
     * Builds the view tree: this holds finRefreshLayout, then nativeOverlayTop, then toastView, so
     * the toast draws above everything else. contentLayout holds the page web view, text editors,
     * confirm bar, keyboard accessory, HTML layout and error view, in that drawing order. The
     * component layers are added into the web view's inner view. Later addView calls draw above
     * earlier ones.
     */
    init {
        addView(
            finRefreshLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The starting refresh state comes from the page config; enablePullDownRefresh and
        // disablePullDownRefresh change it later.
        pullDownRefreshEnabled = appConfig.isEnablePullDownRefresh(path)
        finRefreshLayout.isEnabled = pullDownRefreshEnabled
        finRefreshLayout.setOnRefreshListener(object : FinRefreshLayout.OnRefreshListener {
            override fun onRefresh(isManual: Boolean) {
                FLog.d(
                    TAG,
                    "start " + "onPullDownRefresh"
                )
                // refreshType is "manual" for a pull by the user and an empty string otherwise.
                val param = JSONObject()
                    .put("webViewId", pageWebView.viewId)
                    .put("refreshType", if (isManual) "manual" else "")
                sendToServiceBridge("onPullDownRefresh", param.toString())
            }
        })
        val contentLayout = FrameLayout(activity)
        // The web view comes from the shared manager in finContext instead of being created here.
        pageWebView = finContext.webViewManager.obtainPageWebView(finAppInfo)
        embeddedManager = EmbeddedManager(this)
        // Sends page bridge invokes and publishes to this class's invokeHandler and
        // publishHandler.
        pageWebView.pageJSBridge.setCallback(this)
        // The tag holds the page path, and onDetachedFromWindow clears it.
        pageWebView.tag = path
        pageWebView.setWebViewClient(
            PageWebViewClient(
                host,
                object : FinWebViewClient.WebViewClientCallback {
                    // Tells the service that the page window is injected and whether canvas can be
                    // embedded. Canvas support is queried only when WebViewCompat.isTbsEnabled is
                    // true; otherwise false is sent. Nothing is sent once the activity is
                    // destroyed.
                    private fun sendWindowInjected() {
                        if (activity.isDestroyed) {
                            return
                        }
                        if (WebViewCompat.isTbsEnabled(activity, host.finAppConfig.isDisableTbs, finAppInfo.isDisableTbs)) {
                            host.sendToServiceJSBridge(
                                "onWindowInjected",
                                JSONObject().put(
                                    "isCanvasEmbedSupported",
                                    CanvasSupport.getInstance(activity).isCanvasEmbedSupported()
                                ).toString()
                            )
                        } else {
                            host.sendToServiceJSBridge(
                                "onWindowInjected",
                                JSONObject().put("isCanvasEmbedSupported", false).toString()
                            )
                        }
                    }

                    // Both onPageStarted and onPageFinished call sendWindowInjected, so each page
                    // load sends onWindowInjected twice.
                    override fun onPageFinished(webView: IWebView, url: String) {
                        sendWindowInjected()
                    }

                    override fun onPageStarted(webView: IWebView, url: String) {
                        sendWindowInjected()
                    }

                    // Only acts right after a reLaunch or redirectTo load.
                    override fun doUpdateVisitedHistory(
                        webView: IWebView,
                        url: String,
                        isReload: Boolean
                    ) {
                        FLog.d(
                            TAG,
                            "doUpdateVisitedHistory url : $url"
                        )
                        // Clears back history so that the replaced page cannot be reached by going
                        // back. The flag is then reset, so later navigations keep their history.
                        if (redirecting) {
                            pageWebView.clearHistory()
                            redirecting = false
                        }
                    }

                    // Load errors are only logged. They do not set error or show errorView.
                    override fun onReceivedError(
                        webView: IWebView,
                        url: String?,
                        isForMainFrame: Boolean,
                        errorCode: Int,
                        description: String?
                    ) {
                        FLog.d(
                            "PageCore",
                            "pageWebView webViewClient onReceivedError : $url, $isForMainFrame, $errorCode, $description"
                        )
                    }

                    override fun onReceivedHttpError(
                        webView: IWebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse
                    ) {
                        FLog.d(
                            "PageCore",
                            "pageWebView webViewClient onReceivedHttpError"
                        )
                    }

                    override fun onDomainChecked(domainCheckResult: DomainCheckResult?, url: String?) {

                    }
                })
        )
        // Watches console output from the page web view and, for remoteDebug apps, the document
        // title.
        pageWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val lineNumber = consoleMessage.lineNumber()
                val message = consoleMessage.message()
                val messageLevel = consoleMessage.messageLevel()
                val sourceId = consoleMessage.sourceId()
                // A console error before DOMContentLoaded calls reload(). That reloads only when
                // packages are not in use, because loadContent returns early otherwise, and each
                // such error triggers it again.
                if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
                    FLog.d("PageCore", "onConsoleMessage $lineNumber, $message, $messageLevel, $sourceId, ${pageWebView.isDomContentLoaded()}, ${pageWebView.isViewReady()}")
                    if (!pageWebView.isDomContentLoaded()) {
                        reload()
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }

            // In remoteDebug apps the document title is kept equal to the web view id; any other
            // title is overwritten through JavaScript.
            override fun onReceivedTitle(view: IWebView, title: String?) {
                if (finAppInfo.appType == "remoteDebug") {
                    val viewId = pageWebView.viewId.toString()
                    if (title != viewId) {
                        view.loadJavaScript("document.title = '$viewId'")
                    }
                }
            }
        })
        pageWebView.setOnScrollListener(object : FinWebView.OnScrollListener {
            override fun onScrollChanged(
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // While a refresh is running the configured state is kept so that it can finish;
                // otherwise pulls are allowed only at scrollY 0. For example, an enabled page
                // scrolled to 120 has the layout disabled until it is back at 0.
                finRefreshLayout.isEnabled =
                    if (finRefreshLayout.isRefreshing) pullDownRefreshEnabled else scrollY == 0 && pullDownRefreshEnabled
                // A scroll while a scroll-to-top is pending restarts its 100 ms done timer.
                // Passing null keeps the stored scrollId.
                if (scrollHandler != null && scrollRunnable != null) {
                    this@PageCore.scrollToTop(null)
                }
                // Keeps the native text editors aligned with the scroll offset of the web content.
                textEditorsLayout.setScrollY(scrollY)
            }
        })
        // Hides the soft keyboard when a touch on the page web view moves, lifts or is cancelled
        // while an EditText has focus.
        pageWebView.setOnPassivityTouchListener(object : PageWebView.OnPassivityTouchListener {
            private var isTouchDown = false
            override fun onDispatchTouchEvent(event: MotionEvent?) {
                event?.let {
                    when (it.action) {
                        // Sets the flag on DOWN. If the same DOWN also reaches onTouchEvent, the
                        // flag is reset, and the following UP or MOVE does not hide the keyboard.
                        MotionEvent.ACTION_DOWN -> isTouchDown = true
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                            if (isTouchDown) {
                                val focusView: View? = this@PageCore.activity.currentFocus
                                if (focusView != null && focusView is EditText) {
                                    val context = focusView.context
                                    ActivityTransitionUtils.hideSoftInput(context)
                                }
                                isTouchDown = false
                            }
                        }
                    }
                }
            }

            override fun onTouchEvent(event: MotionEvent?) {
                if (event?.action == MotionEvent.ACTION_DOWN
                ) {
                    isTouchDown = false
                }
            }

            override fun onInterceptTouchEvent(event: MotionEvent?) {

            }

        })
        // Force-dark settings exist only from Android Q, so on older versions the web view keeps
        // its default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isDarkTheme = ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
            val darkMode = appConfig.darkMode
            // Dark rendering is applied only when the system theme is dark and the applet config
            // enables darkMode; every other combination forces it off with the accent background.
            if (isDarkTheme && darkMode) {
                pageWebView.setForceDarkAllowed(true)
                pageWebView.settings.setForceDark(WebSettings.FORCE_DARK_ON)
                pageWebView.webView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fin_color_bg_pure_auto
                    )
                )
            } else {
                pageWebView.setForceDarkAllowed(false)
                pageWebView.settings.setForceDark(WebSettings.FORCE_DARK_OFF)
                pageWebView.webView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.finColorAccent
                    )
                )
            }
        }
        contentLayout.addView(
            pageWebView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Checked right after the web view is added to the layout. If the web view is not ready
        // yet, custom_event_viewReady calls checkViewReady again later.
        checkViewReady()
        textEditorsLayout = TextEditorLayout(this)
        contentLayout.addView(
            textEditorsLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The manager draws into textEditorsLayout, which sits above the web view in
        // contentLayout.
        textEditorManager = TextEditorManager(activity, this, textEditorsLayout)
        val nativeViewLayout = FrameLayout(activity)
        // The native view container and the camera, live player, live pusher, canvas, overlay, map
        // and nativeOverlay layers below all go into the web view's inner view. The editors,
        // confirm bar, accessory view, HTML layout and error view go into contentLayout instead.
        pageWebView.addToInnerView(
            nativeViewLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        nativeViewManager = NativeViewManager(activity, this, nativeViewLayout)
        cameraLayout = CameraLayout(activity)
        cameraLayout.id = R.id.fin_applet_camera_layout
        cameraLayout.init(this, appConfig)
        pageWebView.addToInnerView(
            cameraLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        livePlayerContainer = LivePlayerContainer(host)
        // The tag stored under fin_can_hole_render_type labels this container's render type. The
        // live pusher and the lazily created video container are tagged the same way.
        livePlayerContainer.setTag(
            R.id.fin_can_hole_render_type,
            "livePlayerHole"
        )
        livePlayerContainer.init(this, appConfig)
        pageWebView.addToInnerView(
            livePlayerContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        livePusherContainer = LivePusherContainer(host)
        livePusherContainer.setTag(
            R.id.fin_can_hole_render_type,
            "livePusherHole"
        )
        livePusherContainer.init(this, appConfig)
        pageWebView.addToInnerView(
            livePusherContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        canvasLayout = CanvasLayout(activity)
        canvasLayout.initWith(this)
        pageWebView.addToInnerView(
            canvasLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Starts hidden. onPageShow makes it visible and onPageHide hides it again.
        overlayLayout = OverlayLayout(activity, this)
        overlayLayout!!.visibility = View.GONE
        pageWebView.addToInnerView(
            overlayLayout!!,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Starts hidden, and map bridge events are routed to it in invokeHandler.
        mapLayout = MapLayout(activity, this)
        mapLayout!!.visibility = View.GONE
        pageWebView.addToInnerView(
            mapLayout!!,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Hidden until showKeyboardAccessory asks the presenter to show the confirm bar.
        val confirmBarLayout = FrameLayout(activity)
        confirmBarLayout.visibility = View.GONE
        contentLayout.addView(
            confirmBarLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        textAreaConfirmBarManager = ConfirmBarPresenter(this, confirmBarLayout)

        // Hidden until the accessory controller shows it for a focused input.
        val keyboardAccessoryView = KeyboardAccessoryView(activity)
        keyboardAccessoryView.visibility = View.GONE
        contentLayout.addView(
            keyboardAccessoryView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        keyboardAccessoryManager = KeyboardAccessoryController(this, keyboardAccessoryView)
        // nativeOverlay goes inside the web view and nativeOverlayTop above the whole PageCore;
        // CoversManager receives both.
        nativeOverlay = CoverLayout(activity)
        nativeOverlay.visibility = View.GONE
        pageWebView.addToInnerView(
            nativeOverlay,
            LayoutParams.MATCH_PARENT,
            Int.MAX_VALUE
        )
        nativeOverlayTop = CoverLayout(activity)
        nativeOverlayTop.visibility = View.GONE
        addView(nativeOverlayTop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // These are the parents CoversManager can place covers in. The video container joins later
        // through addParent when it is first created; the canvas and overlay layers are not in the
        // list.
        val coverLayouts = ArrayList<FrameLayout>()
        coverLayouts.add(cameraLayout)
        coverLayouts.add(nativeViewLayout)
        coverLayouts.add(livePlayerContainer)
        coverLayouts.add(livePusherContainer)
        coverLayouts.add(keyboardAccessoryView)
        // mapLayout was assigned just above, so this always adds it.
        mapLayout?.let {
            coverLayouts.add(it)
        }
        coversManager = CoversManager(
            host,
            this,
            nativeOverlay,
            nativeOverlayTop,
            coverLayouts
        )
        // Shares pageWebView and the API manager. It stays GONE here, insertHTMLWebView and
        // updateHTMLWebView load URLs into it, and removeHTMLWebView hides it again.
        htmlWebLayout =
            HtmlWebLayout(
                host,
                null,
                webApisManager,
                pageWebView,
                htmlWebLayoutCallback
            )
        htmlWebLayout.visibility = View.GONE
        contentLayout.addView(
            htmlWebLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        errorView = ErrorView(activity)
        errorView.visibility = View.GONE
        errorView.setCallback(object :
            ErrorView.ErrorViewCallback {
            // Retry reloads packages, and only when an error is recorded and packages are in use.
            override fun onRetry() {
                reloadIfError()
            }
        })
        contentLayout.addView(
            errorView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Created with the app config and added last, so it draws above nativeOverlayTop.
        toastView = ToastView(context, appConfig)
        addView(toastView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Header and content are set only after contentLayout has all its children.
        finRefreshLayout.setHeader(TextRefreshHeader(context))
        finRefreshLayout.setContent(contentLayout)
    }

    /**
     * Once viewReady is true, later calls do nothing. If the web view is not ready, the flag stays
     * false so that a later call can try again.
     */
    private fun checkViewReady() {
        if (viewReady) {
            return
        }
        if (pageWebView.isViewReady()) {
            viewReady = true
            onViewReady()
        }
    }

    /**
     * errorView is hidden here, while showLoadError only records the error and leaves its display
     * to the host.
     */
    private fun clearError() {
        error = null
        errorView.visibility = View.GONE
    }

    /**
     * Asks the page JavaScript to close its container and marks it closed. Nothing is sent when it
     * is already closed.
     */
    private fun hidePageContainer() {
        if (!pageContainerShown) {
            return
        }
        sendToPageJSBridge("closePageContainer", null)
        pageContainerShown = false
    }

    /**
     * Creates the video container on first need and copies the current resumed state, so it starts
     * paused or resumed to match the page. It is then added into the web view and registered with
     * CoversManager as an extra cover parent.
     */
    private fun ensureVideoPlayerContainer() {
        if (::videoPlayerContainer.isInitialized) {
            return
        }
        videoPlayerContainer = VideoPlayerContainer(host)
        videoPlayerContainer.setTag(R.id.fin_can_hole_render_type, "videoHole")
        videoPlayerContainer.setPageResumedBeforeLifeOnPause(isPageCoreResumed)
        videoPlayerContainer.init(this, appConfig)
        pageWebView.addToInnerView(videoPlayerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        coversManager.addParent(videoPlayerContainer)
    }

    /**
     * Injects the page HTML into document.head through window.injectHtml. This happens only when
     * packages are in use, the HTML has not been injected yet and the web view is ready; an early
     * return leaves pageHtmlInjected false so a later call can try again.
     */
    private fun injectPageHtml() {
        if (!usePackages()) {
            FLog.d(TAG, "injectPageHtml $path false")
            return
        }
        if (pageHtmlInjected) {
            FLog.d(TAG, "injectPageHtml $path isPageHtmlInjected=true")
            return
        }
        if (!pageWebView.isViewReady()) {
            FLog.d(TAG, "injectPageHtml $path isViewReady=${pageWebView.isViewReady()}")
            return
        }
        val sourceDir = getSourceDir()
        val pageFile = path.addHtmlSuffix()
        // pageFile is path with addHtmlSuffix applied. When EncryptionUtils.isFtpkgApplet is true
        // the file is read through AssetUtils from the source dir; otherwise it is read from disk.
        // JSONObject escapes the HTML, giving window.injectHtml(document.head,
        // {"content":"<escaped html>"}).
        val htmlScript = if (EncryptionUtils.isFtpkgApplet(appConfig.appId)) {
            AssetUtils.readFile(host, pageFile, sourceDir.absolutePath)?.let {
                val content = String(it, Charsets.UTF_8)
                val param = JSONObject().put("content", content)
                val javascript = "javascript:window.injectHtml(document.head, $param)"
                FLog.d(TAG, "injectPageHtml $pageFile $javascript")
                javascript
            } ?: ""
        } else {
            val indexFile = File(sourceDir, pageFile)
            // A missing file on disk returns without marking the HTML injected.
            if (!indexFile.exists()) {
                return
            }
            val content = indexFile.readText()
            val param = JSONObject().put("content", content)
            val javascript = "javascript:window.injectHtml(document.head, $param)"
            FLog.d(TAG, "injectPageHtml $pageFile $javascript")
            javascript
        }
        pageWebView.loadJavaScript(htmlScript)
        pageHtmlInjected = true
    }

    /**
     * A page counts as not found when the error title equals either localized not-found string;
     * the second string is compared after resolveAppletName.
     */
    private fun isPageNotFound(): Boolean {
        return error?.title == activity.getString(
            R.string.fin_applet_page_not_found
        ) || error?.title == activity.getString(
            R.string.fin_applet_page_not_found_notice
        ).resolveAppletName()
    }

    private fun usePackages(): Boolean {
        return finContext.packageManager.hasPackages()
    }

    /**
     * Builds the onAppRoute payload: webviewId, openType and, for a non-empty path, the config
     * path, a query object and an optional referrerInfo. The query comes from the one-shot
     * launchParams when set, else from the path's query text. A not-found page adds notFound true.
     */
    private fun sendAppRoute() {
        val notFound = isPageNotFound()
        val params: String = try {
            val route = JSONObject()
            route.put("webviewId", pageWebView.viewId)
            route.put("openType", openType)
            if (!TextUtils.isEmpty(path)) {
                route.put("path", appConfig.getPath(path, true))
                val query = JSONObject()
                val startParams = finContext.onAppRouteStartParams
                val launchParams: String?
                val referrerInfo: JsonElement?
                if (startParams != null) {
                    launchParams = startParams.launchParams
                    referrerInfo = startParams.referrerInfo
                } else {
                    referrerInfo = null
                    launchParams = null
                }
                if (launchParams.isNullOrEmpty()) {
                    // substringAfter returns the whole path when there is no "?", which adds
                    // nothing unless the path itself contains "=". For example, pages/a?x=1&y=2
                    // gives query {"x":"1","y":"2"}.
                    val queryString = path.substringAfter("?")
                    if (queryString.length > 0) {
                        queryString.split("&").toTypedArray().forEach {
                            // Only entries with a key before "=" are kept. Splitting at every "="
                            // means a=b=c stores b, a= stores an empty value, and a repeated key
                            // keeps its last value. Values are not URL-decoded.
                            if (it.indexOf("=") > 0) {
                                val pair = Regex("=").split(it, 0)
                                query.put(pair[0], pair[1])
                            }
                        }
                    }
                } else {
                    launchParams.split("&").toTypedArray().forEach {
                        if (it.indexOf("=") > 0) {
                            val pair = Regex("=").split(it, 0)
                            query.put(pair[0], pair[1])
                        }
                    }
                    // Launch params are used once: they are cleared on startParams, so a later
                    // route of this page falls back to the path query.
                    startParams!!.launchParams = null
                }
                route.put("query", query)
                if (referrerInfo != null) {
                    route.put("referrerInfo", referrerInfo)
                    // referrerInfo is also used once and cleared after it is added.
                    startParams!!.referrerInfo = null
                }
            }
            if (notFound) {
                route.put("notFound", true)
            }
            route.toString()
        } catch (e: JSONException) {
            FLog.e(
                TAG,
                "onDomContentLoaded assembly params exception!"
            )
            "{}"
        }
        routePage(params, notFound)
        // appLaunch routes are not traced here.
        if (openType != "appLaunch") {
            tracePageRoute(openType, path, pageId)
        }
    }

    /**
     * Without packages nothing starts here; the page content then comes through loadContent.
     */
    private fun onViewReady() {
        if (!usePackages()) {
            return
        }
        FLog.d(TAG, "onViewReady $path")
        loadPackages()
    }

    /**
     * Load cost is the time from construction to the DOMContentLoaded message. For example, a
     * PageCore built at t that reaches DOM at t+850 ms reports 850.
     */
    private fun reportPageLoad() {
        val currentTime = System.currentTimeMillis()
        val loadCostTime = currentTime - loadStartTimestamp
        getEventRecorder().recordPageLoad(
            finAppInfo.appId.nullToEmpty(),
            finAppInfo.appVersion.nullToEmpty(),
            finAppInfo.sequence.orZero(),
            finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion.nullToEmpty(),
            finAppInfo.groupId.nullToEmpty(),
            host.finStoreConfig.apiServer,
            pageWebView.viewId.toString(),
            path.removeHtmlSuffix().getPath(),
            currentTime,
            loadCostTime
        )
    }

    /**
     * Retries only the package load. With no packages the recorded error stays, because nothing
     * else in this class clears it.
     */
    private fun reloadIfError() {
        if (error == null) {
            return
        }
        if (usePackages()) {
            loadPackages()
        }
    }

    /**
     * Loads the packages for path off the main thread, then returns to the main thread through
     * View.post. On success it clears the error, injects the HTML and sends the pending route; on
     * failure it records error 13001 with the localized not-found notice.
     */
    private fun loadPackages() {
        doAsync {
            val loaded = finContext.packageManager.loadPackages(path)
            post {
                if (loaded) {
                    packagesLoaded = true
                    clearError()
                    injectPageHtml()
                    sendPendingRouteEvent()
                } else {
                    showLoadError(
                        13001,
                        activity.getString(R.string.fin_applet_page_not_found_notice).resolveAppletName()
                    )
                }
            }
        }
    }

    /**
     * The source directory is keyed by store name, framework version and app id, and
     * injectPageHtml reads page files from it.
     */
    private fun getSourceDir(): File {
        return StorageUtil.getMiniAppSourceDir(
            activity,
            finAppInfo.finStoreConfig.storeName,
            finAppInfo.frameworkVersion,
            finAppInfo.appId
        )
    }

    private fun getStoreManager(): StoreManager {
        return StoreManager.getInstance(activity.application)
    }

    /**
     * Lifecycle listeners get onPageShow with openType and onPageHide with closeType.
     */
    fun addLifecycleListener(listener: PageLifecycleListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        if (listeners?.contains(listener) == false) {
            listeners?.add(listener)
        }
    }

    fun removeLifecycleListener(listener: PageLifecycleListener) {
        listeners?.remove(listener)
    }

    /**
     * If DOM is loaded and the page has been shown, onResize is scheduled after 100 ms. Otherwise
     * the current size is recorded as the baseline and, before DOM load, a one-shot listener posts
     * onResize with no delay on DOMContentLoaded. postResize posts only for the current page, with
     * window focus, and when no resize is pending.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val postResize = { delay: Long ->
            if (host.currentPage()?.pageCore == this) {
                if (hasWindowFocus()) {
                    if (!resizing) {
                        resizing = true
                        postDelayed(onResizeRunnable, delay)
                    }
                }
            }
        }
        if (pageWebView.isDomContentLoaded() && resumed) {
            postResize(100L)
            return
        }
        // Baseline for checkResize. For example, 1080x1920 recorded before load means a later show
        // at the same size sends nothing.
        lastSizeForOnResize[0] = width
        lastSizeForOnResize[1] = height
        if (!pageWebView.isDomContentLoaded()) {
            // Replaces any earlier DOM listener, so repeated size changes before load leave a
            // single one. It removes itself after firing.
            pageWebView.setOnDomListener(object : PageWebView.OnDomListener {
                override fun onDomContentLoaded() {
                    postResize(0L)
                    pageWebView.setOnDomListener(null)
                }
            })
        }
    }

    /**
     * Regaining focus catches size changes that postResize skipped while the window had no focus.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            checkResize()
        }
    }

    /**
     * Runs on every detach: both web views are destroyed and their tags cleared. pageonunload is
     * sent to the HTML web view before that web view is destroyed, and then the toast, accessory
     * and editor managers are shut down.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageWebView.tag = null
        pageWebView.destroy()
        val webView = htmlWebLayout.getWebView()
        sendToWebJSBridge("pageonunload", "{}")
        webView.tag = null
        webView.destroy()
        toastView.clearCallbacks()
        keyboardAccessoryManager.onDestroy()
        textEditorManager.onDestroy()
    }

    /**
     * Pauses the embedded HTML page only while its layout is visible; resumeHtmlWebLayout mirrors
     * this.
     */
    fun pauseHtmlWebLayout() {
        if (isHtmlWebLayoutVisible()) {
            HtmlWebViewHelper.onPause(activity, host)
        }
    }

    /**
     * releaseHoldKeyboard passes null here to clear the setting.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setHoldKeyboard(holdKeyboard: Boolean?) {
        pageWebView.setHoldKeyboard(holdKeyboard)
    }

    /**
     * Reloads with the current openType. When packages are in use, loadContent only stores
     * openType and returns.
     */
    fun reload() {
        loadContent(openType)
    }

    fun releaseHoldKeyboard() {
        setHoldKeyboard(null)
    }

    fun resumeHtmlWebLayout() {
        if (isHtmlWebLayoutVisible()) {
            HtmlWebViewHelper.onResume(activity, host)
        }
    }

    /**
     * Runs onResize at once when DOM is loaded, the page has been shown, a baseline exists and the
     * size differs. For example, a baseline of 1080x1920 and a current size of 1920x1080 sends
     * onResize; an unchanged size returns.
     */
    private fun checkResize() {
        if (pageWebView.isDomContentLoaded() && resumed && lastSizeForOnResize[0] != null) {
            if (width == lastSizeForOnResize[0] && height == lastSizeForOnResize[1]) {
                return
            }
            if (!resizing) {
                onResizeRunnable.run()
            }
        }
    }

    /**
     * isPageNotFound is passed as force, so a not-found page still routes before packages load.
     * The event is cleared before dispatch, so it goes out only once.
     */
    private fun sendPendingRouteEvent() {
        runIfServiceReady(isPageNotFound(), {
            val event = pendingRouteEvent
            if (event != null) {
                pendingRouteEvent = null
                dispatchAppRoute(event.params)
            }
        })
    }

    /**
     * Later calls are ignored once the appLaunch route has gone out; sendReLaunchRoute does the
     * same for reLaunch.
     */
    private fun sendAppLaunchRoute(event: String, params: String) {
        if (!appLaunchSent) {
            appLaunchSent = true
            sendToServiceBridge(event, params)
        }
    }

    private fun sendReLaunchRoute(event: String, params: String) {
        if (!reLaunchSent) {
            reLaunchSent = true
            sendToServiceBridge(event, params)
        }
    }

    /**
     * Null event or params become empty strings, and every message is tagged with this page's web
     * view id.
     */
    fun sendToServiceBridge(event: String?, params: String?) {
        host.sendToServiceJSBridge(event.orEmpty(), params.orEmpty(), pageWebView.viewId)
    }

    fun isHtmlWebLayoutVisible(): Boolean {
        return htmlWebLayout.visibility == View.VISIBLE
    }

    /**
     * The return value tells back handling whether the press was used to close the container.
     */
    fun closePageContainerIfShown(): Boolean {
        return if (pageContainerShown) {
            hidePageContainer()
            true
        } else {
            false
        }
    }

    /**
     * Re-reads the web view's flag, so a call made before DOM load does nothing.
     */
    fun onDomContentLoaded() {
        val isDomContentLoaded = pageWebView.isDomContentLoaded()
        FLog.d(TAG, "onDomContentLoaded path: $path, isDomContentLoaded : $isDomContentLoaded")
        if (!isDomContentLoaded) {
            return
        }
        sendAppRoute()
    }

    /**
     * A null closeType reaches the listeners as an empty string.
     */
    fun onPageHide() {
        overlayLayout?.visibility = View.GONE
        pauseHtmlWebLayout()
        textEditorManager.onPause()
        listeners?.forEach { it.onPageHide(closeType ?: "") }
    }

    /**
     * Only appLaunch and reLaunch pages route from here. prepareLaunch runs first when the page is
     * an AppletPageHost.
     */
    fun dispatchLaunchRoute() {
        if (openType == "appLaunch" || openType == "reLaunch") {
            (page as? AppletPageHost)?.prepareLaunch()
            sendAppRoute()
        }
    }

    /**
     * Stores the resumed state before forwarding, so a video container created while paused starts
     * paused.
     */
    fun onPagePause() {
        isPageCoreResumed = false
        if (::videoPlayerContainer.isInitialized) {
            videoPlayerContainer.onPagePause()
        }
        livePlayerContainer.onPagePause()
        livePusherContainer.onPagePause()
    }

    fun onPageResume() {
        isPageCoreResumed = true
        if (::videoPlayerContainer.isInitialized) {
            videoPlayerContainer.onPageResume()
        }
        livePlayerContainer.onPageResume()
        livePusherContainer.onPageResume()
    }

    /**
     * Public entry to the same once-only flush that loadPackages uses after a successful load.
     */
    fun sendPendingAppRoute() {
        sendPendingRouteEvent()
    }

    /**
     * Preloads subpackages in the background. checkResize runs before resumed becomes true, so on
     * the first show it does nothing. A recorded load error is retried on every show, and in
     * remoteDebug apps the page is selected once its debugger is ready.
     */
    fun onPageShow() {
        doAsync {
            finContext.packageManager.preloadSubpackages(path)
        }
        startShowTimestamp = System.currentTimeMillis()
        checkResize()
        resumed = true
        overlayLayout?.visibility = View.VISIBLE
        resumeHtmlWebLayout()
        textEditorManager.onResume()
        listeners?.forEach { it.onPageShow(openType) }
        reloadIfError()
        if (finAppInfo.appType == "remoteDebug") {
            if (pageWebView.isRemoteDebugReady()) {
                RemoteDebugManager.selectPage(pageWebView.viewId.toString())
            }
        }
    }

    fun closePageContainer() {
        hidePageContainer()
    }

    fun isPageContainerShown() = pageContainerShown

    fun clearInputFocus() {
        textEditorManager.clearFocus()
    }

    fun onBackPressed() = closePageContainerIfShown()

    /**
     * Stores data under the MD5 of appId + "render-cache:" + path, the same key that
     * getInitialRenderingCache builds, so the two must change together. A missing path or data
     * throws JSONException, which reports fail.
     */
    private fun saveInitialRenderingCache(params: String?, callbackId: String?) {
        FLog.d(TAG, "saveInitialRenderingCache params : $params")
        try {
            val jsonObj = JSONObject(params.nullToEmpty())
            val pagePath = jsonObj.getString("path")
            val data = jsonObj.getString("data")
            val renderingCacheStore = getStoreManager().getRenderingCacheStore()
            val key = MD5Utils.md5(appConfig.appId + "render-cache:" + pagePath)
            renderingCacheStore.save(RenderingCache(key, data))
            invokeCallbackHandler(
                callbackId,
                JSONObject().put("errMsg", "saveInitialRenderingCache:ok").toString()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            // If building the fail object also throws, a hand-written JSON string is sent instead.
            try {
                invokeCallbackHandler(
                    callbackId, JSONObject().put("errMsg", "saveInitialRenderingCache:fail")
                        .toString()
                )
            } catch (ex: JSONException) {
                ex.printStackTrace()
                invokeCallbackHandler(
                    callbackId,
                    "{\"errMsg\":\"saveInitialRenderingCache:fail\"}"
                )
            }

        }
    }

    /**
     * Pages that are not an AppletPageHost are ignored and get no callback.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setPageOrientation(params: String?, callbackId: String?) {
        if (page !is AppletPageHost) {
            return
        }
        val orientation = getStringValue(params, "orientation", "")
        // A non-empty value is stored even when it is unknown. An empty or unknown value falls to
        // else, which forces portrait and reports fail.
        if (!orientation.isNullOrEmpty()) {
            (page as AppletPageHost).pageOrientation = orientation
        }
        when (orientation) {
            "landscape" -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                invokeCallbackHandler(callbackId, apiOkString("setPageOrientation"))
            }
            "portrait" -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                invokeCallbackHandler(callbackId, apiOkString("setPageOrientation"))
            }
            "auto" -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                invokeCallbackHandler(callbackId, apiOkString("setPageOrientation"))
            }
            else -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                invokeCallbackHandler(callbackId, apiFailString("setPageOrientation"))
            }
        }
    }

    /**
     * Has no effect while the HTML web layout is visible or when the page config forbids refresh.
     */
    fun enablePullDownRefresh() {
        if (isHtmlWebLayoutVisible()) {
            return
        }
        if (appConfig.isEnablePullDownRefresh(path)) {
            pullDownRefreshEnabled = true
            finRefreshLayout.isEnabled = true
        }
    }

    /**
     * Sends to the embedded HTML web view, whereas sendToPageJSBridge targets the page web view.
     */
    fun sendToWebJSBridge(
        event: String?,
        params: String?,
        id: Int? = null,
        callback: ValueCallback<String>? = null
    ) {
        htmlWebLayout.getWebView().sendToWebJSBridge(event, params, id, callback)
    }

    /**
     * True while a scroll-to-top debounce is pending.
     */
    fun isScrolling() = scrollHandler != null && scrollRunnable != null

    /**
     * insertHTMLWebView calls this, and it also overrides the scroll listener, which keeps the
     * layout disabled from then on.
     */
    fun disablePullDownRefresh() {
        pullDownRefreshEnabled = false
        finRefreshLayout.isEnabled = false
    }

    /**
     * appLaunch and reLaunch go through the once-only senders, and other open types are sent every
     * time. onAppRouteEvent is updated even when a once-only sender skipped the send.
     */
    private fun dispatchAppRoute(params: String) {
        when (openType) {
            "appLaunch" -> sendAppLaunchRoute("onAppRoute", params)
            "reLaunch" -> sendReLaunchRoute("onAppRoute", params)
            else -> sendToServiceBridge("onAppRoute", params)
        }
        onAppRouteEvent = WebViewEvent(
            "onAppRoute",
            params,
            pageWebView.viewId
        )
    }

    /**
     * Handles page-originated custom events here and forwards the rest, including a null event, to
     * the service; callback is notified in every case. H5 log, getImageBase64 and viewReady events
     * are not forwarded. PAGE_SHARE is renamed to onShareAppMessage, while PAGE_EVENT keeps its
     * name.
     */
    override fun publishHandler(
        webView: PageWebView,
        event: String?,
        params: String?,
        callbackId: String?
    ) {
        if (event != null) {
            when (event) {
                "custom_event_H5_LOG_MSG" -> FLog.d(
                    TAG,
                    params
                )
                "custom_event_getImageBase64" -> pageEventHandler.onEvent(event, params)
                "custom_event_viewReady" -> checkViewReady()
                "custom_event_PAGE_EVENT" -> sendToServiceBridge(event, params)
                "custom_event_PAGE_SHARE" -> sendToServiceBridge("onShareAppMessage", params)
                "custom_event_DOMContentLoaded" -> {
                    FLog.d(
                        TAG,
                        "custom_event_DOMContentLoaded"
                    )
                    // Reports the load time, routes only pages that isRoutedPage accepts, forwards
                    // DOMContentLoaded to the service, then sets scroll bars for the page and HTML
                    // web views.
                    reportPageLoad()
                    if (isRoutedPage(page)) {
                        onDomContentLoaded()
                    }
                    sendToServiceBridge("DOMContentLoaded", params)
                    webView.setScrollBarEnabled(false, true)
                    htmlWebLayout.getWebView().setScrollBarEnabled(true, true)
                }
                else -> sendToServiceBridge(event, params)
            }
        } else {
            sendToServiceBridge(event, params)
        }
        callback.onPublishHandler(this, event, params, callbackId)
    }

    /**
     * Makes sure the container exists before any video bridge call uses it.
     */
    private fun withVideoPlayerContainer(block: (VideoPlayerContainer) -> Unit) {
        ensureVideoPlayerContainer()
        block.invoke(videoPlayerContainer)
    }

    /**
     * The direct HTML load path, used only without packages; with packages in use it just stores
     * openType. When isFtpkgApplet is true the page bytes come from the package that
     * findPackageByPage returns, and initPackages(null) runs first if none is found. Otherwise the
     * HTML file under the source path is used.
     */
    fun loadContent(openType: String) {
        this.openType = openType
        if (usePackages()) {
            return
        }
        val pagePath = appConfig.getPath(path, true)
        val miniAppSourcePath = appConfig.getMiniAppSourcePath(context)
        val baseUrl = FileUtils.toFileUrl(miniAppSourcePath) + File.separator
        val bytes: ByteArray? = if (EncryptionUtils.isFtpkgApplet(appConfig.appId)) {
            val pkg = finContext.packageManager.findPackageByPage(path)
            if (pkg == null) {
                finContext.packageManager.initPackages(null)
            }
            EncryptionUtils.readEntry(
                EncryptionUtils.openPackage("$miniAppSourcePath${pkg?.name}${StorageUtil.PACKAGE_SUFFIX}"),
                pagePath
            )
        } else {
            null
        }
        val file = File(miniAppSourcePath, pagePath.addHtmlSuffix())
        // If there are neither package bytes nor a file, error 13001 is recorded with the
        // not-found notice and nothing is loaded.
        if (!file.exists() && bytes == null) {
            showLoadError(
                13001,
                activity.getString(R.string.fin_applet_page_not_found_notice).resolveAppletName()
            )
        } else {
            // fileContent is read only for the log line. The HTML actually loaded comes from the
            // package bytes when they exist, else from the file.
            val fileContent = FileUtils.getFileContent(file)
            FLog.d(TAG, "loadContent $pageWebView, BaseURL: $baseUrl, ${fileContent.length}")
            // For reLaunch and redirectTo the next history update clears back history, and the
            // HTML layout is also told to clear its history after the load.
            if ("reLaunch" == openType || "redirectTo" == openType) {
                redirecting = true
            }
            val html = if (bytes != null) {
                String(bytes, Charsets.UTF_8)
            } else {
                file.readText()
            }
            // The page HTML passes through buildHtml and is loaded with the source directory as
            // base URL, so relative asset paths resolve against it.
            val newHtml = pageWebView.buildHtml(html, null, null)
            pageWebView.loadDataWithBaseURL(baseUrl, newHtml, "text/html", "UTF-8", null)
            if ("reLaunch" == openType || "redirectTo" == openType) {
                htmlWebLayout.setNeedClearWebViewHistory(true)
            }
        }
    }

    /**
     * Callers must pass non-null params and callback; the !! assertions throw NullPointerException
     * otherwise, as they do in operateLivePusher and operateLivePlayer.
     */
    fun operateNativeView(params: String?, callback: ICallback?) {
        nativeViewManager.operate(params!!, callback!!)
    }

    /**
     * Sends onInitialRenderingCacheReady with the cached data, or null when nothing is stored
     * under the key, then reports ok. A missing path reports fail.
     */
    private fun getInitialRenderingCache(params: String?, callbackId: String?) {
        FLog.d(TAG, "getInitialRenderingCache params : $params")
        try {
            val pagePath = JSONObject(params.nullToEmpty()).getString("path")
            val renderingCacheStore = getStoreManager().getRenderingCacheStore()
            val key = MD5Utils.md5(appConfig.appId + "render-cache:" + pagePath)
            val cache = renderingCacheStore.get(key) as RenderingCache?
            sendToPageJSBridge("onInitialRenderingCacheReady", cache?.data)
            invokeCallbackHandler(
                callbackId,
                JSONObject().put("errMsg", "getInitialRenderingCache:ok").toString()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            try {
                invokeCallbackHandler(
                    callbackId, JSONObject().put("errMsg", "getInitialRenderingCache:fail")
                        .toString()
                )
            } catch (ex: JSONException) {
                ex.printStackTrace()
                invokeCallbackHandler(
                    callbackId,
                    "{\"errMsg\":\"getInitialRenderingCache:fail\"}"
                )
            }
        }
    }

    /**
     * callbackId and result are spliced into the JavaScript as written, so result must already be
     * a JSON literal. For example, id 7 with {"errMsg":"x:ok"} produces
     * FinChatJSBridge.invokeCallbackHandler(7,{"errMsg":"x:ok"}).
     */
    fun invokeCallbackHandler(callbackId: String?, result: String?) {
        pageWebView.loadJavaScript("javascript:FinChatJSBridge.invokeCallbackHandler($callbackId,$result)")
    }

    fun operateLivePusher(params: String?, callback: ICallback?) {
        livePusherContainer.operate(params!!, callback!!)
    }

    /**
     * Hides both bars, while showKeyboardAccessory decides which of the two to show.
     */
    fun hideKeyboardAccessory(inputId: Long) {
        textAreaConfirmBarManager.hide()
        keyboardAccessoryManager.hide(inputId)
    }

    /**
     * Debounces the scroll-done notice: each call cancels the pending runnable and posts a new one
     * 100 ms later, and the first non-null id is kept until it fires. For example,
     * scrollToTop("a") followed by scrolls at 40 and 90 ms sends one onScrollDone with scrollId a
     * at about 190 ms.
     */
    fun scrollToTop(id: String?) {
        if (scrollHandler == null) {
            scrollHandler = Handler(Looper.getMainLooper())
        }
        scrollRunnable?.let {
            scrollHandler?.removeCallbacks(it)
        }
        if (scrollId == null && id != null) {
            scrollId = id
        }
        val scrollDone = Runnable {
            val param = apiOk("scrollTop")
            param.put("scrollId", scrollId)
            sendToServiceBridge("onScrollDone", param.toString())
            // Clearing the handler and runnable ends isScrolling, so later web view scrolls stop
            // restarting the timer.
            scrollHandler = null
            scrollRunnable = null
            scrollId = null
        }
        scrollHandler?.postDelayed(scrollDone, 100L)
        scrollRunnable = scrollDone
    }

    fun sendToPageJSBridge(
        event: String?,
        params: String?,
        id: Int? = null,
        callback: ValueCallback<String>? = null
    ) {
        pageWebView.sendToPageJSBridge(event, params, id, callback)
    }

    /**
     * Records the error with both text fields set to the same message and lets the host decide how
     * to present it; errorView is not made visible here.
     */
    private fun showLoadError(errorCode: Int, errorMessage: String?) {
        val loadError = Error(errorCode, errorMessage, errorMessage)
        error = loadError
        host.onPageError(this, loadError)
    }

    /**
     * The toast view parses params and owns the toast's timing; hideToast passes the triggering
     * event name along.
     */
    fun showToast(mask: Boolean, params: String?) {
        toastView.show(mask, params)
    }

    fun hideToast(event: String, params: String?) {
        toastView.hide(event, params)
    }

    /**
     * Dispatches page bridge invokes by event name to the matching native component. Events with
     * no branch are ignored here, but every event, handled or not, is passed to
     * callback.onInvokeHandler afterwards.
     */
    override fun invokeHandler(webView: PageWebView, event: String?, params: String?, callbackId: String?) {
        when (event) {
            "saveInitialRenderingCache" -> saveInitialRenderingCache(params, callbackId)
            "hideNativeView" -> nativeViewManager.hide(params, callbackId)
            "insertKeyboardAccessory" -> keyboardAccessoryManager.insert(
                keyboardHeightProvider.keyboardHeight,
                params,
                callbackId
            )
            "showLivePlayer" -> livePlayerContainer.show(params, callbackId)
            "showLivePusher" -> livePusherContainer.show(params, callbackId)
            "buttonOpenTypeEvent" -> {
                // Nothing to do for this event here.
            }
            "showMultiPickerView" -> {
                // Multi pickers open after a 500 ms delay on the main thread. A null params is
                // parsed as an empty object, and any mode other than region or multiSelector
                // answers fail.
                MainThreadUtils.postDelayed(500L) {
                    val mode = JSONObject(params ?: "{}").optString("mode")
                    when (mode) {
                        "region" -> PickerViewHelper.showRegionPicker(
                            context,
                            params,
                            callbackId,
                            this@PageCore
                        )
                        "multiSelector" -> PickerViewHelper.showMultiSelectorPicker(
                            context,
                            params,
                            callbackId,
                            this@PageCore
                        )
                        else -> invokeCallbackHandler(callbackId, apiFailString("showMultiPickerView"))
                    }
                }
            }
            "updateCamera" -> {
                // An active embedded camera is updated through cameraCommander; otherwise the
                // camera layout handles the update.
                if (embeddedManager.isCameraActive()) {
                    cameraCommander.updateCamera(params, callbackId)
                } else {
                    cameraLayout.updateCamera(params, callbackId)
                }
            }
            "updateCanvas" -> canvasLayout.updateCanvas(params, callbackId)
            "removeCanvas" -> canvasLayout.removeCanvas(params, callbackId)
            "removeVideoPlayer" -> withVideoPlayerContainer {
                it.removeVideoPlayer(params, callbackId)
            }
            "updateScrollView" -> coversManager.updateScrollView(params, callbackId)
            "pageContainerState" -> {
                // Only the show flag is kept, and a missing flag reads as false.
                pageContainerShown = Event(event, params, callbackId).param.optBoolean("show")
            }
            "updateKeyboardAccessory" -> keyboardAccessoryManager.update(params, callbackId)
            "insertVideoPlayer" -> withVideoPlayerContainer {
                it.insertVideoPlayer(params, callbackId)
            }
            "addPerformance" -> {
                // PerformanceApi is given no callback, so nothing is sent back to the page for
                // this event.
                val performanceEvent = Event(event, params, callbackId)
                val performanceApi = PerformanceApi(host)
                val param = performanceEvent.param
                performanceApi.invoke(event, param, null)
            }
            "invokeNativeViewTask" -> nativeViewManager.invokeTask(params, callbackId)
            "operateVideoPlayer" -> withVideoPlayerContainer {
                it.operateVideoPlayer(params, callbackId)
            }
            "removeKeyboardAccessory" -> keyboardAccessoryManager.remove(params, callbackId)
            "elementClick" -> {
                // Missing fields read as 0 or an empty string through the opt getters before being
                // recorded.
                val param = Event(event, params, callbackId).param
                val timestamp = param.optLong("timestamp")
                val latestScene = param.optString("latestScene")
                val elementId = param.optString("elementId")
                val elementName = param.optString("elementName")
                val elementContent = param.optString("elementContent")
                val elementType = param.optString("elementType")
                reportElementClick(timestamp, latestScene, elementId, elementName, elementContent, elementType)
            }
            "updateInput" -> textEditorManager.updateInput(params, callbackId)
            "removeNativeInput" -> textEditorManager.removeNativeInput(params, callbackId)
            "updateLivePlayer" -> livePlayerContainer.update(params, callbackId)
            "updateLivePusher" -> livePusherContainer.update(params, callbackId)
            "showKeyboard" -> textEditorManager.showKeyboard(params, callbackId)
            "updateVideoPlayer" -> withVideoPlayerContainer {
                it.updateVideoPlayer(params, callbackId)
            }
            "animateCoverView" -> coversManager.animateCoverView(params, callbackId)
            "updateTextView" -> coversManager.updateTextView(params, callbackId)
            "getInitialRenderingCache" -> getInitialRenderingCache(params, callbackId)
            "removeNativeTextArea" -> textEditorManager.removeNativeTextArea(params, callbackId)
            "insertWebRTCVideo", "insertWebRTCAudio", "updateWebRTCVideo", "updateWebRTCAudio", "removeWebRTCVideo", "removeWebRTCAudio" -> {
                // All six WebRTC events share one overlay handler, which receives the event name
                // to tell them apart.
                overlayLayout?.handle(event, params, callbackId)
            }
            "updateMultiPickerView" -> PickerViewHelper.updateMultiPicker(
                context,
                params,
                callbackId,
                this@PageCore
            )
            "showPickerView" -> {
                MainThreadUtils.postDelayed(500L) {
                    PickerViewHelper.showPicker(
                        context,
                        params,
                        callbackId,
                        this@PageCore
                    )
                }
            }
            "insertNativeMap", "removeNativeMap", "updateNativeMap", "updateNativeMapMarkers" -> {
                // The four map events go to the map layout together with the event name.
                mapLayout?.handle(event, params, callbackId)
            }
            "textarea_showKeyboard" -> textEditorManager.showTextAreaKeyboard(params, callbackId)
            "setPageOrientation" -> setPageOrientation(params, callbackId)
            "insertCamera" -> {
                // While PlayerWindowManager reports a live pusher in PIP mode, it is closed first
                // and the camera is inserted 800 ms later; otherwise the camera is inserted at
                // once.
                if (PlayerWindowManager.livePusherInPipMode != null) {
                    PlayerWindowManager.closeLivePusherPipMode(host)
                    postDelayed({
                        cameraLayout.insertCamera(
                            params,
                            callbackId
                        )
                    }, 800L)
                } else {
                    cameraLayout.insertCamera(params, callbackId)
                }
            }
            "insertCanvas" -> canvasLayout.insertCanvas(params, callbackId)
            "insertScrollView" -> coversManager.insertScrollView(params, callbackId)
            "insertTextView" -> coversManager.insertTextView(params, callbackId)
            "updateImageView" -> coversManager.updateImageView(params, callbackId)
            "showNativeView" -> nativeViewManager.show(params, callbackId)
            "updateNativeInput" -> textEditorManager.updateNativeInput(params, callbackId)
            "removeHTMLWebView" -> {
                // Loads about:blank before hiding, so the previous page does not keep running in
                // the hidden layout.
                htmlWebLayout.loadUrl("about:blank")
                htmlWebLayout.visibility = View.GONE
            }
            "hideKeyboard" -> textEditorManager.clearFocus()
            "removeScrollView" -> coversManager.removeScrollView(params, callbackId)
            "removeImageView" -> coversManager.removeImageView(params, callbackId)
            "insertHTMLWebView" -> {

                // src is URL-decoded when isHttpEncodedUrl says it is encoded. header is a JSON
                // object string whose entries become request headers, so {"A":"1"} gives A: 1, and
                // an empty header gives null headers.
                val param = Event(event, params, callbackId).param

                var src = param.optString("src")
                if (src.isHttpEncodedUrl()) {
                    src = URLDecoder.decode(src)
                }

                val headerStr = param.optString("header", "")
                var headers: HashMap<String, String>? = null
                if (headerStr.isNotEmpty()) {
                    headers = HashMap()
                    val headerJson = JSONObject(headerStr)
                    val keys: Iterator<String> = headerJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = headerJson.optString(key)
                        headers[key] = value
                    }
                }

                // On a successful load, pull-down refresh is disabled and the service is told
                // about the insert. A failure sends an errMsg with the throwable's message to the
                // page.
                HtmlWebViewHelper.onInsert(activity, host)
                try {
                    htmlWebLayout.loadUrl(src, headers)
                    disablePullDownRefresh()
                    sendToServiceBridge("insertHTMLWebView", params)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    val info = JSONObject()
                    info.put("errMsg", "insertHTMLWebView: faile ${t.message}")
                    invokeCallbackHandler(callbackId, info.toString())
                }
            }
            "insertImageView" -> coversManager.insertImageView(params, callbackId)
            "showDatePickerView" -> {
                // Date pickers also open after a 500 ms delay. The time mode passes context and
                // the date mode passes the activity, and any other mode answers fail.
                MainThreadUtils.postDelayed(500L) {
                    val mode = JSONObject(params ?: "{}").optString("mode")
                    when (mode) {
                        "time" -> PickerViewHelper.showTimePicker(
                            context,
                            params,
                            callbackId,
                            this@PageCore
                        )
                        "date" -> PickerViewHelper.showDatePicker(
                            activity,
                            params,
                            callbackId,
                            this@PageCore
                        )
                        else -> invokeCallbackHandler(callbackId, apiFailString("showDatePickerView"))
                    }
                }
            }
            "removeTextView" -> coversManager.removeTextView(params, callbackId)
            "removeLivePlayer" -> livePlayerContainer.remove(params, callbackId)
            "updateNativeView" -> nativeViewManager.update(params, callbackId)
            "removeLivePusher" -> livePusherContainer.remove(params, callbackId)
            "getRegionData" -> {
                // The picker helper returns a pair: the first value is sent as data, and the
                // second is added as type only when it is non-empty.
                val regionData = PickerViewHelper.getRegionData(context, params)
                val json = apiOk("getRegionData")
                json.put("data", regionData.first)
                if (regionData.second.length > 0) {
                    json.put("type", regionData.second)
                }
                invokeCallbackHandler(callbackId, json.toString())
            }
            "textarea_updateInput" -> textEditorManager.updateTextArea(params, callbackId)
            "updateNativeTextArea" -> textEditorManager.updateNativeTextArea(params, callbackId)
            "updateHTMLWebView" -> {

                // Parses src and headers the same way as insertHTMLWebView, but does not disable
                // refresh or notify the service.
                val param = Event(event, params, callbackId).param

                var src = param.optString("src")
                if (src.isHttpEncodedUrl()) {
                    src = URLDecoder.decode(src)
                }

                val headerStr = param.optString("header", "")
                var headers: HashMap<String, String>? = null
                if (headerStr.isNotEmpty()) {
                    headers = HashMap()
                    val headerJson = JSONObject(headerStr)
                    val keys: Iterator<String> = headerJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = headerJson.optString(key)
                        headers[key] = value
                    }
                }

                HtmlWebViewHelper.onInsert(activity, host)
                try {
                    htmlWebLayout.loadUrl(src, headers)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    val info = JSONObject()
                    info.put("errMsg", "insertHTMLWebView: faile ${t.message}")
                    invokeCallbackHandler(callbackId, info.toString())
                }
            }
        }
        callback.onInvokeHandler(this, event, params, callbackId)
    }

    private fun reportElementClick(
        timestamp: Long,
        latestScene: String,
        elementId: String,
        elementName: String,
        elementContent: String,
        elementType: String
    ) {
        // Sends the click fields from the page together with app identity fields from finAppInfo
        // and the store's API server to the event recorder.
        val startParams = finAppInfo.startParams
        startParams?.scene.nullToEmpty()
        getEventRecorder().recordElementClick(
            finAppInfo.appId.nullToEmpty(),
            finAppInfo.appVersion.nullToEmpty(),
            finAppInfo.sequence.orZero(),
            finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion.nullToEmpty(),
            finAppInfo.groupId.nullToEmpty(),
            host.finStoreConfig.apiServer,
            timestamp,
            latestScene,
            elementId,
            elementName,
            elementContent,
            elementType
        )
    }

    /**
     * Sends now when runIfServiceReady allows it, else parks the event. Once an appLaunch or
     * reLaunch route has been sent, a repeat is not parked. Other open types overwrite any earlier
     * pending event, so only the latest is kept.
     */
    private fun routePage(params: String, notFound: Boolean) {
        runIfServiceReady(notFound, {
            dispatchAppRoute(params)
        }, {
            val viewId = pageWebView.viewId
            if (openType == "appLaunch") {
                if (!appLaunchSent) {
                    pendingRouteEvent = WebViewEvent("onAppRoute", params, viewId)
                }
            } else if (openType == "reLaunch") {
                if (!reLaunchSent) {
                    pendingRouteEvent = WebViewEvent("onAppRoute", params, viewId)
                }
            } else {
                pendingRouteEvent = WebViewEvent("onAppRoute", params, viewId)
            }
        })
    }

    /**
     * Runs [action] once the service is ready and the page may be routed, otherwise runs [fallback].
     */
    private fun runIfServiceReady(force: Boolean, action: () -> Unit, fallback: (() -> Unit)? = null) {
        // The order of checks matters: an unready service blocks everything, even force. After
        // that, no packages, loaded packages or force each run the action.
        if (!appService.isServiceReady) {
            fallback?.invoke()
            return
        }
        if (!usePackages()) {
            action.invoke()
            return
        }
        if (packagesLoaded) {
            action.invoke()
            return
        }
        if (force) {
            action.invoke()
            return
        }
        fallback?.invoke()
    }

    /**
     * Start time and navigationStart are both taken now and traceEventEnd is called right away, so
     * the record marks the moment of the route rather than a span of time.
     */
    private fun tracePageRoute(openType: String, path: String, pageId: Int) {
        val performanceManager = finContext.performanceManager
        val performance = Performance("navigation", "route")
        performance.tag = path
        performance.startTime = System.currentTimeMillis()
        performance.navigationType = openType
        performance.navigationStart = System.currentTimeMillis()
        performance.path = path
        performance.pageId = pageId
        performanceManager.traceEventEnd(performance)
    }

    fun operateLivePlayer(params: String?, callback: ICallback?) {
        livePlayerContainer.operate(params!!, callback!!)
    }

    /**
     * Selects this page in the remote debugger only when the host's remoteDebugPage has the same
     * web view id.
     */
    fun updateRemoteDebugPage() {
        if (finAppInfo.appType == "remoteDebug") {
            val viewId = pageWebView.viewId.toString()
            val debugPage = host.remoteDebugPage
            val debugPageViewId = if (debugPage != null) debugPage.webViewId.toString() else null
            if (debugPageViewId == viewId) {
                RemoteDebugManager.selectPage(viewId)
            }
        }
    }

    /**
     * A shown keyboard accessory takes priority over the confirm bar. The confirm bar appears only
     * when no accessory was shown and showConfirmBar is true.
     */
    fun showKeyboardAccessory(inputId: Long, keyboardHeight: Int, showConfirmBar: Boolean) {
        if (keyboardAccessoryManager.show(inputId, keyboardHeight)) {
            textAreaConfirmBarManager.hide()
        } else {
            if (showConfirmBar) {
                textAreaConfirmBarManager.show(keyboardHeight)
            } else {
                textAreaConfirmBarManager.hide()
            }
        }
    }

    /**
     * Looks up the accessory registered for the given input id through the accessory manager.
     */
    fun getKeyboardAccessory(inputId: Long): KeyboardAccessoryItem? {
        return keyboardAccessoryManager.getKeyboardAccessory(inputId)
    }

    companion object {
        private const val TAG: String = "PageCore"
    }

}
