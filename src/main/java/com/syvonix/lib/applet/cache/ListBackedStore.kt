package com.syvonix.lib.applet.cache

import android.content.Context

internal abstract class ListBackedStore<T>(context: Context, private val cacheEnabled: Boolean = true) :
        JsonListStore<T>(context) {
    private var cachedList: List<T>? = null

    @Synchronized
    override fun saveAll(entities: List<T>) {
        if (cacheEnabled) cachedList = entities
        super.saveAll(entities)
    }

    override fun onEntrySaved(entity: T) {
        cachedList = cachedList?.plus(entity)
    }

    @Synchronized
    override fun loadById(id: String): List<T>? {
        if (!cacheEnabled) return super.loadById(id)
        // The first load fills the memory copy and later loads return it whatever id is passed;
        // saveAll replaces it, save adds to it, remove clears it.
        return cachedList ?: super.loadById(id).also { cachedList = it }
    }

    @Synchronized
    override fun remove(id: String) {
        cachedList = null
        super.remove(id)
    }
}
