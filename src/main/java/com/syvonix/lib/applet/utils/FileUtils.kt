package com.syvonix.lib.applet.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * File helpers of the runtime.
 */
object FileUtils {

    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.deleteRecursively()
    }

    @JvmStatic
    fun deleteDir(path: String?): Boolean = deleteFile(path)

    /** Deletes everything under rootPath but the files and folders in keep (and what leads to them). */
    @JvmStatic
    fun deleteExcept(rootPath: String, keep: List<File>) {
        val kept = keep.map { it.absolutePath }
        fun clean(file: File) {
            val path = file.absolutePath
            when {
                kept.contains(path) -> return
                kept.any { it.startsWith(path + File.separator) } -> file.listFiles()?.forEach { clean(it) }
                else -> file.deleteRecursively()
            }
        }
        File(rootPath).listFiles()?.forEach { clean(it) }
    }

    /** Writes the stream (closed afterwards) to the file at path, creating its folders. */
    @JvmStatic
    fun writeToFile(inputStream: InputStream, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
    }

    /** The MD5 of the file as lower-case hex; "" when it can't be read. */
    @JvmStatic
    fun getFileMd5(file: File): String {
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val length = input.read(buffer)
                if (length < 0) break
                digest.update(buffer, 0, length)
            }
        }
        return byteArrayToHexStr(digest.digest())
    }

    @JvmStatic
    fun byteArrayToHexStr(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
