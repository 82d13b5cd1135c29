/*
 * Hands out cache stores built on the application and keeps one instance per key, so repeated
 * calls get the same object. The manager itself is a process-wide singleton. App and directory
 * stores are keyed by a path made from the hashed API URL, the app id and the hashed user id,
 * event stores by the scheme-less URL, and certificate stores by organ id. The remaining stores
 * are created lazily on first request.
 */
package com.syvonix.lib.applet.cache

import android.app.Application
import android.content.Context
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil

/**
 * store管理类
 */
internal class StoreManager private constructor(
    private val application: Application,
    private val persistent: Boolean
) {

    companion object {

        @Volatile
        private var instance: StoreManager? = null

        fun getInstance(
            application: Application,
            persistent: Boolean = true
        ): StoreManager {
            // Double-checked locking on the volatile field means only the first call's persistent
            // value takes effect, and later arguments are ignored.
            return instance ?: synchronized(this) {
                instance ?: StoreManager(application, persistent).apply {
                    instance = this
                }
            }
        }

        fun clearCache(context: Context, storeName: String, apiUrl: String, appId: String) {
            // The path stops at the app id, so this removes the cache of every user id under that
            // API URL and app.
            val dir = getStoreDir(context, storeName) + "/" + MD5Utils.md5(apiUrl) + "/" + appId + "/"

            FileUtils.deleteDir(dir)
        }

        private fun getStoreDir(context: Context, storeName: String): String {
            return StorageUtil.getStorageDir(context) + "/store/" + storeName
        }
    }

    private val organStores = mutableMapOf<String, DomainCrtStore>()
    fun getOrganStore(organId: String): DomainCrtStore {
        return organStores[organId] ?: DomainCrtStore(application, organId).apply {
            organStores[organId] = this
        }
    }

    private val apiUrlStores = mutableMapOf<String, ReportEventStore>()
    fun getApiUrlStore(apiUrl: String): ReportEventStore {
        val schemelessApiUrl = apiUrl.removePrefix("https://").removePrefix("http://")
        return apiUrlStores[schemelessApiUrl] ?: ReportEventStore(application, schemelessApiUrl).apply {
            apiUrlStores[schemelessApiUrl] = this
        }
    }

    private val directoryStores = mutableMapOf<String, RequestCacheStore>()

    private val appStores = mutableMapOf<String, BackgroundFetchStore>()

    @Synchronized
    fun getAppStore(
        apiUrl: String,
        appId: String,
        userId: String?
    ): BackgroundFetchStore {
        val dir = buildCacheDir(apiUrl, appId, userId)
        // The same dir string also keys getDirectoryStore, but the two maps are separate, and the
        // stores differ in the third constructor argument (false here, true there).
        return appStores[dir]
            ?: BackgroundFetchStore(
                dir,
                application,
                false
            ).apply {
                appStores[dir] = this
            }
    }

    fun getDirectoryStore(apiUrl: String, appId: String, userId: String?): RequestCacheStore {
        val dir = buildCacheDir(apiUrl, appId, userId)
        return directoryStores[dir] ?: RequestCacheStore(
            dir,
            application,
            true
        ).apply {
            directoryStores[dir] = this
        }
    }

    private fun buildCacheDir(
        apiUrl: String,
        appId: String,
        userId: String?
    ): String {
        FLog.d(
            "StoreManager",
            "createDirectoryByAppInfo: apiUrl: $apiUrl ; appId: $appId ; userId: $userId"
        )
        return MD5Utils.md5(apiUrl) + "/" + appId + "/" + MD5Utils.md5(userId.ifEmpty { "defaultcache" })
    }

    private val appletStoreLazy = lazy {
        AppletStore(application, persistent)
    }

    private val usedAppletStoreLazy = lazy {
        // Unlike the applet and ext-info stores, this one ignores the manager's persistent flag
        // and always passes false.
        UsedAppletStore(application, false)
    }

    private val renderingCacheStoreLazy = lazy {
        RenderingCacheStore(application)
    }

    private val privacySettingStoreLazy = lazy {
        PrivacySettingStore(application)
    }

    private val appletExtInfoStoreLazy = lazy {
        AppletExtInfoStore(application, persistent)
    }

    fun getAppletExtInfoStore(): AppletExtInfoStore {
        return appletExtInfoStoreLazy.value
    }

    fun getAppletStore(): AppletStore {
        return appletStoreLazy.value
    }

    fun getPrivacySettingStore(): PrivacySettingStore {
        return privacySettingStoreLazy.value
    }

    fun getRenderingCacheStore(): RenderingCacheStore {
        return renderingCacheStoreLazy.value
    }

    fun getUsedAppletStore(): UsedAppletStore {
        return usedAppletStoreLazy.value
    }

}
