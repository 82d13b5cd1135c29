/*
 * Puts an in-memory map in front of the file store, keyed by the sub key and id joined with an
 * underscore, or by the id alone when there is no sub key. With cacheEnabled false, save, load and
 * get go straight to files, but loadInto with useCache still writes the map. clear empties both
 * the map and the directory, while remove drops matching map entries before deleting files.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import java.util.Collections

internal abstract class MemoryStore<T>(context: Context, private val cacheEnabled: Boolean = true) :
        FileStore<T>(context) {

    private val cache: MutableMap<String, T> = Collections.synchronizedMap(HashMap<String, T>())

    private fun cacheKey(id: String, subKey: String?): String {
        // Example: id a1 with sub key trial gives trial_a1, while a null or blank sub key gives
        // a1, the same key that get(id) reads.
        return if (subKey == null || subKey.isBlank()) id else subKey + "_" + id
    }

    @Synchronized
    override fun save(entity: T) {
        if (cacheEnabled) cache[cacheKey(getKey(entity), getSubKey(entity))] = entity
        super.save(entity)
    }

    @Synchronized
    open fun loadInto(id: String, subKey: String?, useCache: Boolean): T? {
        return if (useCache) {
            // Here useCache means read the typed file and refresh the map entry, not serve from
            // the map, and it writes the map even when caching is off.
            super.load(id, subKey)?.also {
                cache[cacheKey(id, subKey)] = it
            }
        } else {
            get(id)
        }
    }

    @Synchronized
    override fun load(id: String, subKey: String?): T? {
        if (!cacheEnabled) return super.load(id, subKey)
        val cachedApplet = cache[cacheKey(id, subKey)]
        if (cachedApplet != null) return cachedApplet
        val loaded = super.load(id, subKey) ?: return null
        cache[cacheKey(id, subKey)] = loaded
        return loaded
    }

    @Synchronized
    override fun get(id: String): T? {
        if (!cacheEnabled) return super.get(id)
        // get uses the bare id as the map key, so it only hits entries cached without a sub key.
        val cachedApplet = cache[id]
        if (cachedApplet != null) return cachedApplet
        val loadApplet = super.get(id) ?: return null
        cache[id] = loadApplet
        return loadApplet
    }

    @Synchronized
    override fun getAll(): List<T>? {
        return super.getAll()
    }

    @Synchronized
    override fun clear() {
        cache.clear()
        super.clear()
    }

    @Synchronized
    override fun remove(id: String) {
        cache.iterator().let { iterator ->
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Substring match: removing a1 also drops cached keys such as trial_a1 and a10.
                if (next.key.contains(id)) {
                    iterator.remove()
                }
            }
        }
        super.remove(id)
    }
}
