/*
 * Makes sure the applet package that holds a requested page is on disk before the page loads, and
 * tracks which package scripts the runtime has loaded. Page paths come in through initPackages,
 * getPackages or loadPackages, single packages through getPackage, preload rules through
 * preloadSubpackages, and games through getGameEntryPackage and getGameSubpackage. Each route ends
 * in getPackage, fetchPackage, loadLocalAssetsPackage or a direct download, and the package is
 * reused, downloaded, copied from assets or fetched from the host app, then unzipped into the
 * shared mini app directory. A lazily built index maps package names to normalized page names for
 * page lookups. A page in an ordinary subpackage makes getPackages load the main package first and
 * then the subpackage.
 */
package com.syvonix.lib.applet.subpackage

import android.app.Activity
import android.text.TextUtils
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.download.FinAppDownloader
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.event.AppletEventReporter
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.ext.isFinishingOrDestroyed
import com.syvonix.lib.applet.modules.ext.isNotNullOrEmpty
import com.syvonix.lib.applet.modules.ext.isNotTrue
import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.removeSuffixes
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logOfflinePackage
import com.syvonix.lib.applet.modules.offline_package.AbsOfflinePackageFactory
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.stream.load.StreamLoadManager
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipCallback
import com.syvonix.lib.applet.utils.ZipUtils
import org.json.JSONObject
import java.io.File

/**
 * 分包管理类
 *
 */
