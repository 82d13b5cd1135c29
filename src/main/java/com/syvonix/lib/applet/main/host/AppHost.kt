/*
 * Runs one applet inside the home activity. start() registers extra APIs, creates a main-looper
 * handler and fetches four transition animation ids through invokeAidlServerApi; moveToBack and
 * moveTaskToFront later use those ids. The loading overlay is removed by scheduleViewRemoval,
 * which polls through that handler until the session is ready; resumeLaunch starts that loop and
 * cancelScheduledRemoval stops it. Closing, new intents, restarts and screenshots are handed to
 * the session, its loader, the offline web view or the game manager, depending on the host mode
 * and the applet kind.
 */
package com.syvonix.lib.applet.main.host

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.GameManager
import com.syvonix.lib.applet.main.HostPageHolder
import com.syvonix.lib.applet.main.OfflineWebView
import com.syvonix.lib.applet.main.event.ApiEvent
import com.syvonix.lib.applet.main.event.ApiEventHandler
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.addFlagsIf
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleUsageType
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.TabBar
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.api.game.DeviceOrientationModule
import com.syvonix.lib.applet.api.game.FontModule
import com.syvonix.lib.applet.api.game.SubPackageModule
import com.syvonix.lib.applet.api.menu.MenuButtonRectApi
import com.syvonix.lib.applet.sdk.api.CapsuleHandler
import com.syvonix.lib.applet.service.AppService
import com.syvonix.lib.applet.utils.ActivityTransitionUtils
import com.syvonix.lib.applet.utils.AppTitleUtils

