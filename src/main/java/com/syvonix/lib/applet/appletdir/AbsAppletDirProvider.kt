package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.ProcessUtil
import java.io.File

abstract class AbsAppletDirProvider(
    val context: Context,
    val finAppletStoreName: String,
    val frameworkVersion: String,
    val appId: String
) {

    /**
     * Returns the first existing match in read-directory order, so a file in an earlier directory
     * hides one of the same name in a later directory. A name that resolves outside a directory,
     * such as "../x", is skipped for that directory instead of failing.
     */
    fun getExistsFileCompat(fileName: String): File? {
        for (dir in getDirsForRead()) {
            val file = File(dir, fileName)
            if (isWithinDir(dir, file) && file.exists()) {
                return file
            }
        }
        return null
    }

    /**
     * Never returns null, and the returned file may not exist yet. getDirForWrite creates the
     * write directory as a side effect. A name escaping that directory throws
     * IllegalArgumentException.
     */
    fun getFileCompat(fileName: String): File {
        val existing = getExistsFileCompat(fileName)
        if (existing != null) {
            return existing
        }
        val dir = getDirForWrite()
        val file = File(dir, fileName)
        require(isWithinDir(dir, file)) { "File path is outside the applet directory: $fileName" }
        return file
    }

    /**
     * canonicalPath resolves ".", ".." and symlinks before comparing and can throw IOException.
     * Appending the separator stops "/a/store" from matching "/a/store2/x". The directory itself
     * counts as inside.
     */
    private fun isWithinDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        return filePath == dirPath || filePath.startsWith(dirPath + File.separator)
    }

    abstract fun getDirForWrite(): File

    protected abstract fun getDirsForRead(): List<File>

    /**
     * Directory name for the current user: the MD5 of the user id, else the product
     * identification, else "finapplet".
     */
    protected fun getUserDir(): String {
        // In the client process both values come from FinAppClient's config and are null when it
        // has none; otherwise they come from FinAppEnv.
        var userId: String?
        var productIdentification: String?
        if (ProcessUtil.isClientProcess(context)) {
            val appConfig = FinAppClient.finAppConfig
            if (appConfig == null) {
                userId = null
                productIdentification = null
            } else {
                userId = appConfig.userId
                productIdentification = appConfig.productIdentification
            }
        } else {
            userId = FinAppEnv.finAppConfig.userId
            productIdentification = FinAppEnv.finAppConfig.productIdentification
        }
        // Example: userId "" with productIdentification "abc" gives "abc"; any non-empty userId
        // gives MD5Utils.md5 of it, whatever the product identification.
        return if (userId.isNullOrEmpty()) {
            if (productIdentification.isNullOrEmpty()) {
                "finapplet"
            } else {
                productIdentification
            }
        } else {
            MD5Utils.md5(userId)
        }
    }

    companion object {
        /**
         * Forwards the AppConfig's store name, framework version and app id; compat defaults to
         * false.
         */
        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            appConfig: AppConfig,
            finFilePath: String,
            compat: Boolean = false
        ): String? {
            return convertFinFilePath(
                context,
                appConfig.finAppletStoreName,
                appConfig.frameworkVersion,
                appConfig.appId,
                finFilePath,
                compat
            )
        }

        private fun extractFinFileRelativePath(path: String): String? {
            val rootDirNames = listOf("usr/", "temp/", "store/")
            var relativePath = path.substringAfter("finfile://", "")
            // Only the first matching root directory is stripped
            for (rootDirName in rootDirNames) {
                if (relativePath.startsWith(rootDirName)) {
                    relativePath = relativePath.substringAfter(rootDirName)
                    break
                }
            }
            return relativePath.ifEmpty { null }
        }

        /**
         * The "!!" holds because with compat false every branch of the inner call returns a path
         * or the input itself. getFileCompat can still throw for names escaping the directory.
         */
        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            appConfig: AppConfig,
            finFilePath: String
        ): String {
            return convertFinFilePath(
                context,
                appConfig.finAppletStoreName,
                appConfig.frameworkVersion,
                appConfig.appId,
                finFilePath,
                false
            )!!
        }

        @JvmStatic
        fun convertFinFilePath(
            context: Context,
            finAppletStoreName: String,
            frameworkVersion: String,
            appId: String,
            finFilePath: String,
            compat: Boolean = false
        ): String? {
            // Lazy delegates mean only the provider for the branch taken is ever constructed.
            val usrDirProvider by lazy {
                AppletUsrDirProvider(
                    context,
                    finAppletStoreName,
                    frameworkVersion,
                    appId
                )
            }
            val tempDirProvider by lazy {
                AppletTempDirProvider(
                    context,
                    finAppletStoreName,
                    frameworkVersion,
                    appId
                )
            }
            val storeDirProvider by lazy {
                AppletStoreDirProvider(
                    context,
                    finAppletStoreName,
                    frameworkVersion,
                    appId
                )
            }

            // Plain paths pass through unchanged, except in compat mode, where they yield null.
            if (!finFilePath.contains("finfile://")) {
                return if (compat) {
                    null
                } else {
                    finFilePath
                }
            }
            // A bare root, with or without the trailing slash, maps to that area's write
            // directory, which is created if missing.
            if (finFilePath == "finfile://usr/" || finFilePath == "finfile://usr") {
                return usrDirProvider.getDirForWrite().absolutePath
            }
            if (finFilePath == "finfile://temp/" || finFilePath == "finfile://temp") {
                return tempDirProvider.getDirForWrite().absolutePath
            }
            if (finFilePath == "finfile://store/" || finFilePath == "finfile://store") {
                return storeDirProvider.getDirForWrite().absolutePath
            }

            val relativePath = extractFinFileRelativePath(finFilePath) ?: return finFilePath

            if (finFilePath.contains("finfile://usr/")) {
                return if (compat) {
                    usrDirProvider.getExistsFileCompat(relativePath)?.absolutePath
                } else {
                    usrDirProvider.getFileCompat(relativePath).absolutePath
                }
            }

            if (finFilePath.contains("finfile://temp/") || relativePath.contains("tmp_")) {
                return if (compat) {
                    tempDirProvider.getExistsFileCompat(relativePath)?.absolutePath
                } else {
                    tempDirProvider.getFileCompat(relativePath).absolutePath
                }
            }

            // Likewise, a relative path containing "store_" is routed to the store area unless an
            // earlier branch matched.
            if (finFilePath.contains("finfile://store/") || relativePath.contains("store_")) {
                return if (compat) {
                    storeDirProvider.getExistsFileCompat(relativePath)?.absolutePath
                } else {
                    storeDirProvider.getFileCompat(relativePath).absolutePath
                }
            }

            return finFilePath
        }
    }
}
