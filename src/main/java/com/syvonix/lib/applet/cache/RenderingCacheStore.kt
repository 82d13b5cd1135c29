/*
 * Stores rendering cache entries one file per id under /renderingcache using the plain file store,
 * so every read goes to disk with no memory map.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.RenderingCache

internal class RenderingCacheStore(
        context: Context,
) :
        FileStore<RenderingCache>(context) {
    override fun getKey(entity: RenderingCache): String {
        return entity.id
    }

    override fun getStorePath(): String {
        return "/renderingcache"
    }

    override fun fromJson(content: String): RenderingCache? {
        return gson.fromJson(content, RenderingCache::class.java)
    }
}
