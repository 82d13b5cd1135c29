package com.syvonix.lib.applet.db.entity

/**
 * A cached request answer, kept per cache id (RequestCacheStore).
 */
class RequestCache(val cacheId: String, val data: String?) {
    companion object {
        fun createId(cacheId: String): String = "requestcache_$cacheId"
    }
}
