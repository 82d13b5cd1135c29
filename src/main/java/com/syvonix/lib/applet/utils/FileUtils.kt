package com.syvonix.lib.applet.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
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

    /** A file path as a file: URL. */
    fun toFileUrl(path: String): String = Uri.fromFile(File(path)).toString()

    /** A text file's content; "" when it can't be read. */
    fun getFileContent(file: File): String = try {
        file.readText()
    } catch (e: java.io.IOException) {
        ""
    }

    /** The MD5 of the file as lower-case hex; "" when it can't be read. */
    @JvmStatic
    fun getFileMd5(file: File): String {
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        try {
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val length = input.read(buffer)
                    if (length < 0) break
                    digest.update(buffer, 0, length)
                }
            }
        } catch (e: java.io.IOException) {
            return ""
        }
        return byteArrayToHexStr(digest.digest())
    }

    @JvmStatic
    fun byteArrayToHexStr(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** The path of a native library of the app. */
    @JvmStatic
    fun resolve(context: Context, libraryName: String): String =
        File(context.applicationInfo.nativeLibraryDir, libraryName).absolutePath

    /** The size of the file at path in bytes; 0 when there is none. */
    @JvmStatic
    fun getFileSize(path: String?): Long = if (path.isNullOrEmpty()) 0L else File(path).length()

    /** The extension of path with its dot (".mp4"); "" when it has none. */
    @JvmStatic
    fun getFileSuffix(path: String?): String {
        val name = path?.substringAfterLast('/') ?: return ""
        val dot = name.lastIndexOf('.')
        return if (dot < 0) "" else name.substring(dot)
    }

    /** Copies input into the file at path (closing input); false when that fails. */
    @JvmStatic
    fun copyStream(input: InputStream?, path: String): Boolean {
        input ?: return false
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun saveBitmap(file: File, bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int): Boolean {
        bitmap ?: return false
        return try {
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(format, quality, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The path of the file behind uri: a file URI's own path, a media item's data column, or else
     * its display name.
     */
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri?): String {
        uri ?: return ""
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path.orEmpty()
        val column = queryColumn(context, uri, MediaStore.MediaColumns.DATA)
        if (!column.isNullOrEmpty()) return column
        return queryColumn(context, uri, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment.orEmpty()
    }

    private fun queryColumn(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            val index = it.getColumnIndex(column)
            if (index >= 0 && it.moveToFirst()) it.getString(index) else null
        }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileSuffix(uri.path).removePrefix(".").lowercase())
    }

    /** The extension (no dot) for the type of uri's content; "" when it is unknown. */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri?): String {
        uri ?: return ""
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(context, uri)).orEmpty()
    }

    /** A content URI for file that other apps may be given (the FileProvider the app declares). */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    /**
     * Copies file into dir under name and tells the media store of it; answers its URI, null when
     * the copy fails.
     */
    @JvmStatic
    fun saveMediaToDir(context: Context, file: File, dir: File, name: String, mimeType: String?): Uri? {
        val target = File(dir, name)
        if (!copyStream(runCatching { file.inputStream() }.getOrNull(), target.absolutePath)) return null
        android.media.MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(mimeType), null)
        return Uri.fromFile(target)
    }
}
