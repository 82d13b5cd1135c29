/*
 * Connects a host activity to a bound AIDL service in its own package and exposes a callback stub
 * through which that service calls back into the activity. start() attaches a lifecycle fragment,
 * registers this object as its observer, and binds the service. onDestroy() unregisters the
 * callback and unbinds. Server calls made while the service is not connected are queued and
 * replayed in order once it connects. Calls arriving through the stub are handed to the subclass's
 * runOnActivity, and most are then posted to the UI thread. Subclasses supply the page, script and
 * event behaviour through the abstract members.
 */
package com.syvonix.lib.applet.main.host

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.webkit.ValueCallback
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.ipc.AidlServerApi
import com.syvonix.lib.applet.ipc.CapturePictureCallback
import com.syvonix.lib.applet.ipc.FinAppAIDLService
import com.syvonix.lib.applet.ipc.FinAppProcess
import com.syvonix.lib.applet.ipc.IFinAppAidlServer
import com.syvonix.lib.applet.ipc.IFinAppCallback
import com.syvonix.lib.applet.ipc.IpcCallback
import com.syvonix.lib.applet.lifecycle.LifecycleFragment
import com.syvonix.lib.applet.lifecycle.LifecycleObserver
import com.syvonix.lib.applet.lifecycle.LifecycleRegistry
import com.syvonix.lib.applet.lifecycle.LifecycleRegistryOwner
import com.syvonix.lib.applet.main.FinContext
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewChecker
import com.syvonix.lib.applet.sdk.model.Performance
import com.syvonix.lib.applet.utils.navbar.NavBarHelper
import com.google.gson.Gson
import java.util.concurrent.CountDownLatch

/**
 * The four private constructor values are only stored and read back through the getters at the end
 * of the class. finAppInfo may later be replaced through its protected setter.
 */
