package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.RequestCache

internal class RequestCacheStore(
    private val directory: String,
    context: Context,
    cacheEnabled: Boolean
) : MemoryStore<RequestCache>(context, cacheEnabled) {

    override fun getKey(entity: RequestCache): String {
        return RequestCache.createId(entity.cacheId)
    }

    override fun getStorePath(): String {
        return "/requestcache/${directory}"
    }

    /**
     * get and remove both take the raw cache id and apply createId, matching the key that save
     * builds through getKey.
     */
    override fun get(id: String): RequestCache? {
        return super.get(RequestCache.createId(id))
    }

    override fun remove(id: String) {
        super.remove(RequestCache.createId(id))
    }

    override fun fromJson(content: String): RequestCache? {
        return gson.fromJson(content, RequestCache::class.java)
    }
}