class SubpackageManager(
    private val activity: Activity,
    private val host: Host
) {

    /** 已加载的分包JS */
    private val loadedPackageJSs by lazy {
        // This set only grows: onPackageJSLoad and markPackageJSLoaded add to it and nothing here
        // removes entries, so once isPackageJSLoaded returns true for a name it stays true for
        // this manager.
        hashSetOf<String>()
    }
    /** 加载完成的分包JS */
    private val loadCompletedPackageJSs by lazy {
        // Filled only by onPackageJSLoadCompleted; isPackageJSLoadCompleted needs every name of
        // the queried list to be present here.
        hashSetOf<String>()
    }

    /** packageName -> pageNames */
    private val pageNamesByPackage = hashMapOf<String, HashSet<String>>()

    /**
     * Set by buildPageIndex and never reset here, so the index is built at most once, from
     * whatever finAppInfo.packages held at the first page lookup.
     */
    private var pageIndexBuilt = false

    /**
     * Evaluated on first access only; it stays null when the config names no
     * offlinePackageFactoryClass, and fetchPackage reports error 13018 in that case.
     */
    private val localPackageFactory by lazy {
        host.finAppConfig.offlinePackageFactoryClass?.let {
            AbsOfflinePackageFactory.createInstance(it)
        }
    }

    /**
     * 构建分包名和 页面名 的索引，方便查询分包是不是包含某个页面
     */
    private fun buildPageIndex() {
        // Packages that are null, have no pages or have no name add nothing to the index; with a
        // null or empty list the index stays empty but is still marked built.
        packages?.takeIf {
            it.isNotEmpty()
        }?.forEach { pkg ->
            pkg?.pages?.let { pages ->
                HashSet<String>().also {
                    pages.forEach { item ->
                        val itemFmt = appConfig.replacePluginUrl(item).let {
                            when {
                                it.endsWith(".html") -> it.removeSuffix(".html")
                                it.endsWith(".webview.js") -> it.removeSuffix(".webview.js")
                                it.endsWith(".appservice.js") -> it.removeSuffix(".appservice.js")
                                else -> it
                            }
                        }
                        it.add(itemFmt)
                    }
                }
            }?.let {
                // Keyed by package name; if two packages share a name, the later one's page set
                // replaces the earlier one.
                pkg.name?.let { name ->
                    pageNamesByPackage[name] = it
                }
            }
        }
        pageIndexBuilt = true
    }

    /**
     * Adapts a single-package callback to the list form used by getPackages; on success it reports
     * the Package passed to the constructor, not the result argument.
     */
    private class PackageCallback(
        private val callback: FinCallback<List<Package>>,
        private val pkg: Package
    ) : FinCallback<Package> {

        override fun onSuccess(result: Package) {
            callback.onSuccess(listOf(pkg))
        }

        override fun onError(code: Int, error: String?) {
            callback.onError(code, error)
        }

        override fun onProgress(current: Int, message: String?) {
            callback.onProgress(current, message)
        }
    }

    /**
     * These getters read through host on every access instead of caching, so each call sees the
     * config, downloader and app info that host holds at that moment.
     */
    private val appConfig: AppConfig
        get() = host.appConfig

    private val packageDownloader: FinAppDownloader
        get() = host.getAppletLoader().getPackageDownloader()
    private val finAppInfo: FinAppInfo
        get() = host.finAppInfo

    private val packages: List<Package>?
        get() = finAppInfo.packages

    /**
     * 流加载小程序分包文件目录
     */
    fun getStreamLoadDir(): File {
        var frameworkVersion = finAppInfo.frameworkVersion
        // A blank framework version becomes "0.0.0" for the stream load path only; the other
        // directory getters pass finAppInfo.frameworkVersion unchanged.
        if (TextUtils.isEmpty(frameworkVersion)) frameworkVersion = "0.0.0"
        return StorageUtil.getStreamLoadDir(
            activity,
            finAppInfo.finStoreConfig.storeName,
            frameworkVersion,
            finAppInfo.appId
        )
    }

    /**
     * 获取小程序Dir目录
     */
    fun getMiniAppDir(): File {
        return StorageUtil.getMiniAppSourceDir(
            activity,
            finAppInfo.finStoreConfig.storeName,
            finAppInfo.frameworkVersion,
            finAppInfo.appId
        )
    }

    /**
     * 获取分包文件临时存放目录
     */
    private fun getPackFile(packName: String?): File {
        // In the stream load checks of getPackage and getGameEntryPackage this file is renamed
        // into getPackageDir when its sha256 matches the recorded unzip info, and deleted
        // otherwise.
        return StorageUtil.getMiniAppStreamLoadPackFile(
            activity,
            finAppInfo.finStoreConfig.storeName,
            finAppInfo.frameworkVersion,
            finAppInfo.appId,
            packName
        )
    }

    /**
     * Whether [pack] comes as a stream: stream loading is on for the applet and the package has an
     * ftpkgUrl. Such a package is ready once its directory exists, with no archive to unzip.
     */
    private fun isStreamPackage(pack: Package): Boolean =
        StreamLoadManager.isStreamLoadEnabled(finAppInfo.appId) && pack.ftpkgUrl.isNotNullOrEmpty()

    /**
     * Error 9000 is used when a download reports success but the expected package directory or
     * archive is not on disk.
     */
    private fun answerFileNotExist(callback: FinCallback<*>) {
        callback.onError(9000, activity.getString(R.string.fin_applet_error_code_subpackage_file_not_exist))
    }

    /**
     * 获取分包文件解压后的目录
     */
    fun getPackageDir(packName: String?): File {
        return StorageUtil.getMiniAppStreamLoadPackageDir(
            activity,
            finAppInfo.finStoreConfig.storeName,
            finAppInfo.frameworkVersion,
            finAppInfo.appId,
            packName
        )
    }

    /**
     * 是否主包
     */
    fun isAppPackage(pack: Package): Boolean {
        // The main package is recognized only by this literal name; getGameEntryPackage and
        // isNotAppOrIndependentDir test the same string.
        return pack.name == "__APP__"
    }

    /**
     * 分包文件是否已经解压完成
     */
    fun isPackageUnzipped(pack: Package): Boolean {
        return StorageUtil.isPackageUnzipped(activity, finAppInfo, pack)
    }

    /**
     * 根据名称或者根路径查找分包信息
     *
     * @param nameOrRoot 名称或者根路径
     * @return 分包信息
     */
    fun findPackage(nameOrRoot: String?): Package? {
        if (nameOrRoot.isNullOrBlank()) {
            return null
        }
        var nameOrRootFind = nameOrRoot
        // A trailing slash is turned into an underscore, so "pkgA/" is matched as "pkgA/" and as
        // "pkgA_" against both name and root; the first package in config order that matches wins.
        if (nameOrRoot.endsWith("/")) {
            nameOrRootFind = nameOrRoot.removeSuffix("/") + "_"
        }
        FLog.d(
            "PackageManager",
            "checkPreDownloadSubpackages nameOrRoot : $nameOrRoot ; nameOrRootFind : $nameOrRootFind"
        )
        return packages?.firstOrNull {
            it?.name == nameOrRoot || it?.root == nameOrRoot
                    || it?.name == nameOrRootFind || it?.root == nameOrRootFind
        }
    }

    /**
     * 检查分包配置，判断是否配有分包
     *
     * @return 是否配有分包
     */
    fun hasPackages(): Boolean {
        // True whenever the list is non-null and non-empty, even if all its entries are null.
        return !(packages.isNullOrEmpty())
    }

    /**
     * 分包JS是否已经加载
     */
    fun isPackageJSLoaded(packageJS: String?): Boolean {
        // Null or blank names are reported as not loaded rather than looked up.
        if (packageJS.isNullOrBlank()) {
            return false
        }
        return loadedPackageJSs.contains(packageJS)
    }

    /**
     * 分包JS加载完成，记录下来
     */
    fun onPackageJSLoad(list: List<String>?) {
        // Null or empty lists are ignored; repeated names are harmless because the storage is a
        // set.
        if (list.isNullOrEmpty()) {
            return
        }
        loadedPackageJSs.addAll(list)
        FLog.d("PackageManager", "onPackageJSLoad $loadedPackageJSs")
    }

    /**
     * Single-name form of onPackageJSLoad for callers that load one script at a time; blank names
     * are skipped.
     */
    fun markPackageJSLoaded(packageJS: String?) {
        if (packageJS.isNullOrBlank()) return
        loadedPackageJSs.add(packageJS)
        FLog.d("PackageManager", "onPackageJSLoad $loadedPackageJSs")
    }

    /**
     * APPService加载完成之后的回调
     */
    fun onPackageJSLoadCompleted(list: List<String>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        loadCompletedPackageJSs.addAll(list)
        FLog.d("PackageManager", "onPackageJSLoadCompleted $loadCompletedPackageJSs")
    }

    /**
     * 分包JS加载完成
     */
    fun isPackageJSLoadCompleted(list: List<String>?): Boolean {
        // An empty list returns false, whereas containsAll on it would return true.
        if (list.isNullOrEmpty()) {
            return false
        }
        return loadCompletedPackageJSs.containsAll(list)
    }

    /**
     * 根据页面查找所在的分包
     *
     * @return 分包信息
     */
    fun findPackageByPage(pageName: String?): Package? {
        // The normalized name is compared with index keys, which buildPageIndex stores after
        // replacePluginUrl and without the .html, .webview.js or .appservice.js suffix.
        val pageNameFmt = pageName.removeSuffixes()
        if (pageNameFmt.isBlank()) {
            return null
        }
        // The index is built lazily on the first page lookup, from the packages known at that
        // moment.
        if (!pageIndexBuilt) {
            buildPageIndex()
        }
        // HashMap iteration order is unspecified, so if a page appears in two packages, which of
        // them is returned does not follow config order.
        for ((key, pageNames) in pageNamesByPackage) {
            if (pageNames.contains(pageNameFmt)) {
                // The name from the index is mapped back to its Package; if none carries that
                // name, the loop moves on to the next index entry.
                packages!!.firstOrNull {
                    it?.name == key
                }?.let {
                    return it
                }
            }
        }
        return null
    }

    fun initPackages(callback: FinCallback<List<Package>>?) {
        // Local applets return here without calling the callback at all.
        if (finAppInfo.isLocalApplet) {
            return
        }
        // The start page is chosen in this order: start params pageURL if not blank, else config
        // rootPath, and after removing a leading "/", the first page of the main package if still
        // blank.
        var path = appConfig.rootPath
        val startParams = host.getCurrentAppInfo().startParams
        FLog.d("PackageManager", "initPackages startParams : $startParams")
        startParams?.pageURL?.takeIf {
            it.isNotBlank()
        }?.let {
            path = it
        }
        path = path.removePrefix("/")
        if (path.isBlank()) {
            getAppPackage()?.pages?.takeIf {
                it.isNotEmpty()
            }?.let {
                path = it[0] ?: ""
            }
        }
        FLog.d("PackageManager", "initPackages path : $path")
        // Defaults to the main package and switches to the page's package when the index finds
        // one; pack is only checked for null, while the actual loading is done by getPackages with
        // the path.
        var pack = getAppPackage()
        if (path.isNotBlank()) {
            val targetPack = findPackageByPage(path)
            if (targetPack != null) {
                pack = targetPack
            }
        }
        FLog.d("PackageManager", "initPackages pack : $pack")
        if (pack == null) {
            callback?.onError(
                13001,
                activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
            )
            return
        }
        val target = path
        // getPackages runs through doAsync; the wrapper drops every callback once the activity is
        // finishing or destroyed.
        doAsync {
            val finCallback = object : FinCallback<List<Package>> {
                override fun onSuccess(result: List<Package>) {
                    FLog.d("PackageManager", "initPackages getPackages onSuccess")
                    if (activity.isFinishingOrDestroyed()) return
                    callback?.onSuccess(result)
                }

                override fun onError(code: Int, error: String?) {
                    if (activity.isFinishingOrDestroyed()) return
                    callback?.onError(code, error)
                }

                override fun onProgress(current: Int, message: String?) {
                    if (activity.isFinishingOrDestroyed()) return
                    callback?.onProgress(current, message)
                    // Progress codes are also forwarded to sendSubpackageEvent, which turns 101 to
                    // 104 into analytics events.
                    sendSubpackageEvent(current, message)
                }

            }
            getPackages(target, finCallback)
        }
    }

    /**
     * Loads the packages of the page at path and waits for them (off the main thread): true once
     * they are there.
     */
    fun loadPackages(path: String?): Boolean {
        // The latch is released by either success or error; if getPackages answers synchronously,
        // await returns at once because the count is already zero.
        val done = java.util.concurrent.CountDownLatch(1)
        var loaded = false
        getPackages(path, object : FinSimpleCallback<List<Package>>() {
            override fun onSuccess(result: List<Package>?) {
                loaded = true
                done.countDown()
            }

            override fun onError(code: Int, error: String?) {
                done.countDown()
            }
        })
        done.await()
        // Reading loaded after await is ordered after the write in the callback because countDown
        // happens-before a successful await returns.
        return loaded
    }

    /**
     * The lock is the manager instance and is shared with getPackage; it covers the synchronous
     * part of the call, while callbacks issued later by downloads may arrive after it is released.
     */
    @Synchronized
    fun getPackages(path: String?, callback: FinCallback<List<Package>>) {
        val isGame = finAppInfo.isGame
        FLog.d("PackageManager", "getPackages path:$path isGame=$isGame")
        // Games ignore path and load the entry package through getGameEntryPackage.
        if (isGame) {
            getGameEntryPackage(callback)
            return
        }
        // Null or blank paths fail with 13001 before any disk check.
        if (path.isNullOrBlank()) {
            callback.onError(
                13001,
                activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
            )
            return
        }
        val miniAppDir = getMiniAppDir()
        if (hasPackages()) {
            val pack = findPackageByPage(path)
            if (pack == null) {
                callback.onError(
                    13001,
                    activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
                )
                return
            }
            // A null independent flag counts as false, so only the main package and packages
            // marked independent are loaded without the main package.
            val isAppPackage = isAppPackage(pack)
            val independent = pack.independent ?: false
            FLog.d(
                "PackageManager",
                "getPackages isAppPackage=$isAppPackage independent=$independent"
            )
            if (isAppPackage || independent) {
                // Main or independent package: one getPackage call, and the callback gets a
                // one-element list.
                getPackage(pack, PackageCallback(callback, pack))
            } else {
                // 既不是主包也不是独立分包，要先加载主包
                val appPack = getAppPackage() ?: run {
                    callback.onError(
                        13001,
                        activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
                    )
                    return
                }
                // Chains two loads: the main package first, then the page's package, and on
                // success the list is [appPack, pack]; an error at either step ends the chain with
                // that step's code.
                val packageCallback = object : FinCallback<Package> {
                    override fun onSuccess(result: Package) {
                        // 加载第二个分包
                        getPackage(pack, object : FinCallback<Package> {
                            override fun onSuccess(result: Package) {
                                val packages = ArrayList<Package>()
                                packages.add(appPack)
                                packages.add(pack)
                                callback.onSuccess(packages)
                            }

                            override fun onError(code: Int, error: String?) {
                                callback.onError(code, error)
                            }

                            override fun onProgress(current: Int, message: String?) {
                                callback.onProgress(current, message)
                            }

                        })
                    }

                    override fun onError(code: Int, error: String?) {
                        callback.onError(code, error)
                    }

                    override fun onProgress(current: Int, message: String?) {
                        callback.onProgress(current, message)
                    }
                }
                // 先加载主包
                getPackage(appPack, packageCallback)
            }
        } else {
            // With no package config the page counts as present when a file named by the path
            // exists under the mini app directory; success then carries an empty list.
            if (File(miniAppDir, path).exists()) {
                callback.onSuccess(emptyList())
                return
            }
            callback.onError(
                13001,
                activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
            )
        }
    }

    /**
     * 获取游戏小程序入口分包信息。入口分包是appInfo.packages中name为"__APP__"的分包
     * @param callback 返回入口分包信息的回调，如果没找到则在onError中返回异常信息
     */
    private fun getGameEntryPackage(
        callback: FinCallback<List<Package>>,
    ) {
        // Non-game applets return here without calling the callback.
        if (!finAppInfo.isGame) return
        if (packages.isNullOrEmpty()) {
            callback.onError(
                13001,
                activity.getString(R.string.fin_applet_page_not_found_notice).orDefault()
            )
            return
        }
        // Both branches pick the first non-null package named "__APP__"; pageURL is only logged.
        var mainPkg: Package? = null
        val startParams = host.getCurrentAppInfo().startParams
        FLog.d("PackageManager", "getGameEntryPackage startParams=$startParams")
        if (startParams != null) {
            val path = startParams.pageURL
            FLog.d("PackageManager", "getGameEntryPackage path=$path packages.size=${packages!!.size}")
            for (pkg in packages!!) {
                if (pkg == null) continue
                FLog.d("PackageManager", "getGameEntryPackage pkg=$pkg")
                if (pkg.name == "__APP__") {
                    mainPkg = pkg
                    break
                }
            }
        } else {
            mainPkg = packages!!.firstOrNull {
                it?.name == "__APP__"
            }
        }
        FLog.d("PackageManager", "getGameEntryPackage mainPkg=$mainPkg")
        if (mainPkg == null) {
            callback.onError(-3, activity.getString(R.string.fin_game_no_entry_package))
            return
        }
        val mainPkgDir = getPackageDir(mainPkg.name)
        // Stream branch: taken when the entry package directory already exists and the package has
        // an ftpkgUrl.
        if (mainPkgDir.exists() && mainPkg.ftpkgUrl.isNotNullOrEmpty()) {
            val streamLoadUnzippedInfo = StorageUtil.getStreamLoadUnzippedInfo(
                activity,
                finAppInfo.finStoreConfig.storeName,
                finAppInfo.frameworkVersion,
                mainPkg.name ?: "",
                finAppInfo.appId
            )
            val packageFile = getPackFile(mainPkg.name)
            // A non-empty pack file is promoted into the package directory when its sha256 matches
            // the recorded unzip info, and deleted when it does not; without unzip info or pack
            // file nothing is moved.
            if (streamLoadUnzippedInfo != null && packageFile.exists() && packageFile.length() > 0) {
                if (mainPkg.ftpkgSha256 == streamLoadUnzippedInfo.appFtpkgSha256) {
                    packageFile.renameTo(mainPkgDir)
                } else {
                    packageFile.delete()
                }
            }
            // Marks the stream package ready, turns stream loading on for this appId and reports
            // the entry package, even if the pack file was just deleted.
            StreamLoadManager.notifyPackageReady()
            StreamLoadManager.setStreamLoadEnabled(finAppInfo.appId, true)
            callback.onSuccess(listOf(mainPkg))
            return
        }
        // 本地已有且校验通过的分包文件直接解压，否则重新下载
        val packageFile = getPackageFile(mainPkg)
        val mainPkgDestDir = File(appConfig.getMiniAppSourcePath(activity))
        // The whole mini app source directory is wiped before the entry package is unzipped or
        // downloaded, so earlier unzipped content does not remain in it.
        mainPkgDestDir.deleteRecursively()
        // A local zip is reused only when its MD5 equals fileMd5 and the package has no ftpkgUrl.
        if (packageFile.exists() && mainPkg.fileMd5 == FileUtils.getFileMd5(packageFile) && mainPkg.ftpkgUrl.isNullOrEmpty()) {
            unzipPackageWithConfig(mainPkg, packageFile, mainPkgDestDir, null, null, GameEntryUnzipCallback(callback, mainPkg))
            return
        }
        // Any zip that failed those checks is deleted before a fresh download.
        if (packageFile.exists()) {
            packageFile.delete()
        }
        packageDownloader.downloadPackage(finAppInfo, mainPkg, GameEntryDownloadCallback(mainPkg, callback, mainPkgDestDir))
    }

    /**
     * Forwards unzip results for the game entry package and reports success as a one-element list
     * holding mainPkg, whatever the unzip result is.
     */
    private class GameEntryUnzipCallback(
        private val callback: FinCallback<List<Package>>,
        private val mainPkg: Package
    ) : FinCallback<Any?> {

        override fun onError(code: Int, error: String?) {
            FLog.d("PackageManager", "getGameEntryPackage unzip onError($code, $error)")
            callback.onError(code, error)
        }

        override fun onProgress(current: Int, message: String?) {
            callback.onProgress(current, message)
        }

        override fun onSuccess(result: Any?) {
            FLog.d("PackageManager", "getGameEntryPackage unzip onSuccess result=$result")
            callback.onSuccess(listOf(mainPkg))
        }
    }

    /**
     * Inner class because it needs isStreamPackage, getPackageDir and unzipPackageWithConfig of
     * the manager.
     */
    private inner class GameEntryDownloadCallback(
        private val mainPkg: Package,
        private val callback: FinCallback<List<Package>>,
        private val mainPkgDestDir: File
    ) : FinSimpleCallback<File>() {

        override fun onError(code: Int, error: String?) {
            FLog.d("PackageManager", "getGameEntryPackage download onError($code, $error)")
            callback.onError(code, error)
        }

        override fun onProgress(current: Int, message: String?) {
            callback.onProgress(current, message)
        }

        override fun onSuccess(result: File) {
            FLog.d("PackageManager", "getGameEntryPackage download onSuccess result=$result")
            // For stream packages the downloaded file is not used; success depends only on the
            // package directory existing, otherwise error 9000.
            if (isStreamPackage(mainPkg)) {
                if (getPackageDir(mainPkg.name).exists()) {
                    callback.onSuccess(listOf(mainPkg))
                } else {
                    answerFileNotExist(callback)
                }
            } else {
                // Non-stream packages are unzipped from the downloaded file into the wiped source
                // directory, with no renames or ignored entries.
                unzipPackageWithConfig(mainPkg, result, mainPkgDestDir, null, null, object : FinCallback<Any?> {
                    override fun onError(code: Int, error: String?) {
                        FLog.d("PackageManager", "getGameEntryPackage download unzip onError($code, $error)")
                        callback.onError(code, error)
                    }

                    override fun onProgress(current: Int, message: String?) {
                        callback.onProgress(current, message)
                    }

                    override fun onSuccess(result: Any?) {
                        FLog.d("PackageManager", "getGameEntryPackage download unzip onSuccess result=$result")
                        callback.onSuccess(listOf(mainPkg))
                    }
                })
            }
        }
    }

    /**
     * 获取分包，必要时下载并解压
     */
    @Synchronized
    fun getPackage(pack: Package, callback: FinCallback<Package>) {
        // Source of the package, in this order: app assets for asset applets, host or local
        // archive for local applets, otherwise the archive directory or a download.
        if (finAppInfo.isLocalAssetsApplet) {
            loadLocalAssetsPackage(pack, callback)
            return
        }
        if (finAppInfo.isLocalApplet) {
            fetchPackage(pack, callback)
            return
        }
        val packageFile = getPackageFile(pack)
        val packageFileExists = packageFile.exists()
        // Fast path: archive present, not a stream package and the unzipped flag found; the
        // archive MD5 is not checked here.
        if (packageFileExists && pack.ftpkgUrl.isNullOrEmpty() && isPackageUnzipped(pack)) {
            callback.onSuccess(pack)
            return
        }
        // An ftpkgUrl on any package turns stream loading on for the whole applet before the
        // checks below.
        if (pack.ftpkgUrl.isNotNullOrEmpty()) {
            StreamLoadManager.setStreamLoadEnabled(finAppInfo.appId, true)
        }
        val fileMd5 = pack.fileMd5
        val localFileMd5 = FileUtils.getFileMd5(packageFile)
        var unzippedSha256 = ""
        val isStreamLoad = StreamLoadManager.isStreamLoadEnabled(finAppInfo.appId)
        // 流加载的分包是否已经就绪
        val streamLoadReady: Boolean
        // Stream readiness is only checked when the package has an ftpkgSha256; otherwise
        // streamLoadReady is false.
        if (isStreamLoad && pack.ftpkgSha256.isNotNullOrEmpty()) {
            val unzippedInfo = StorageUtil.getStreamLoadUnzippedInfo(
                activity,
                finAppInfo.finStoreConfig.storeName,
                finAppInfo.frameworkVersion,
                pack.name ?: "",
                finAppInfo.appId
            )
            if (unzippedInfo != null) {
                unzippedSha256 = unzippedInfo.appFtpkgSha256
            }
            val packFile = getPackFile(pack.name)
            val packageDir = getPackageDir(pack.name)
            // Existing non-empty pack file: sha256 match renames it into the package directory
            // (ready), mismatch deletes it (not ready); without a pack file, readiness means the
            // package directory exists with a non-zero length.
            streamLoadReady = if (packFile.exists() && packFile.length() > 0L) {
                if (pack.ftpkgSha256 != unzippedSha256) {
                    packFile.delete()
                    false
                } else {
                    packFile.renameTo(packageDir)
                    true
                }
            } else {
                packageDir.exists() && packageDir.length() > 0L
            }
            if (streamLoadReady) {
                StreamLoadManager.notifyPackageReady()
            }
        } else {
            streamLoadReady = false
        }
        // Stream mode downloads unless ready and the recorded sha256 matches or is blank, e.g.
        // ready with "abc" recorded for "abc" or nothing recorded skips the download; otherwise it
        // downloads unless the archive exists and its MD5 equals fileMd5.
        val needDownloadPackage = if (isStreamLoad) {
            !(streamLoadReady && (pack.ftpkgSha256 == unzippedSha256 || unzippedSha256.isBlank()))
        } else {
            !(packageFileExists && !localFileMd5.isNullOrBlank() && fileMd5 == localFileMd5)
        }
        FLog.d("PackageManager", "getPackage pack : $pack, needDownloadPackage : $needDownloadPackage")
        if (needDownloadPackage) {
            // The unzipped flag is deleted first, so after the download isPackageUnzipped is false
            // and the new archive gets unzipped.
            val flagFile = StorageUtil.getUnzippedFlagFile(activity, finAppInfo, pack)
            if (flagFile != null && flagFile.exists()) {
                flagFile.delete()
            }
            val packName = pack.name ?: ""
            // Progress 101 carries the package name; 102 after the download carries "name&size",
            // the format sendSubpackageEvent splits on "&".
            callback.onProgress(101, packName)
            packageDownloader.downloadPackage(finAppInfo, pack, object : FinSimpleCallback<File>() {
                override fun onError(code: Int, error: String?) {
                    callback.onError(code, error)
                }

                override fun onSuccess(result: File) {
                    callback.onProgress(102, "$packName&${result.length()}")
                    val downloadedFile = getPackageFile(pack)
                    // Stream packages succeed only if their directory exists, else 9000;
                    // notifyPackageReady is called in both cases.
                    if (isStreamPackage(pack)) {
                        if (getPackageDir(pack.name).exists()) {
                            callback.onSuccess(pack)
                        } else {
                            answerFileNotExist(callback)
                        }
                        StreamLoadManager.notifyPackageReady()
                    } else if (downloadedFile.exists()) {
                        // Non-stream packages are unzipped from the archive path unless a flag
                        // file is already present; a missing archive gives 9000.
                        if (isPackageUnzipped(pack)) {
                            callback.onSuccess(pack)
                        } else {
                            unzipPackageSync(pack, downloadedFile, callback)
                        }
                    } else {
                        answerFileNotExist(callback)
                    }
                }
            })
        } else if (streamLoadReady) {
            callback.onSuccess(pack)
        } else if (isPackageUnzipped(pack)) {
            callback.onSuccess(pack)
        } else {
            unzipPackageSync(pack, packageFile, callback)
        }
    }

    /**
     * 获取本地小程序的分包，不存在时从宿主应用获取
     */
    private fun fetchPackage(pack: Package, callback: FinCallback<Package>) {
        // Local applet path: use an unzipped package, else unzip the archive if present, else ask
        // the host app's factory for the file.
        val errorHandler = DownloadErrorHandler(callback)
        val loader = PackageFileLoader(pack, errorHandler, callback)
        logOfflinePackage("尝试获取分包：${pack.filename}")
        if (isPackageUnzipped(pack)) {
            logOfflinePackage("分包文件解压后的目录及相关文件已存在，开始加载")
            callback.onSuccess(pack)
            return
        }
        logOfflinePackage("分包文件解压后的目录及相关文件不存在，开始检查分包文件")
        val localPackageFile = getPackageFile(pack)
        if (localPackageFile.exists()) {
            logOfflinePackage("分包文件已存在，开始解压并加载")
            unzipPackageSync(pack, localPackageFile, callback)
            return
        }
        logOfflinePackage("分包文件不存在，开始从宿主应用获取")
        // With no factory the error 13018 goes out here, and fetchFromHost below returns at once
        // because it reads the same null factory.
        if (localPackageFactory == null) {
            logOfflinePackage("宿主应用分包工厂类实例化失败，错误")
            errorHandler.reportDownloadError(13018, activity.getString(R.string.fin_applet_error_code_no_package_factory))
        }
        loader.fetchFromHost(localPackageFile)
    }

    /**
     * 获取分包文件
     */
    fun getPackageFile(pack: Package, finAppInfo: FinAppInfo? = null): File {
        // The optional finAppInfo only changes the archive directory; without it this manager's
        // app info is used.
        val basePath = StorageUtil.getMiniAppArchiveDir(activity, finAppInfo ?: this.finAppInfo)
        var path = pack.filename
        // A blank filename falls back to the package name plus ".zip", the same name
        // loadLocalAssetsPackage opens in assets.
        if (path.isNullOrBlank()) {
            path = pack.name + ".zip"
        }
        return File(basePath, path)
    }

    /**
     * 上报分包下载、解压事件
     */
    private fun sendSubpackageEvent(current: Int, message: String?) {
        // Sends one subpackage analytics event through the applet loader, with packageSize null
        // unless a size was given.
        fun reportSubpackage(eventName: String, packageName: String, packageSize: Long? = null) {
            with(AppletEventReporter) {
                host.getAppletLoader().reportEvent(
                    eventName,
                    packageName,
                    isSubpackage = true,
                    params = mapOf("packageSize" to packageSize)
                )
            }
        }
        // 101/102：分包下载开始/完成，103/104：分包解压开始/完成，完成时消息格式为 "包名&大小"
        when (current) {
            101 -> {
                reportSubpackage("download_sub_package_start", message ?: "")
            }
            102 -> {
                // Splits "name&size", e.g. "sub1&20480" gives name "sub1" and size 20480; it
                // relies on the "name&size" message that getPackage and unzipPackageWithConfig
                // send with codes 102 and 104.
                reportSubpackage("download_sub_package_done", message?.substringBefore("&") ?: "", message?.substringAfter("&")?.toLong())
            }
            103 -> {
                reportSubpackage("unzip_sub_package_start", message ?: "")
            }
            104 -> {
                reportSubpackage("unzip_sub_package_done", message?.substringBefore("&") ?: "", message?.substringAfter("&")?.toLong())
            }
        }
    }

    /**
     * Replaces a null error with the localized subpackage download failure text so the callback
     * always gets a message.
     */
    private inner class DownloadErrorHandler(private val callback: FinCallback<Package>) {

        fun reportDownloadError(code: Int, error: String?) {
            val errorMessage = error ?: activity.getString(R.string.fin_applet_error_code_download_applet_subpackage_failed).orDefault()
            callback.onError(code, errorMessage)
        }
    }

    /**
     * Holds the package and callbacks so PackageFileCallback can call fetchFromHost again on
     * retry.
     */
    private inner class PackageFileLoader(
        val pack: Package,
        val errorHandler: DownloadErrorHandler,
        val callback: FinCallback<Package>
    ) {
        fun fetchFromHost(archiveFile: File) {
            // Does nothing when no factory exists; fetchPackage has already reported 13018 then.
            val factory = localPackageFactory ?: return
            factory.getPackageFile(activity, finAppInfo, pack, PackageFileCallback(factory, this, archiveFile))
        }
    }

    /**
     * Retry policy for the host app's file: while retryIfError is true and the factory's count for
     * this package is below 3, the count is recorded and the fetch repeated; otherwise the error
     * is reported and the count removed.
     */
    private inner class PackageFileCallback(
        private val factory: AbsOfflinePackageFactory,
        private val loader: PackageFileLoader,
        private val archiveFile: File
    ) : FinCallback<File> {
        override fun onSuccess(packageFile: File?) {
            val pack = loader.pack
            if (packageFile == null) {
                logOfflinePackage("从宿主应用获取的分包文件为null")
                // A null file is treated like a failure: retried within the limit, else reported
                // as 13019.
                if (factory.retryIfError() && factory.getPackageRetryCount(pack) < 3) {
                    factory.recordPackageRetryCount(pack)
                    loader.fetchFromHost(archiveFile)
                } else {
                    loader.errorHandler.reportDownloadError(
                        13019,
                        activity.getString(R.string.fin_applet_error_code_get_subpackage_from_host_null)
                    )
                    // Clearing the count when giving up lets a later fetch of the same package
                    // start from zero again.
                    factory.removePackageRetryCount(pack)
                }
                return
            }
            // Verification's own code and message are passed on when retries run out.
            val verifyResult = factory.verifyPackageFile(pack, packageFile)
            if (verifyResult.success.isNotTrue()) {
                logOfflinePackage("从宿主应用获取的分包文件验证失败")
                if (factory.retryIfError() && factory.getPackageRetryCount(pack) < 3) {
                    factory.recordPackageRetryCount(pack)
                    loader.fetchFromHost(archiveFile)
                } else {
                    loader.errorHandler.reportDownloadError(verifyResult.code, verifyResult.message)
                    factory.removePackageRetryCount(pack)
                }
                return
            }
            logOfflinePackage("从宿主应用获取分包文件成功，开始解压并加载")
            // The host's file is copied over the archive path (overwriting it), and the copy is
            // unzipped, so later calls find it through getPackageFile.
            packageFile.copyTo(archiveFile, true)
            unzipPackageSync(pack, archiveFile, loader.callback)
            // The count is removed on success too, after the unzip has been started.
            factory.removePackageRetryCount(pack)
        }

        override fun onError(code: Int, error: String?) {
            logOfflinePackage("宿主应用执行error回调：$error")
            val pack = loader.pack
            if (factory.retryIfError() && factory.getPackageRetryCount(pack) < 3) {
                factory.recordPackageRetryCount(pack)
                loader.fetchFromHost(archiveFile)
            } else {
                loader.errorHandler.reportDownloadError(code, error)
                factory.removePackageRetryCount(pack)
            }
        }

        /**
         * Progress from the host factory is ignored.
         */
        override fun onProgress(current: Int, message: String?) {
        }
    }

    /**
     * 从Assets加载本地分包
     */
    private fun loadLocalAssetsPackage(pack: Package, callback: FinCallback<Package>) {
        // An already unzipped package is reported at once; otherwise the archive is copied from
        // assets if missing and then unzipped.
        if (isPackageUnzipped(pack)) {
            callback.onSuccess(pack)
            return
        }
        val packageFile = getPackageFile(pack)
        // An existing archive is reused without any checksum; only a missing one is copied from
        // assets as "<name>.zip".
        if (!packageFile.exists()) {
            try {
                val packageFileName = pack.name + ".zip"
                val stream = activity.assets.open(packageFileName)
                FileUtils.copyStream(stream, packageFile.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure opening or copying the asset is reported as 13020.
                callback.onError(
                    13020,
                    activity.getString(R.string.fin_applet_error_code_get_local_subpackage_file_failed)
                )
                return
            }
        }
        unzipPackageSync(pack, packageFile, callback)
    }

    /**
     * 加载本地Asset分包
     */
    fun loadLocalAssetPackages(
        packageList: List<Package>,
        onResult: (received: Boolean, errCode: Int?, errMsg: String?) -> Unit
    ) {
        // Counts results instead of successes: onResult(true, null, null) fires once every package
        // has answered, even if some failed, and with an empty list it is never called.
        val total = packageList.size
        var finishedCount = 0

        // 所有分包都有结果后回调
        fun invokeCallback() {
            finishedCount++
            if (finishedCount == total) {
                onResult(true, null, null)
            }
        }

        packageList.forEach {
            loadLocalAssetsPackage(it, object : FinCallback<Package> {
                override fun onSuccess(result: Package) {
                    FLog.d(TAG, "getLocalAssetsPackage onSuccess $result")
                    invokeCallback()
                }

                override fun onError(code: Int, error: String?) {
                    FLog.e(TAG, "getLocalAssetsPackage onError $code, $error")
                    invokeCallback()
                }

                override fun onProgress(current: Int, message: String?) {
                    FLog.d(TAG, "getLocalAssetsPackage onProgress $current, $message")
                }
            })
        }
    }


    /**
     * 预加载分包
     */
    fun preloadSubpackages(path: String?) {
        FLog.d(TAG, "checkPreDownloadSubpackages $path")
        if (!hasPackages()) {
            return
        }
        // The preload rule is looked up by the page path; no rule or no package names means
        // nothing happens.
        val preloadRuleItem = appConfig.getPreloadRuleItem(path)
        FLog.d(
            TAG,
            "checkPreDownloadSubpackages preloadRuleItem : $preloadRuleItem"
        )
        if (preloadRuleItem == null) {
            return
        }
        val packages = preloadRuleItem.packages
        FLog.d(
            TAG,
            "checkPreDownloadSubpackages packages : $packages"
        )
        if (packages == null || packages.isEmpty()) {
            return
        }

        val reporter = PreloadResultReporter()
        // The first message lists the configured package names before any lookup or network check.
        reporter.reportPreloadMessage(preloadRuleItem.packages.joinToString())

        val preDownloadPackages = ArrayList<Package>()
        val invalidPackages = mutableListOf<String>()

        // Names that findPackage cannot resolve are collected separately and later reported as
        // failures.
        for (packageName in packages) {
            val pack = findPackage(packageName)
            if (pack == null) {
                invalidPackages.add(packageName)
            }
            if (pack != null) {
                preDownloadPackages.add(pack)
            }
        }

        FLog.d(
            TAG,
            "checkPreDownloadSubpackages preDownloadPackages : $preDownloadPackages"
        )

        // A wifi-only rule aborts on other networks with a message naming the current type, or
        // "none" when it is unknown.
        if (preloadRuleItem.network == "wifi" && !NetworkUtils.isWifi(activity)) {
            FLog.d(TAG, "checkPreDownloadSubpackages current network is not WiFi")
            val networkType =
                NetworkUtils.getNetworkType(activity) ?: "none"
            reporter.reportPreloadMessage("fail: network type does not match, '$networkType' !== 'wifi'")
            return
        }

        // total counts every configured name, including unresolved ones, so the collector waits
        // for invalid and downloaded results alike.
        val total = packages.size
        val success = mutableListOf<String>()
        val fail = mutableListOf<String>()

        val collector = PreloadResultCollector(success, fail, total, packages, reporter)

        // Lookups run on the caller's thread; the downloads are started through doAsync.
        doAsync {
            val download = PreloadDownloadAction(invalidPackages, collector, preDownloadPackages)
            download.preloadAll()
        }
    }

    /**
     * Sends each message to the service JS bridge as an "onPreloadSubpackages" event with a JSON
     * body {"msg": ...}.
     */
    private inner class PreloadResultReporter {
        fun reportPreloadMessage(msg: String) {
            host.sendToServiceJSBridge(
                "onPreloadSubpackages",
                JSONObject().put("msg", msg).toString(),
                0,
                null
            )
        }
    }

    private inner class PreloadResultCollector(
        private val success: MutableList<String>,
        private val fail: MutableList<String>,
        private val total: Int,
        private val packages: List<String>,
        private val reporter: PreloadResultReporter
    ) {
        /**
         * Collects one result per package; final messages are sent only when the result count
         * reaches the configured total.
         */
        fun onPackageResult(packName: String, isSuccess: Boolean) {
            if (isSuccess) {
                success.add(packName)
            } else {
                fail.add(packName)
            }
            // 所有分包都有结果后才上报
            if (success.size + fail.size < total) {
                return
            }
            // The success list holds Package names while config entries may be roots or names, so
            // each configured entry is resolved again and counts as a success only if its package
            // name is in the list.
            val successPackages = ArrayList<String>()
            val failPackages = ArrayList<String>()
            for (configuredName in packages) {
                val pack = findPackage(configuredName)
                if (pack != null && success.contains(pack.name)) {
                    successPackages.add(configuredName)
                } else {
                    failPackages.add(configuredName)
                }
            }
            if (successPackages.isNotEmpty()) {
                reporter.reportPreloadMessage(successPackages.joinToString() + " success")
            }
            if (failPackages.isNotEmpty()) {
                reporter.reportPreloadMessage(failPackages.joinToString() + " fail")
            }
        }
    }

    private inner class PreloadDownloadAction(
        private val invalidPackages: List<String>,
        private val collector: PreloadResultCollector,
        private val preDownloadPackages: List<Package>
    ) {
        fun preloadAll() {
            // Unresolved names are reported first, then each found package is loaded through
            // getPackage, which may reuse, download or unzip it.
            for (packageName in invalidPackages) {
                collector.onPackageResult(packageName, false)
            }
            for (pack in preDownloadPackages) {
                // A package without a name reports under the empty string.
                val name = pack.name ?: ""
                getPackage(pack, object : FinSimpleCallback<Package>() {
                    override fun onSuccess(result: Package) {
                        collector.onPackageResult(name, true)
                    }

                    override fun onError(code: Int, error: String?) {
                        collector.onPackageResult(name, false)
                    }
                })
            }
        }
    }

    /**
     * 解压分包文件
     * @param pack 需要解压的分包信息
     * @param archiveFile 分包的下载文件
     * @param destDir 解压后的目标目录
     * @param renames 特殊处理的文件，里面有需要修改文件名的（原文件名, 目标文件名）
     * @param ignores 要忽略的文件列表
     * @param callback 解压结果回调
     */
    private fun unzipPackageWithConfig(
        pack: Package,
        archiveFile: File,
        destDir: File,
        renames: Map<String, String>?,
        ignores: List<String>?,
        callback: FinCallback<Any?>,
    ) {
        // Reports 103 with the package name before unzipping, and 104 with "name&archiveSize"
        // after success.
        val packName = pack.name ?: ""
        callback.onProgress(103, packName)
        val archiveName = archiveFile.name
        // Derived from the appId and used through orDefault when pack.password does not supply
        // one.
        val defaultPassword = MD5Utils.md5("miniprogram" + finAppInfo.appId)
        ZipUtils.unzip(
            archiveFile.absolutePath, destDir.absolutePath, pack.password.orDefault(defaultPassword), renames, ignores,
            object : UnzipCallback {
                override fun onSuccess() {
                    FLog.d(TAG, "unzipFile onSuccess $archiveName")
                    // 在目标路径下存放一个文件，用来标识该zip包已经解压完成
                    val flagFile = File(destDir, StorageUtil.getUnzippedFlagFileName(pack))
                    // The flag file in the destination directory is what isPackageUnzipped and the
                    // isUnzipInfoAbsent and isNotAppOrIndependentDir checks look for on later
                    // runs.
                    flagFile.createNewFile()
                    callback.onProgress(
                        104,
                        "$packName&${archiveFile.length()}"
                    )
                    callback.onSuccess(null)
                }
                // Every unzip failure becomes 13005 with a localized message; the library's own
                // message is only logged.
                override fun onFailure(message: String?) {
                    FLog.d(TAG, "unzipFile onFailure $archiveName : $message")
                    callback.onError(
                        13005,
                        activity.getString(R.string.fin_applet_error_code_subpackage_unzip_failed)
                    )
                }
            })
    }

    /**
     * 解压缩分包文件到小程序目录。解压过程中将忽略指定的文件，并重命名分包的配置文件与appservice文件。
     *
     * @param pack 要解压的包对象。
     * @param zipFile 分包文件。
     * @param callback 一个回调函数，在解压成功或失败时调用。
     */
    private fun unzipPackageSync(pack: Package, zipFile: File, callback: FinCallback<Package>) {
        // Progress code 1 is not one of the codes sendSubpackageEvent reports.
        callback.onProgress(1, "unzipPackageSyncWithoutDuplicate start")
        val ignoreEntries = mutableListOf<String>()
        // Every package is unzipped into the same mini app directory, which is why shared files
        // are skipped below.
        val destinationDir = getMiniAppDir()

        // 已有分包解压过，不再覆盖页面框架文件
        if (!isUnzipInfoAbsent(destinationDir)) {
            // Once any package has a flag file there, the page frame html files are not
            // overwritten.
            ignoreEntries.add("view-lazy.html")
            ignoreEntries.add("view.html")
        }
        // 主包或独立分包已解压过，不再覆盖公共JS文件
        if (!isNotAppOrIndependentDir(destinationDir)) {
            // Once the main or an independent package is unzipped there, its shared JS files are
            // kept.
            ignoreEntries.add("common.app.js")
            ignoreEntries.add("pageframe.js")
            ignoreEntries.add("webview.app.js")
        }

        // Each package's config and appservice file get package-specific names so packages sharing
        // the directory do not overwrite each other, e.g. package "sub1" writes
        // "sub1_subPackageConfig.json" and "sub1_appservice.app.js".
        val renames = mapOf(
            "__subPackageConfig.json" to pack.getSubPackageConfigJsonFileName(),
            "appservice.app.js" to pack.getAppServiceAppJSFileName()
        )

        unzipPackageWithConfig(
            pack,
            zipFile,
            destinationDir,
            renames,
            ignoreEntries,
            UnzipPackageCallback(callback, pack, zipFile)
        )
    }

    /**
     * Turns the untyped unzip result into the package-typed callback, reporting the package itself
     * on success.
     */
    private class UnzipPackageCallback(
        private val callback: FinCallback<Package>,
        private val pack: Package,
        private val zipFile: File
    ) : FinCallback<Any?> {

        override fun onSuccess(result: Any?) {
            callback.onSuccess(pack)
        }

        override fun onError(code: Int, error: String?) {
            callback.onError(code, error)
        }

        override fun onProgress(current: Int, message: String?) {
            callback.onProgress(current, message)
        }
    }

    companion object {
        private const val TAG = "PackageManager"

        /**
         * Name prefix plus "_appservice.app.js", matching the rename target used in
         * unzipPackageSync.
         */
        fun Package.getAppServiceAppJSFileName(): String {
            return name + "_appservice.app.js"
        }

        /**
         * Name prefix plus "_subPackageConfig.json", matching the rename target used in
         * unzipPackageSync.
         */
        fun Package.getSubPackageConfigJsonFileName(): String {
            return name + "_subPackageConfig.json"
        }

        /**
         * 目录下没有主包或独立分包的解压标识文件
         */
        fun isNotAppOrIndependentDir(sourceDir: File): Boolean {
            // Flag files are recognized by the "finUnZippedPackInfo" prefix and by "__APP__" or
            // "independent" in their name; a missing directory (null list) counts as having none.
            sourceDir.list()?.forEach {
                if (it.startsWith("finUnZippedPackInfo") && (it.contains("__APP__") || it.contains("independent"))) {
                    return false
                }
            }
            return true
        }

        /**
         * 目录下没有任何分包的解压标识文件
         */
        fun isUnzipInfoAbsent(sourceDir: File): Boolean {
            // Any flag file of any package makes this false; a missing directory gives true.
            sourceDir.list()?.forEach {
                if (it.startsWith("finUnZippedPackInfo")) {
                    return false
                }
            }
            return true
        }

        /**
         * Name of the config entry inside the archive, before unzipPackageSync renames it.
         */
        fun getSubPackageConfigName(): String {
            return "__subPackageConfig.json"
        }
    }

    /**
     * First non-null package named "__APP__" in config order, or null if there is none.
     */
    fun getAppPackage(): Package? {
        return packages?.firstOrNull { it != null && isAppPackage(it) }
    }

    /**
     * 游戏分包任务信息
     * @param from 获取方式：1 使用本地已有的文件，2 下载
     * @param localZipSize 本地zip文件大小
     */
    data class GameSubpackageTaskInfo(var from: Int, var localZipSize: Int)

    /**
     * 获取游戏分包。
     * 1、流加载分包已解压，直接使用；
     * 2、本地已有分包zip文件，直接解压；
     * 3、否则下载分包后解压。
     * @param moduleName 分包根路径
     * @param callback 获取分包完成的回调
     * @return 记录采用了哪种方式
     */
    fun getGameSubpackage(moduleName: String, callback: FinCallback<File>): GameSubpackageTaskInfo {
        /**
         * Every package whose root equals moduleName is handled; the returned info is from the
         * last one, and with no match it is (0, 0) and the callback is never called.
         */
        val unzipper = GameSubpackageUnzipper(callback)
        var retInfo = GameSubpackageTaskInfo(0, 0)

        this.packages?.forEach { pkg ->
            if (pkg == null || pkg.root != moduleName) return@forEach
            val localZipFile = getPackageFile(pkg)
            val destDir = File(appConfig.getMiniAppSourcePath(activity)) // 目标路径
            val existedPackageDir = getPackageDir(pkg.name)

            // Cases in order: stream package with an existing directory is passed on as is; a
            // local zip of a non-stream package is unzipped; anything else is downloaded.
            retInfo = if (pkg.ftpkgUrl.isNotNullOrEmpty() && existedPackageDir.exists()) {
                callback.onSuccess(existedPackageDir)
                GameSubpackageTaskInfo(1, 0)
            } else if (localZipFile.exists() && pkg.ftpkgUrl.isNullOrEmpty()) {
                // 解压本地已有的分包文件
                unzipper.doUnzip(pkg, localZipFile, destDir)
                // from 1 means a local file was used, with the zip size; from 2 means a download
                // was started, and the size is left 0.
                GameSubpackageTaskInfo(1, localZipFile.length().toInt())
            } else {
                packageDownloader.downloadPackage(
                    finAppInfo, pkg,
                    SubpackageFileCallback(pkg, destDir, callback, unzipper)
                )
                GameSubpackageTaskInfo(2, 0)
            }
        }

        return retInfo
    }

    private inner class GameSubpackageUnzipper(private val callback: FinCallback<File>) {

        fun doUnzip(pack: Package, archiveFile: File, sourceDir: File) {
            // The entry file is the package root under the source directory; root is non-null here
            // because only packages matched by root reach this.
            val entryFile = File(sourceDir, pack.root!!)
            FLog.d("PackageManager", "getGameSubpackage doUnzip entryFile=${entryFile.absolutePath}")
            // The archive is unzipped into the whole source directory without renames or ignores,
            // and the callback gets the root entry rather than the directory.
            unzipPackageWithConfig(pack, archiveFile, sourceDir, null, null, object : FinCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    callback.onSuccess(entryFile)
                }

                override fun onError(code: Int, error: String?) {
                    callback.onError(code, error)
                }

                override fun onProgress(current: Int, message: String?) {
                    callback.onProgress(current, message)
                }
            })
        }
    }

    /**
     * Download result for a game subpackage: stream packages must already have their directory
     * (else 9000), others are unzipped from the downloaded file.
     */
    private inner class SubpackageFileCallback(
        private val pack: Package,
        private val destDir: File,
        private val callback: FinCallback<File>,
        private val unzipper: GameSubpackageUnzipper
    ) : FinCallback<File> {

        override fun onSuccess(file: File?) {
            if (isStreamPackage(pack)) {
                val packageDir = getPackageDir(pack.name)
                if (packageDir.exists()) {
                    callback.onSuccess(packageDir)
                } else {
                    answerFileNotExist(callback)
                }
            } else {
                // Non-stream downloads are expected to deliver a file; it is unzipped into the
                // source directory as the local-zip case is.
                unzipper.doUnzip(pack, file!!, destDir)
            }
        }

        override fun onError(code: Int, error: String?) {
            callback.onError(code, error)
        }

        override fun onProgress(current: Int, message: String?) {
            callback.onProgress(current, message)
        }
    }
}