class AppHost(
    private val hostActivity: FinAppHomeActivity,
    finAppInfo: FinAppInfo,
    componentMode: Boolean,
    debugMode: Boolean,
    pagePaths: List<String>?,
    error: Error?
) : Host(hostActivity, finAppInfo, componentMode, debugMode, pagePaths, error) {

    companion object Factory
    /**
     * Assigned only inside the AppConfig initialize callback that initTabBar registers; reading it
     * before that callback fires throws UninitializedPropertyAccessException.
     */
    lateinit var tabBar: TabBar
    /**
     * Set by attachOfflineWeb; while it is null, destroy, refresh and capture calls through it do
     * nothing or yield null.
     */
    var offlineWebView: OfflineWebView? = null
        private set
    var hostPageHolder: HostPageHolder? = null
        private set

    /**
     * Animation resource ids keyed by direction; they stay 0, which means no custom animation,
     * until start() copies in the values from the service.
     */
    private val transitionAnims = mutableMapOf(
        "toFrontEnterAnim" to 0,
        "toFrontExitAnim" to 0,
        "toBackEnterAnim" to 0,
        "toBackExitAnim" to 0
    )

    /**
     * Resolved on first use, so the root view must already contain R.id.capsuleView by then.
     */
    val capsuleView by lazy {
        rootView().requireViewById<CapsuleView>(R.id.capsuleView)
    }
    private val gameManager: GameManager by lazy { GameManager.getInstance(activity) }
    /**
     * One instance is shared: start() registers it as an API, and initServices drives its onCreate
     * and onResume.
     */
    private val deviceOrientationModule by lazy { DeviceOrientationModule(activity) }

    /**
     * Null until start() calls initRemoveHandler; before then, scheduleViewRemoval cannot queue a
     * retry.
     */
    private var removeHandler: Handler? = null

    /**
     * Dispatches a reLaunch event for the root path. While the controller reports that launching
     * is pending, the event queue waits for a signal; otherwise it moves on to the next event.
     */
    fun reLaunch() {
        val appPath = appConfig.rootPath
        dispatchApiEvent(ApiEvent("reLaunch", appPath, false, true, object : ApiEventHandler {
            override fun handleEvent(finAppletApiEvent: ApiEvent): ApiEventHandler.ApiEventResult {
                return if (hostController()?.isPendingWhenLaunch() == true) {
                    ApiEventHandler.ApiEventResult.WAIT_FOR_SIGNAL
                } else {
                    ApiEventHandler.ApiEventResult.HANDLE_NEXT_EVENT
                }
            }
        })) { success ->
            if (!success) {
                hostController()?.isPendingWhenLaunch()
            }
        }
    }

    /**
     * Set on the first removeViewNow call and never reset, so loader().onLoaded() runs at most
     * once.
     */
    var viewRemoved = false
        private set

    /**
     * The message code must match the one handled in initRemoveHandler and cleared in
     * cancelScheduledRemoval. If removeHandler is null, an unready session gets no retry.
     */
    private fun scheduleViewRemoval() {
        // Retry every 20 ms until the session is ready
        session().takeIf { it.isReady() }?.let {
            removeViewNow()
        } ?: removeHandler?.run {
            sendEmptyMessageDelayed(24576, 20)
        }
    }

    /**
     * Only drops a queued retry; an overlay that is already removed stays removed.
     */
    fun cancelScheduledRemoval() {
        removeHandler?.removeMessages(24576)
    }

    /**
     * The overlay is detached only when the session allows it and the loader has finished.
     * viewRemoved is set either way, so the loader is notified only once.
     */
    private fun removeViewNow() {
        if (session().isOverlayRemovable() && session().loader().isLoaded()) {
            // Posted to the UI thread because view hierarchy changes must happen there.
            activity.runOnUiThread {
                rootView().removeView(overlayView)
            }
        }
        if (!viewRemoved) {
            session().loader().onLoaded()
        }
        viewRemoved = true
    }

    /**
     * Marks the applet closed first, then reports the close for appId to the service; a
     * RemoteException is only printed.
     */
    fun onNavigationBarCloseClicked() {
        setAppletClosed()

        invokeAidlServerApi("onNavigationBarCloseButtonClicked") {
            try {
                onNavigationBarCloseButtonClicked(appId)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    fun createHostPageHolder() {
        hostPageHolder = HostPageHolder(this)
        contentLayout().addView(hostPageHolder!!.getView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * 取消使用 Capsule 显示对应的使用类型文本
     */
    @Keep
    @JvmOverloads
    fun cancelUsing(type: Int, isAudioRecord: Boolean = false) {
        capsuleView.cancelUsing(type, isAudioRecord)
    }

    /**
     * 通知 Capsule 显示对应的使用类型文本
     * @param type 使用的API类型
     */
    @Keep
    fun notifyUsingLocation(type: Int) {
        notifyUsing(type, CapsuleUsageType.LOCATION)
    }

    @Keep
    fun notifyUsingRecord(type: Int) {
        notifyUsing(type, CapsuleUsageType.RECORD)
    }

    /**
     * super.start() runs first, and the handler exists before anything can schedule an overlay
     * removal.
     */
    override fun start() {
        super.start()
        FinAppEnv.onActivityCreate(appId, activity)
        initRemoveHandler()
        // these ask the activity for its host, which is this one from here on
        apisManager.registerApi(MenuButtonRectApi(this))
        apisManager.registerApi(FontModule(this))
        apisManager.registerApi(SubPackageModule(activity))
        apisManager.registerApi(deviceOrientationModule)

        // Each entry is cast to Int, so a missing or non-integer value throws inside this
        // callback, and the remaining entries keep their previous values.
        invokeAidlServerApi("getActivityTransitionAnim") {
            getActivityTransitionAnim().let { result ->
                transitionAnims["toFrontEnterAnim"] = result["toFrontEnterAnim"] as Int
                transitionAnims["toFrontExitAnim"] = result["toFrontExitAnim"] as Int
                transitionAnims["toBackEnterAnim"] = result["toBackEnterAnim"] as Int
                transitionAnims["toBackExitAnim"] = result["toBackExitAnim"] as Int
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FinAppEnv.onActivityResume(appId, activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        offlineWebView?.destroy()
        FinAppEnv.onActivityDestroy(appId, activity)
    }

    /**
     * Bound to the main looper, so retries and the removal itself run on the UI thread whatever
     * thread started them.
     */
    private fun initRemoveHandler() {
        removeHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    24576 -> {
                        scheduleViewRemoval()
                    }
                }
            }
        }
    }

    /**
     * Component hosts release resources and finish the activity. Other hosts send the task to the
     * back before releasing resources, so the activity lives on and moveTaskToFront can bring it
     * back.
     */
    override fun setAppletClosed(removeImmediately: Boolean) {
        if (isComponentHost()) {
            releaseResources()
            activity.finish()
        } else {
            moveToBack(removeImmediately)
            releaseResources()
        }
    }

    /**
     * Passing 0, 0 suppresses the transition when removeImmediately is true; otherwise the back
     * animations fetched in start() are used.
     */
    private fun moveToBack(removeImmediately: Boolean): Boolean {
        ActivityTransitionUtils.beforeMoveTaskToBack(activity)
        val result = activity.moveTaskToBack(true)
        if (removeImmediately) {
            activity.overridePendingTransition(0, 0)
        } else {
            activity.overridePendingTransition(transitionAnims["toBackEnterAnim"] ?: 0,
                transitionAnims["toBackExitAnim"] ?: 0)
        }
        return result
    }

    /**
     * A loader that needs recreation takes priority over everything else. Outside component mode,
     * a non-blank finAppInfo extra is merged into the session: the same applet reloads in place,
     * while a different applet recreates the activity and skips session().onNewIntent. Parse or
     * merge errors are logged, and the intent still reaches the session.
     */
    fun handleNewIntent(intent: Intent, isComponentMode: Boolean) {
        FLog.d("AppHost", "onNewIntent")
        if (session().loader().needRecreate()) {
            activity.recreate()
            return
        }
        if (!isComponentMode) {
            try {
                intent.getStringExtra("finAppInfo")?.let {
                    if (it.isNotBlank()) {
                        val newFinAppInfo = gSon.fromJson(it, FinAppInfo::class.java)
                        finAppInfo = session().mergeFinAppInfo(newFinAppInfo)
                        if (isSameApplet()) {
                            session().loader().reload()
                        } else {
                            activity.recreate()
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                FLog.e("AppHost", "onNewIntent error", e)
                e.printStackTrace()
            }
        }
        session().onNewIntent(intent)
    }

    private fun notifyUsing(type: Int, usageType: CapsuleUsageType) {
        capsuleView.notifyUsing(type, usageType)
    }

    /**
     * Ignored unless appId matches the current applet. With backResumeImmediate false the activity
     * finishes; with true the overlay removal loop starts.
     */
    fun resumeLaunch(appId: String, backResumeImmediate: Boolean) {
        if (appId != finAppInfo.appId) {
            FLog.d("AppHost", "appId does not match, resumeLaunch is not executed")
            return
        }
        if (!backResumeImmediate) {
            activity.finish()
        } else {
            scheduleViewRemoval()
        }
    }

    /**
     * The view is added to the content layout and loaded before the field is assigned, so
     * offlineWebView is still null while load() runs.
     */
    fun attachOfflineWeb(apisManager: ApisManager) {
        OfflineWebView(this, apisManager).apply {
            contentLayout().addView(this.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            load()
            offlineWebView = this
        }
    }

    fun isTransitionCloseHidden(): Boolean {
        // True only when uiConfig exists and its flag is set.
        return finAppConfig.uiConfig?.isHideTransitionCloseButton == true
    }

    fun refreshOfflineWebView() {
        offlineWebView?.refresh()
    }

    fun initTabBar() {
        appConfig.addOnInitializeCallback(object : AppConfig.OnInitializeCallback {
            override fun onInitialize(config: AppConfig) {
                tabBar = TabBar(activity, appConfig)
            }
        })
    }

    /**
     * Brings the task forward with the front animations from start(); nothing happens if the
     * ActivityManager service cannot be obtained.
     */
    override fun moveTaskToFront() {
        FLog.d("AppHost", "moveTaskToFront")
        val activityManager =
            activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.moveTaskToFront(
            activity.taskId,
            ActivityManager.MOVE_TASK_NO_USER_ACTION,
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                transitionAnims["toFrontEnterAnim"] ?: 0,
                transitionAnims["toFrontExitAnim"] ?: 0
            ).toBundle()
        )
    }

    /**
     * A capsule handler from FinAppProcessClient takes over the close and receives a
     * CloseButtonClickHandler wrapping this host. The default onNavigationBarCloseClicked path
     * runs only when that handler is null or its call yields null.
     */
    fun onCloseButtonClick() {
        FinAppProcessClient.capsuleHandler?.onCloseButtonClick(activity, appId,
            CapsuleHandler.CloseButtonClickHandler(this))
            ?: run {
                onNavigationBarCloseClicked()
            }
    }

    /**
     * The game manager gets the service and API manager before it attaches to the content layout.
     */
    fun initServices(gameService: AppService, apisManager: ApisManager) {
        gameManager.init(gameService, apisManager)
        gameManager.attach(contentLayout())
        // the applet's info has only now said it is a game: its orientation is followed from here
        deviceOrientationModule.onCreate()
        deviceOrientationModule.onResume()
    }

    override val activity: FinAppHomeActivity
        get() = hostActivity

    /**
     * Finishes the activity and restarts it with the same intent, which is edited in place. A
     * non-empty pagePath rewrites the finAppInfo extra when buildFinAppInfo returns non-null, and
     * a non-null session id replaces sessionId. CLEAR_TASK is added only for non-component hosts,
     * and the transition is suppressed.
     */
    override fun restartApplet(
        newSessionId: String?,
        pagePath: String?,
        query: String?
    ) {
        FLog.d(
            "AppHost",
            "restartApplet newSessionId:$newSessionId pagePath:$pagePath query:$query"
        )
        activity.finish()
        with(activity.intent) {
            if (pagePath.isNotEmpty()) {
                val newAppInfo = buildFinAppInfo(getStringExtra("finAppInfo"), pagePath, query)
                if (newAppInfo != null) {
                    putExtra("finAppInfo", gSon.toJson(newAppInfo))
                }
            }
            newSessionId?.let {
                putExtra("sessionId", newSessionId)
            }
            activity.startActivity(this.addFlagsIf(Intent.FLAG_ACTIVITY_CLEAR_TASK) {
                !isComponentHost()
            })
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Does nothing unless a float window config exists with floatMode on; the root view then takes
     * its x as start margin, y as top margin, and its width and height.
     */
    fun applyFloatWindowLayout() {
        finAppConfig.uiConfig.floatWindowConfig?.let {
            if (!it.floatMode) return@let
            with(rootView().layoutParams as ViewGroup.MarginLayoutParams) {
                marginStart = it.x
                topMargin = it.y
                width = it.width
                height = it.height
                rootView().layoutParams = this
                rootView().postInvalidate()

                // Posted so the current page's web view gets an orientationchange event after the
                // new size has been applied.
                rootView().post {
                    hostController()?.currentPage()?.pageCore?.pageWebView?.let { webView ->
                        webView.loadJavaScript("window.dispatchEvent(new Event('orientationchange'))")
                    }
                }
            }
        }
    }

    /**
     * Skipped for component hosts. The task entry first gets the title (appTitle, or the host app
     * name if that is empty) with no icon. It is set again with the avatar once the image loads,
     * and stays icon-less if loading fails.
     */
    fun updateTaskDescription() {
        if (isComponentHost()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val updateFun = { title: String, bitmap: Bitmap? ->
                @Suppress("DEPRECATION")
                activity.setTaskDescription(ActivityManager.TaskDescription(title, bitmap))
            }
            val title = finAppInfo.appTitle.ifEmpty {
                AppTitleUtils.getAppName(activity).nullToEmpty()
            }
            updateFun(title, null)
            ImageLoader.get(activity).load(
                finAppInfo.appAvatar,
                object : BitmapCallback {
                    override fun onLoadFailure() {
                    }

                    override fun onLoadSuccess(bitmap: Bitmap) {
                        activity.runOnUiThread {
                            updateFun(title, bitmap)
                        }
                    }
                }
            )
        }
    }

    /**
     * Offline web applets capture from the offline view and pass null when none is attached; games
     * delegate to the game manager; all other applets use the base implementation.
     */
    override fun capturePicture(isBlur: Boolean, onGet: (Bitmap?) -> Unit) {
        if (finAppInfo.isOfflineWeb) {
            onGet(offlineWebView?.capturePicture(isBlur))
        } else if (finAppInfo.isGame) {
            GameManager.getInstance(activity).capturePicture(isBlur, onGet)
        } else {
            super.capturePicture(isBlur, onGet)
        }
    }
}