abstract class HostBase(
    @get:Keep open val activity: FragmentActivity,
    finAppInfo: FinAppInfo,
    private val componentMode: Boolean,
    private val debugMode: Boolean,
    private val pagePaths: List<String>?,
    private val error: Error?
) : LifecycleRegistryOwner, LifecycleObserver {

    /**
     * The first access attaches a headless fragment with commitNowAllowingStateLoss, which runs
     * synchronously, so that access must happen on the main thread. start() forces it before
     * binding.
     */
    @get:Keep
    override val lifecycleRegistry: LifecycleRegistry by lazy {
        obtainLifecycleRegistry(this)
    }

    /**
     * Volatile because the stub's getAppInfo and getAppId read it on binder threads, while
     * subclasses may replace it through the protected setter.
     */
    @Volatile
    @get:Keep
    var finAppInfo: FinAppInfo = finAppInfo
        protected set

    @get:Keep
    val isComponent: Boolean by lazy {
        this is ComponentHost
    }

    /** Puts the navigation bar on the applet's pages. */
    val navBarHelper: NavBarHelper by lazy { NavBarFactory(activity)() }

    @get:Keep
    val appId: String
        get() = finAppInfo.appId

    /**
     * Calls made while the service is not connected. It is appended to by invokeAidlServerApi and
     * drained and cleared in onServiceConnected.
     */
    private val pendingAidlApis = ArrayList<AidlServerApi>()

    /**
     * True between onServiceConnected and onServiceDisconnected. It decides whether a call runs at
     * once or is queued.
     */
    private var serviceConnected = false
    /**
     * True once bindService has been requested and until onDestroy unbinds, even if no connection
     * was ever made.
     */
    private var serviceBound = false
    /**
     * Stays 0 until start() runs. Any call queued before then has an elapsed time far above 1000
     * ms, so it triggers a rebind.
     */
    private var startTime = 0L

    /**
     * When true, invokeAidlServerApi drops calls entirely. They are neither run nor queued.
     */
    private var apiDisabled = false

    /**
     * Assigned only in onServiceConnected, which is why onDestroy checks isInitialized first.
     */
    private lateinit var appAidlServer: IFinAppAidlServer

    /**
     * Lazy so that every bindService call and the final unbindService use the same instance, which
     * unbinding requires.
     */
    private val serviceConnection: ServiceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                appAidlServer = IFinAppAidlServer.Stub.asInterface(service)
                if (service != null) {
                    try {
                        // If the service process dies, the recipient detaches itself, lets the
                        // subclass react through onHostReady, and binds again. The new connection
                        // goes through onServiceConnected once more.
                        service.linkToDeath(object : IBinder.DeathRecipient {
                            override fun binderDied() {
                                service.unlinkToDeath(this, 0)
                                FLog.d(TAG, "binderDied, Binder remote service once again")
                                onHostReady()
                                rebindAidlService()
                            }
                        }, 0)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
                // The flag is set before onServiceReady and the replay. Calls made from
                // onServiceReady, and the replayed calls themselves, then run directly instead of
                // being appended to the list being iterated.
                serviceConnected = true
                onServiceReady()
                try {
                    // Gives the service the stub below so it can call back into this host.
                    // onDestroy undoes this.
                    appAidlServer.registerAppCallback(finAppCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                FLog.d(TAG, "onServiceConnected toBeInvokedAidlServerApi : $pendingAidlApis")
                // Replays queued calls in the order they were made. Entries named registerListener
                // or unregisterListener are skipped, and the clear below discards them too.
                for (api in pendingAidlApis) {
                    when (api.apiName) {
                        // listener registrations are not replayed
                        "registerListener", "unregisterListener" -> {
                        }
                        else -> invokeAidlServerApi(api.apiName, api.api)
                    }
                }
                pendingAidlApis.clear()
            }

            /**
             * Only clears the flag. Later calls queue, and a queued call made more than 1000 ms
             * after start() triggers a rebind.
             */
            override fun onServiceDisconnected(name: ComponentName?) {
                serviceConnected = false
                FLog.d(TAG, "onServiceDisconnected")
            }
        }
    }

    /**
     * Lazy so the same stub instance is registered and later unregistered.
     */
    private val finAppCallback: IFinAppCallback by lazy {
        object : IFinAppCallback.Stub() {

            /**
             * Most process-targeted callbacks follow this pattern: runOnActivity decides whether
             * and where the block runs, and the block then hops to the UI thread. The captured
             * bitmap, possibly null, is sent back to the service.
             */
            override fun capturePicture(finAppProcess: FinAppProcess, isFullscreen: Boolean, callback: CapturePictureCallback) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        this@HostBase.capturePicture(isFullscreen) { bitmap -> callback.onCaptured(bitmap) }
                    }
                }
            }

            override fun sendToServiceJSBridge(finAppProcess: FinAppProcess, name: String?, data: String?, type: Int, callback: IpcCallback) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        // Null name or data become empty strings. Only a success reply is
                        // forwarded to the IPC callback.
                        this@HostBase.sendToServiceJSBridge(name ?: "", data ?: "", type, ValueCallback<String> { callback.onSuccess(it) })
                    }
                }
            }

            /**
             * Serializes the current finAppInfo with a new Gson instance, unlike the shared gSon
             * used elsewhere.
             */
            override fun getAppInfo(): String {
                return Gson().toJson(finAppInfo)
            }

            /**
             * Not routed through runOnActivity. The callback is answered directly on the calling
             * thread.
             */
            override fun getPerformance(callback: IpcCallback) {
                callback.onSuccess(gSon.toJson(finContext.performanceManager.getPerformanceList()))
            }

            override fun handleAppProcess(finAppProcess: FinAppProcess) {
                this@HostBase.handleAppProcess(finAppProcess)
            }

            override fun onServiceReady() {
                this@HostBase.onServiceReady()
            }

            override fun getAppId(): String {
                return finAppInfo.appId
            }

            override fun getPid(): Int {
                return Process.myPid()
            }

            /**
             * Blocks the calling binder thread until the main-thread WebView check reports. The
             * one-element array lets the callback store its answer for the waiting thread. A null
             * answer counts as false.
             */
            override fun checkWebView(params: String?): Boolean {
                val result = arrayOf(false)
                val latch = CountDownLatch(1)
                Handler(Looper.getMainLooper()).post(Runnable {
                    WebViewChecker().check(object : ValueCallback<Boolean> {
                        override fun onReceiveValue(isAvailable: Boolean?) {
                            result[0] = isAvailable == true
                            latch.countDown()
                        }
                    })
                })
                try {
                    latch.await()
                    return result[0]
                } catch (error: Throwable) {
                    // interrupted while waiting: report true
                }

                // Reached only when await throws, for example on interruption. In that case the
                // check reports true.
                return true
            }

            /**
             * The script is passed to fetchApiResult as its name. A null error text becomes an
             * empty string, and exceptions from the remote callback are printed rather than
             * thrown.
             */
            override fun evaluateScript(finAppProcess: FinAppProcess, script: String, callback: IpcCallback) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        fetchApiResult(script, object : FinSimpleCallback<String>() {
                            override fun onSuccess(result: String) {
                                try {
                                    callback.onSuccess(result)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onError(code: Int, error: String?) {
                                try {
                                    callback.onError(code, error ?: "")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                }
            }

            /**
             * Unlike its neighbours, this does not post to the UI thread. notifyServiceEvent runs
             * wherever runOnActivity runs the block.
             */
            override fun dispatchAppEvent(finAppProcess: FinAppProcess, appId: String, result: String) {
                runOnActivity(finAppProcess) {
                    notifyServiceEvent(appId, result)
                }
            }

            /**
             * The params are Performance JSON. "start" and "end" trace the two ends of an event,
             * and any other event name adds the record directly.
             */
            override fun reportPerformance(event: String, params: String) {
                val performance = gSon.fromJson(params, Performance::class.java)
                finContext.performanceManager.run {
                    when (event) {
                        "start" -> traceEventStart(performance)
                        "end" -> traceEventEnd(performance)
                        else -> addPerformance(performance)
                    }
                }
            }

            /**
             * Mirrors sendToServiceJSBridge: null name and data become empty strings, and only
             * success is relayed.
             */
            override fun requestWithCallback(finAppProcess: FinAppProcess, name: String?, data: String?, type: Int, callback: IpcCallback) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        this@HostBase.requestWithCallback(name ?: "", data ?: "", type, ValueCallback<String> { callback.onSuccess(it) })
                    }
                }
            }

            override fun moveTaskToFront() {
                this@HostBase.moveTaskToFront()
            }

            override fun getWebViewData(finAppProcess: FinAppProcess, callback: IpcCallback) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        this@HostBase.getWebViewData(ValueCallback<String> { callback.onSuccess(it) })
                    }
                }
            }

            /**
             * The callback may be null, in which case the result is discarded. Unlike
             * evaluateScript, a null error is forwarded as null.
             */
            override fun invokeAidlApi(finAppProcess: FinAppProcess, name: String, params: String?, callback: IpcCallback?) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        fetchApiResult(name, object : FinSimpleCallback<String>() {
                            override fun onSuccess(result: String) {
                                try {
                                    callback?.onSuccess(result)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onError(code: Int, error: String?) {
                                try {
                                    callback?.onError(code, error)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                }
            }

            /**
             * Uses closeApplet's default shouldExit of false.
             */
            override fun closeApplet(finAppProcess: FinAppProcess) {
                runOnActivity(finAppProcess) {
                    this@HostBase.closeApplet()
                }
            }

            /**
             * accountID is stored as channel and nickname as memberUserId. The updated config is
             * then written back to the activity intent as JSON under "finAppConfig", so later
             * reads of that extra see the new values.
             */
            override fun updateUserInfo(userId: String?, phone: String?, accountID: String?, nickname: String?) {
                finAppConfig.userId = userId
                finAppConfig.channel = accountID
                finAppConfig.phone = phone
                finAppConfig.memberUserId = nickname
                activity.intent.putExtra("finAppConfig", gSon.toJson(finAppConfig))
            }

            /**
             * Forwards to the subclass's dispatchAppEvent on the UI thread, with eventId and data
             * passed unchanged.
             */
            override fun emitEvent(finAppProcess: FinAppProcess, eventId: String, data: String) {
                runOnActivity(finAppProcess) {
                    activity.runOnUiThread {
                        this@HostBase.dispatchAppEvent(eventId, data)
                    }
                }
            }

            /**
             * Lets the lambdas above call the host's abstract runOnActivity through the stub's own
             * scope.
             */
            private fun runOnActivity(finAppProcess: FinAppProcess, block: () -> Unit) {
                this@HostBase.runOnActivity(finAppProcess, block)
            }
        }
    }

    fun setApiDisabled(apiDisabled: Boolean) {
        this.apiDisabled = apiDisabled
    }

    /**
     * Every host on the same activity shares one fragment found by tag. When the fragment does not
     * exist yet, the observer is added before the synchronous commit, so it receives the lifecycle
     * events the commit drives.
     */
    private fun obtainLifecycleRegistry(observer: LifecycleObserver): LifecycleRegistry {
        val supportFragmentManager = activity.supportFragmentManager
        val fragment = supportFragmentManager.findFragmentByTag("lifecycle_host_fragment_tag") as? LifecycleFragment
        val lifecycleRegistry: LifecycleRegistry
        if (fragment == null) {
            val newFragment = LifecycleFragment()
            newFragment.lifecycleRegistry.addObserver(observer)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(newFragment, "lifecycle_host_fragment_tag")
            transaction.commitNowAllowingStateLoss()
            lifecycleRegistry = newFragment.lifecycleRegistry
        } else {
            lifecycleRegistry = fragment.lifecycleRegistry
            lifecycleRegistry.addObserver(observer)
        }
        return lifecycleRegistry
    }

    /**
     * Runs api against the server when connected; otherwise it queues the call. For example, with
     * start() at t=0, a disconnected call at t=500 only queues, while one at t=1500 queues and
     * also rebinds.
     */
    fun invokeAidlServerApi(apiName: String, api: IFinAppAidlServer.() -> Any?) {
        if (apiDisabled) {
            return
        }
        if (!serviceConnected) {
            FLog.d(TAG, "invokeAidlServerApi $apiName isServiceConnected:false")
        }
        val queueApi = {
            pendingAidlApis.add(AidlServerApi(apiName, api))
            if (System.currentTimeMillis() - startTime > 1000) rebindAidlService()
        }
        val invokeApi = {
            FLog.d(TAG, "invokeAidlServerApi $apiName invoked")
            try {
                // A dead binder drops the call with a warning instead of queuing it. Any exception
                // from the call is logged and not rethrown.
                if (appAidlServer.asBinder().isBinderAlive) {
                    api(appAidlServer)
                } else {
                    FLog.w(TAG, "invokeAidlServerApi:$apiName, Binder is dead")
                }
            } catch (error: Exception) {
                FLog.e(TAG, "invokeAidlServerApi:$apiName", error)
            }
        }
        if (serviceConnected) {
            invokeApi()
        } else {
            queueApi()
        }
    }

    /**
     * Reading lifecycleRegistry attaches the fragment and registers this observer before binding.
     * startTime is taken after the bind request.
     */
    open fun start() {
        lifecycleRegistry
        rebindAidlService()
        startTime = System.currentTimeMillis()
    }

    /**
     * Runs as a lifecycle observer callback. The callback is unregistered only if a server was
     * ever connected and its binder is still alive.
     */
    override fun onDestroy() {
        if (::appAidlServer.isInitialized) {
            if (appAidlServer.asBinder().isBinderAlive) {
                try {
                    appAidlServer.unregisterAppCallback(finAppCallback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }

        // Unbinding happens whenever a bind was requested, whether or not it is connected now.
        if (serviceBound) {
            activity.unbindService(serviceConnection)
            serviceBound = false
        }
    }

    /**
     * Builds an explicit intent for FinAppAIDLService, restricted to this package, with a
     * package-derived action. Repeated calls reuse the same ServiceConnection.
     */
    private fun rebindAidlService() {
        FLog.d(TAG, "bindService")
        val packageName = activity.packageName
        val action = "$packageName.action.APP_AIDL_SERVER"
        val intent = Intent(activity, FinAppAIDLService::class.java).setPackage(packageName).setAction(action)
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        serviceBound = true
    }

    /**
     * Final and empty, so subclasses cannot add work at creation through this hook.
     */
    final override fun onCreate() {}

    /**
     * Called from the binder death recipient just before the service is bound again.
     */
    protected abstract fun onHostReady()

    /**
     * Called when the connection is made, before queued calls replay, and also when the service
     * asks for it through the stub.
     */
    protected abstract fun onServiceReady()

    abstract fun getWebViewData(callback: ValueCallback<String>)

    protected abstract fun handleAppProcess(finAppProcess: FinAppProcess)

    /**
     * Receives the block from every process-targeted stub method. The implementation decides
     * whether, and on which thread, the block runs.
     */
    protected abstract fun runOnActivity(finAppProcess: FinAppProcess, runnable: () -> Unit)

    /**
     * Receives either a script (evaluateScript) or an API name (invokeAidlApi), and must report
     * through onSuccess or onError.
     */
    protected abstract fun fetchApiResult(name: String, callback: FinSimpleCallback<String>)

    protected abstract fun notifyServiceEvent(event: String, data: String)

    abstract fun requestWithCallback(name: String, data: String, type: Int, callback: ValueCallback<String>)

    /**
     * The stub's closeApplet relies on this default of false.
     */
    abstract fun closeApplet(shouldExit: Boolean = false)

    protected abstract fun dispatchAppEvent(eventId: String, data: String)

    @Keep
    abstract fun capturePicture(isFullscreen: Boolean, callback: (Bitmap?) -> Unit)

    /**
     * Its performanceManager serves getPerformance and reportPerformance on binder threads.
     */
    abstract val finContext: FinContext

    @get:Keep
    abstract val appConfig: AppConfig

    /**
     * Mutated in place by updateUserInfo on a binder thread.
     */
    @get:Keep
    abstract val finAppConfig: FinAppConfig

    @Keep
    abstract fun moveTaskToFront()

    @Keep
    abstract fun sendToServiceJSBridge(name: String, data: String, type: Int? = null, callback: ValueCallback<String>? = null)

    /**
     * Returns the constructor value unchanged.
     */
    fun getError(): Error? = error

    protected fun getPagePaths(): List<String>? = pagePaths

    /**
     * Returns the constructor flag, not the runtime-type check held in isComponent.
     */
    fun isComponentHost(): Boolean = componentMode

    fun isDebugMode(): Boolean = debugMode

    companion object {
        private const val TAG = "HostBase"
    }
}
