/*
 * Stores one entity per file inside the app's files directory, at the root store directory, then
 * the store path, an optional sub key folder and the id. JSON is passed through the SDK core
 * encoder before writing and through the decoder after reading. Subclasses supply the store path,
 * key, optional sub key and parsing, and save and load must produce the same id and sub key pair
 * to find the same file. getAll and remove walk every subdirectory, so they see files whatever
 * their sub key. Every public read and write is synchronized on the store instance.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import com.syvonix.lib.applet.utils.StorageUtil
import com.google.gson.Gson
import java.io.File

internal abstract class FileStore<T>(private val context: Context) {

    protected val gson: Gson

    /**
     * Resolved on first use, so StorageUtil is only asked for the root name when a path is first
     * built.
     */
    private val root: String by lazy(StoreDirProvider)

    init {
        gson = gSon
    }

    private object StoreDirProvider : (() -> String) {
        override fun invoke(): String {
            return "/${StorageUtil.getRootDirName()}/store"
        }
    }


    abstract fun getStorePath(): String

    abstract fun getKey(entity: T): String

    open fun getSubKey(entity: T): String? = null

    protected fun getRootDir(): String {
        return root
    }

    @Synchronized
    protected fun encodeContent(content: String): String {
        return SDKCoreManagerHolder.get().encodeContentBySM(content)
    }

    @Synchronized
    protected fun decodeContent(content: String): String {
        // The decoder expects the SM marker prefix
        val trimContent = if (!content.startsWith("__&SM&__"))
            "__&SM&__${content}"
        else
            content
        return SDKCoreManagerHolder.get().decodeContentBySM(trimContent)
    }

    abstract fun fromJson(content: String): T?

    @Synchronized
    open fun save(entity: T) {
        // The path comes from getKey and getSubKey; load(id, subKey) must rebuild the same pair
        // to find this file.
        val file = getFile(getKey(entity), getSubKey(entity))
        ensureFile(file)
        // writeText replaces the whole file, so saving the same key twice keeps only the latest
        // entity.
        file.writeText(encodeContent(serialize(entity)))
    }

    @Synchronized
    open fun load(id: String, subKey: String?): T? {
        return readFileEntity(getFile(id, subKey))
    }

    @Synchronized
    open fun get(id: String): T? {
        // An empty id would resolve to the store directory itself rather than to a file.
        if (id.isEmpty()) {
            return null
        }
        // get never passes a sub key, so it only finds entities saved with a null or empty sub
        // key.
        return readFileEntity(getFile(id))
    }

    @Synchronized
    open fun getAll(): List<T>? {
        // Collects every readable file under the store path at any depth. The result is null when
        // the directory is absent and empty when it holds no files, and entries that parse to null
        // are skipped.
        val top = File(context.filesDir, getRootDir() + getStorePath())
        if (!top.isDirectory) return null
        val result = mutableListOf<T>()
        fun walk(dir: File) {
            dir.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    walk(child)
                } else {
                    readFileEntity(child)?.let { result.add(it) }
                }
            }
        }
        walk(top)
        return result
    }

    @Synchronized
    open fun clear() {
        val dir = File(context.filesDir, getRootDir() + getStorePath())
        if (!dir.isDirectory) return
        // Deletes the whole store directory, sub key folders included.
        FileUtils.deleteFile(dir.absolutePath)
    }

    @Synchronized
    open fun remove(id: String) {
        val top = File(context.filesDir, getRootDir() + getStorePath())
        if (!top.isDirectory) return
        fun walk(dir: File) {
            dir.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    walk(child)
                } else if (child.name == id) {
                    child.delete()
                }
            }
        }
        walk(top)
    }

    protected fun ensureFile(file: File) {
        val parentFile = file.parentFile
        if (parentFile == null || !parentFile.exists()) {
            file.parentFile?.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    protected fun getFile(id: String, subKey: String? = null): File {
        // Example: store path /applet, id a1 and sub key trial give root/store/applet/trial/a1
        // inside filesDir. File collapses the doubled slash from the added separator.
        return File(context.filesDir, getRootDir() + "/" + buildKey(id, subKey))
    }

    private fun buildKey(id: String, subKey: String?): String {
        return if (subKey == null || subKey.isEmpty()) {
            "${getStorePath()}/$id"
        } else {
            "${getStorePath()}/$subKey/$id"
        }
    }

    open fun serialize(entity: T): String = gson.toJson(entity)


    private fun readFileEntity(file: File): T? {
        return if (!file.exists()) {
            null
        } else {
            // A missing file gives null, and fromJson may also return null for content it cannot
            // map.
            fromJson(decodeContent(file.readText()))
        }
    }
}
