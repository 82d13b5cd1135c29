/*
 * Provider for the "temp" area. Writes go to the applet directory's temp/<user dir> folder. Reads
 * search that folder, then temp/<user dir> under the framework directory for the configured
 * version, then the framework's temp folder itself. Base directories come from StorageUtil; the
 * user folder name comes from getUserDir.
 */
package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

class AppletTempDirProvider(
    context: Context,
    finAppletStoreName: String,
    frameworkVersion: String,
    appId: String
) : AbsAppletDirProvider(context, finAppletStoreName, frameworkVersion, appId) {

    companion object {

        private const val DIR_NAME = "temp"

        @JvmStatic
        fun createByAppConfig(
            context: Context,
            appConfig: AppConfig
        ): AppletTempDirProvider {
            return AppletTempDirProvider(
                context,
                appConfig.finAppletStoreName,
                appConfig.frameworkVersion,
                appConfig.appId
            )
        }
    }

    /**
     * Creates the temp/<user dir> chain under the applet directory when missing. The mkdirs result
     * is ignored, so callers may get a directory that does not exist.
     */
    override fun getDirForWrite(): File {
        val appletDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val dataDir = File(appletDir, DIR_NAME)
        val userDir = File(dataDir, getUserDir())
        if (!userDir.exists()) {
            userDir.mkdirs()
        }
        return userDir
    }

    /**
     * Earlier entries hide later ones when getExistsFileCompat looks up a name.
     */
    override fun getDirsForRead(): List<File> {
        val list = ArrayList<File>()

        val appletDir = StorageUtil.getAppletDir(context, finAppletStoreName, appId)
        val dataDir = File(appletDir, DIR_NAME)
        val userDir = File(dataDir, getUserDir())
        list.add(userDir)

        val frameworkDir = StorageUtil.getFrameworkDir(
            context,
            finAppletStoreName,
            frameworkVersion,
            appId
        )
        val frameworkDataDir = File(frameworkDir, DIR_NAME)
        val frameworkUserDir = File(frameworkDataDir, getUserDir())
        list.add(frameworkUserDir)
        // The framework's temp folder without a user subfolder is searched last, so files placed
        // there directly are still found.
        list.add(frameworkDataDir)
        return list
    }
}
