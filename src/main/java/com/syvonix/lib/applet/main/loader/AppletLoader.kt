package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.download.FinAppDownloader
import com.syvonix.lib.applet.main.event.FinAppletEventCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.MainHandler
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Loads an applet for its host: first its info, then its package and its base library side by
 * side (each step is handed in by the launch state), and tells the listener, on the main thread,
 * once both are there or which of them failed.
 */
class AppletLoader(private val host: Host) {

    /** The applet's package: a file already on the device (isLocal) or just downloaded. */
    class DownloadStats(val isLocal: Boolean, val file: File?)

    interface LoadListener {
        fun onAppletError(apiError: ApiError)

        fun onFrameworkError(apiError: ApiError)

        fun onLoaded(finApplet: FinApplet, frameworkInfo: FrameworkInfo?, downloadStats: DownloadStats)
    }

    fun interface DownloadResult {
        fun onResult(result: LoadResult<DownloadStats>)
    }

    interface FrameworkResult {
        fun onSuccess(result: LoadResult<FrameworkInfo>)

        fun onFailure(result: LoadResult<FrameworkInfo>)
    }

    private val downloaderOfPackages: FinAppDownloader by lazy {
        FinAppDownloader(host.activity.application, host.finAppConfig, host.finAppInfo.finStoreConfig)
    }

    /** Downloads the applet's packages (its subpackages as the pages ask for them). */
    fun getPackageDownloader(): FinAppDownloader = downloaderOfPackages

    /** The launch's events (AppletEventReporter.reportEvent) go to the host. */
    internal val eventCallback: FinAppletEventCallback
        get() = host

    private var loaded = false
    private var failed = false

    /** The applet's package and base library are there. */
    fun isLoaded(): Boolean = loaded

    /** The applet shows: its load is over. */
    fun onLoaded() {
        host.onEvent("applet_loaded", true)
    }

    /** The last load failed: a new start needs a fresh activity. */
    fun needRecreate(): Boolean = failed

    /** A new start of the same applet: it opens again at the page the start names. */
    fun reload() {
        host.session().onNewIntent(host.activity.intent)
    }

    private var infoFetcher: ((onSuccess: (FinApplet) -> Unit, onFailure: (ApiError) -> Unit) -> Unit)? = null
    private var appletDownloader: ((FinApplet, DownloadResult, CountDownLatch) -> Unit)? = null
    private var frameworkLoader: ((FinApplet, FrameworkResult, CountDownLatch) -> Unit)? = null
    private var frameworkInfo: FrameworkInfo? = null

    fun withAppletInfoFetcher(fetcher: (onSuccess: (FinApplet) -> Unit, onFailure: (ApiError) -> Unit) -> Unit): AppletLoader {
        infoFetcher = fetcher
        return this
    }

    /** The downloader counts the latch down once its result is handed on. */
    fun withAppletDownloader(downloader: (FinApplet, DownloadResult, CountDownLatch) -> Unit): AppletLoader {
        appletDownloader = downloader
        return this
    }

    /** The framework loader counts the latch down once its result is handed on. */
    fun withFrameworkLoader(loader: (FinApplet, FrameworkResult, CountDownLatch) -> Unit): AppletLoader {
        frameworkLoader = loader
        return this
    }

    /** The base library is already on the device: no framework loader runs. */
    fun withFrameworkInfo(frameworkInfo: FrameworkInfo?): AppletLoader {
        this.frameworkInfo = frameworkInfo
        return this
    }

    /** A failed info fetch ends the load there: the fetcher has reported it. */
    fun load(listener: LoadListener) {
        val fetcher = infoFetcher ?: return
        fetcher({ finApplet -> loadPackages(finApplet, listener) }, { error ->
            FLog.d(TAG, "${host.appId}: applet info failed, ${error.errorMsg}")
        })
    }

    private fun loadPackages(finApplet: FinApplet, listener: LoadListener) {
        val downloader = appletDownloader ?: return
        val frameworkLoader = frameworkLoader
        val latch = CountDownLatch(if (frameworkLoader != null) 2 else 1)
        var download: LoadResult<DownloadStats>? = null
        var framework = LoadResult(frameworkInfo, null)
        val cached = cachedPackage(finApplet)
        if (cached != null) {
            download = LoadResult(DownloadStats(true, cached), null)
            latch.countDown()
        } else {
            downloader(finApplet, DownloadResult { download = it }, latch)
        }
        frameworkLoader?.invoke(finApplet, object : FrameworkResult {
            override fun onSuccess(result: LoadResult<FrameworkInfo>) {
                framework = result
            }

            override fun onFailure(result: LoadResult<FrameworkInfo>) {
                framework = result
            }
        }, latch)
        Thread {
            latch.await()
            MainHandler.getHandler().post {
                val stats = download?.result
                val downloadError = download?.error
                val frameworkError = framework.error
                failed = downloadError != null || frameworkError != null
                loaded = !failed && stats != null
                when {
                    downloadError != null -> listener.onAppletError(downloadError)
                    frameworkError != null -> listener.onFrameworkError(frameworkError)
                    stats != null -> listener.onLoaded(finApplet, framework.result, stats)
                }
            }
        }.start()
    }

    /**
     * The applet's package as an earlier launch left it on the device, when it is this very
     * version (same version and checksum); null when it must be downloaded.
     */
    private fun cachedPackage(finApplet: FinApplet): File? {
        if (host.finAppInfo.isForceUpdate) return null
        val cached = getPackageDownloader().getCachedApplet(finApplet.id, finApplet.appletType) ?: return null
        if (cached.version != finApplet.version || cached.fileMd5 != finApplet.fileMd5) return null
        return cached.path?.let { File(it) }?.takeIf { it.isFile }
    }

    companion object {
        private const val TAG = "AppletLoader"
    }
}
