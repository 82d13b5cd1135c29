/*
 * Persists a list of T in one file named "data", with each entry turned into JSON by gson and
 * passed through encodeContent on its own line. Whole-list edits (add, addAll, removeById,
 * removeIf) load every line, change the list in memory and rewrite the file through saveAll. By
 * contrast, save only appends one line and then calls onEntrySaved. Entries count as the same when
 * getId returns equal strings, and every load and mutation is synchronized on the store instance.
 */
package com.syvonix.lib.applet.cache

import android.content.Context

/**
 * Stores a list of entities in a single file, one encoded JSON entry per line.
 */
internal abstract class JsonListStore<T>(context: Context) : FileStore<List<T>>(context) {
    private val fileName = "data"

    /**
     * Every list maps to the same key, so the store only ever holds one file.
     */
    override fun getKey(entity: List<T>): String = fileName

    @Synchronized
    open fun saveAll(entities: List<T>) {
        getFile(getKey(entities)).let {
            ensureFile(it)
            it.writeText(entities.joinToString("\n") {
                encodeContent(
                    serialize(
                        it
                    )
                )
            } + "\n")
        }
    }

    @Synchronized
    @JvmName("saveEntry")
    fun save(entity: T) {
        getFile(fileName).let {
            ensureFile(it)
            // Appending skips the load and rewrite, but it does not drop an older line with the
            // same id, which add does.
            it.appendText(encodeContent(gson.toJson(entity)) + "\n")

        }
        onEntrySaved(entity)
    }

    /** After save appended entity to the file: a store that keeps the list in memory adds it there. */
    protected open fun onEntrySaved(entity: T) {
    }

    @Synchronized
    override fun clear() {
        remove(fileName)
    }

    override fun serialize(entity: List<T>): String {
        return entity.joinToString("\n") {
            gson.toJson(it)
        }

    }

    @Synchronized
    fun loadAll(): List<T>? = loadById(fileName)

    @Synchronized
    fun add(entity: T) {
        val list = (loadAll() ?: mutableListOf()).toMutableList()
        // Dropping the old entry before appending moves a replaced entity to the end: stored ids
        // [a, b] plus a new a give [b, a].
        list.removeAll {
            getId(it) == getId(entity)
        }
        list.add(entity)
        saveAll(list)
    }

    /**
     * Replaces every stored entry whose id matches one of the given entities and adds the given
     * entities at the end.
     */
    @Synchronized
    fun addAll(entities: List<T>) {
        val list = (loadAll() ?: mutableListOf()).toMutableList()
        list.removeAll {
            getId(it) in entities.map { getId(it) }
        }
        list.addAll(entities)
        saveAll(list)
    }

    @JvmName("serializeEntry")
    fun serialize(entity: T): String {
        return gson.toJson(entity)
    }

    @Synchronized
    fun removeById(id: String) {
        val list = (loadAll() ?: mutableListOf()).toMutableList()
        list.removeAll {
            getId(it) == id
        }
        saveAll(list)
    }

    @Synchronized
    fun removeIf(predicate: (T) -> Boolean) {
        val list = (loadAll() ?: mutableListOf()).toMutableList()
        list.removeAll(predicate)
        saveAll(list)
    }

    override fun fromJson(content: String): List<T> {
        return content.split("\n").filter { it.isNotEmpty() }.mapNotNull { deserialize(it) }
    }

    abstract fun getId(entity: T): String

    @Synchronized
    open fun loadById(id: String): List<T>? {
        // A missing file yields null rather than an empty list, so callers can tell "never saved"
        // apart from "saved empty". Blank lines are skipped, and lines whose decoded content
        // deserializes to null are dropped.
        return getFile(id).let { file ->
            if (file.exists()) {
                file.readLines().filter { it.isNotBlank() }
                    .mapNotNull { deserialize(decodeContent(it)) }
            } else {
                null
            }
        }

    }

    abstract fun deserialize(content: String): T?

}
