/*
 * Keeps applet records in the memory-cached file store under /applet. Release applets sit directly
 * under the store path, while other types go in a subdirectory named by the type value. Lookups by
 * type rebuild that same sub key, so they reach the file that save wrote. The overridden reads,
 * clear and remove are synchronized on the store instance.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.store.FinAppletType

internal class AppletStore(context: Context, cacheEnabled: Boolean) :
        MemoryStore<FinApplet>(context, cacheEnabled) {
    override fun getKey(entity: FinApplet): String {
        return entity.id
    }

    override fun getStorePath(): String {
        return "/applet"
    }

    /**
     * Stamps the current time as last use and writes the record back, so the stored copy carries
     * the new time.
     */
    fun touch(entity: FinApplet) {
        entity.timeLastUsed = System.currentTimeMillis()
        save(entity)
    }

    @Synchronized
    override fun get(id: String): FinApplet? {
        return super.get(id)
    }

    @Synchronized
    fun getWithType(id: String, appType: FinAppletType, useCache: Boolean): FinApplet? {
        // With useCache true this reads the typed file and refreshes the map entry; with false it
        // falls back to get(id), which ignores the type.
        return super.loadInto(id, appletTypeValue(appType), useCache)
    }

    @Synchronized
    fun getWithTypeCached(id: String, appType: FinAppletType): FinApplet? {
        return super.load(id, appletTypeValue(appType))
    }

    @Synchronized
    override fun getAll(): List<FinApplet>? {
        return super.getAll()
    }

    @Synchronized
    override fun clear() {
        super.clear()
    }

    @Synchronized
    override fun remove(id: String) {
        super.remove(id)
    }

    override fun fromJson(content: String): FinApplet? {
        return gson.fromJson(content, FinApplet::class.java)
    }

    override fun getSubKey(entity: FinApplet): String? {
        // An applet with no type gets no sub key, so it is stored at the path root like a release
        // one.
        if (entity.appletType.isNullOrEmpty()) return null
        return appletTypeValue(FinAppletType.parse(entity.appletType))
    }

    //如果是正式版，不加后缀
    private fun appletTypeValue(type: FinAppletType): String? {
        return if (type == FinAppletType.RELEASE) {
            null
        } else {
            type.value
        }
    }
}
