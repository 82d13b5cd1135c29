package com.syvonix.lib.applet.modules.offline_package

import android.app.Activity
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import java.io.File

/**
 * The host app's source of subpackages it ships itself (FinAppConfig.offlinePackageFactoryClass):
 * it hands a package's file, which is checked before it is unpacked; a failed one is asked for
 * again while retryIfError says so, counted per package.
 */
abstract class AbsOfflinePackageFactory {

    /** Whether a package is ok to unpack, else the error code and text to report. */
    class VerifyResult(val success: Boolean?, val code: Int = 0, val message: String? = null)

    private val retryCounts = HashMap<String?, Int>()

    abstract fun getPackageFile(activity: Activity, finAppInfo: FinAppInfo, pack: Package, callback: FinCallback<File>)

    open fun retryIfError(): Boolean = false

    /** A file that isn't empty passes. */
    open fun verifyPackageFile(pack: Package, file: File): VerifyResult =
        if (file.length() > 0) VerifyResult(true) else VerifyResult(false, 13019, "empty package file ${pack.name}")

    @Synchronized
    fun getPackageRetryCount(pack: Package): Int = retryCounts[pack.name] ?: 0

    @Synchronized
    fun recordPackageRetryCount(pack: Package) {
        retryCounts[pack.name] = getPackageRetryCount(pack) + 1
    }

    @Synchronized
    fun removePackageRetryCount(pack: Package) {
        retryCounts.remove(pack.name)
    }

    companion object {
        /** The host's factory by class name; null when it can't be made. */
        fun createInstance(className: String): AbsOfflinePackageFactory? = try {
            Class.forName(className).newInstance() as AbsOfflinePackageFactory
        } catch (e: Exception) {
            FLog.e("AbsOfflinePackageFactory", "createInstance $className", e)
            null
        }
    }
}
