package com.syvonix.lib.applet.config

import android.content.Context
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.utils.StorageUtil
import org.json.JSONObject
import java.io.File

/**
 * The running applet's configuration: which applet, from which store, on which base library.
 */
class AppConfig(
    val appId: String,
    val finAppletStoreName: String,
    val frameworkVersion: String
) {

    /** The folder of the applet's own files (its package, unpacked), ending in a separator. */
    fun getMiniAppSourcePath(context: Context): String =
        StorageUtil.getMiniAppSourceDir(context, finAppletStoreName, frameworkVersion, appId).absolutePath + File.separator

    /**
     * The absolute path of a file an applet names: a finfile:// path in the applet's temp, store
     * or user folder, a file: URI or absolute path as it is, anything else in its own files.
     */
    fun getLocalFileAbsolutePath(context: Context, path: String): String = when {
        path.startsWith("finfile://") -> AbsAppletDirProvider.convertFinFilePath(context, this, path)
        path.startsWith("file://") -> path.removePrefix("file://")
        path.startsWith("file:") -> path.removePrefix("file:")
        path.startsWith(File.separator) -> path
        else -> getMiniAppSourcePath(context) + path.removePrefix("./")
    }

    fun getLocalFile(context: Context, path: String): File = File(getLocalFileAbsolutePath(context, path))

    /** The applet's config lets it hide its window from screen captures. */
    var enableScreenShot: Boolean = false

    /** The page the applet opens on (app-config.json's entryPagePath, else its first page). */
    var rootPath: String = ""

    /** The applet follows the system's dark mode. */
    var darkMode: Boolean = false

    /** The tab bar's tabs (tabBar.list): each page with its text. */
    var tabBarItems: List<Pair<String, String>> = emptyList()

    /** What a page's preload rule asks for: its subpackages, on which network (all, wifi). */
    class PreloadRuleItem(val packages: List<String>?, val network: String?)

    private var preloadRule: JSONObject = JSONObject()
    private var plugins: JSONObject = JSONObject()

    private var pages: List<String> = emptyList()
    private var window: JSONObject = JSONObject()
    private var pageWindows: JSONObject = JSONObject()
    private var initialized = false
    private val initializeCallbacks = ArrayList<OnInitializeCallback>()

    fun interface OnInitializeCallback {
        fun onInitialize(config: AppConfig)
    }

    /** Runs callback once the config is read: at once when it is. */
    fun addOnInitializeCallback(callback: OnInitializeCallback) {
        if (initialized) callback.onInitialize(this) else initializeCallbacks.add(callback)
    }

    /**
     * Reads the applet's app-config.json: its pages and entry page, the window settings of all
     * pages (window) and of each page (page: {path: {window settings}}), dark mode, and whether the
     * applet may set its capture effect (enableScreenShot).
     */
    fun initialize(config: JSONObject) {
        pages = config.optJSONArray("pages")?.let { array -> (0 until array.length()).map { array.optString(it) } }.orEmpty()
        rootPath = config.optString("entryPagePath").ifEmpty { pages.firstOrNull().orEmpty() }
        window = config.optJSONObject("window") ?: JSONObject()
        pageWindows = config.optJSONObject("page") ?: JSONObject()
        darkMode = config.optBoolean("darkmode", false)
        enableScreenShot = config.optBoolean("enableScreenShot", false)
        preloadRule = config.optJSONObject("preloadRule") ?: JSONObject()
        plugins = config.optJSONObject("plugins") ?: JSONObject()
        tabBarItems = config.optJSONObject("tabBar")?.optJSONArray("list")?.let { list ->
            (0 until list.length()).mapNotNull { list.optJSONObject(it) }.map { it.optString("pagePath") to it.optString("text") }
        }.orEmpty()
        initialized = true
        val callbacks = ArrayList(initializeCallbacks)
        initializeCallbacks.clear()
        callbacks.forEach { it.onInitialize(this) }
    }

    /** The preload rule of the page at path (app-config.json's preloadRule); null without one. */
    fun getPreloadRuleItem(path: String?): PreloadRuleItem? {
        val rule = preloadRule.optJSONObject(getPath(path.orEmpty(), true)) ?: return null
        val packages = rule.optJSONArray("packages")?.let { array -> (0 until array.length()).map { array.optString(it) } }
        return PreloadRuleItem(packages, rule.optString("network", "wifi"))
    }

    /**
     * A plugin's page (plugin://name/page) as the path it has in the applet's files
     * (__plugin__/provider/page, provider from app-config.json's plugins); other paths as they are.
     */
    fun replacePluginUrl(url: String): String {
        if (!url.startsWith("plugin://")) return url
        val rest = url.removePrefix("plugin://")
        val name = rest.substringBefore('/')
        val provider = plugins.optJSONObject(name)?.optString("provider").takeUnless { it.isNullOrEmpty() } ?: name
        return "__plugin__/$provider/" + rest.substringAfter('/', "")
    }

    /** The page at url: its path without the leading slash and (removeQuery) without its query. */
    fun getPath(url: String, removeQuery: Boolean): String {
        val path = if (removeQuery) url.substringBefore('?') else url
        return path.removePrefix("/")
    }

    /** A window setting of the page at url, else of all pages. */
    private fun windowValue(url: String, key: String): Any? =
        pageWindows.optJSONObject(getPath(url, true).removeSuffix(".html"))?.opt(key) ?: window.opt(key)

    fun getPageOrientation(url: String?): String? = windowValue(url.orEmpty(), "pageOrientation")?.toString()

    /** default, or custom for pages that draw their own navigation bar. */
    fun getNavigationStyle(url: String?): String = windowValue(url.orEmpty(), "navigationStyle")?.toString() ?: "default"

    fun isEnablePullDownRefresh(url: String): Boolean = windowValue(url, "enablePullDownRefresh") == true

    fun getNavigationBarTitleText(url: String?): String =
        windowValue(url.orEmpty(), "navigationBarTitleText")?.toString().orEmpty()

    /** The page's background colour, white when it names none. */
    fun getBackgroundColor(context: Context, url: String): String =
        windowValue(url, "backgroundColor")?.toString() ?: "#ffffff"

    /** The colour of the pull-down refresh's text: "light" pages get a light one. */
    fun getBackgroundTextStyle(context: Context, url: String): String =
        if (windowValue(url, "backgroundTextStyle") == "light") "#99ffffff" else "#99000000"
}
