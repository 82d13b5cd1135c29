package com.syvonix.lib.applet.db.entity

/**
 * The initial rendering data of a page, kept per key (RenderingCacheStore).
 */
class RenderingCache(val id: String, val data: String?)
