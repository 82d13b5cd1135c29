package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.BackgroundFetchData

internal class BackgroundFetchStore(
    private val directory: String,
    context: Context,
    cacheEnabled: Boolean
) : MemoryStore<BackgroundFetchData>(context, cacheEnabled) {

    override fun getKey(entity: BackgroundFetchData): String {
        return BackgroundFetchData.createId(entity.fetchType)
    }

    override fun getStorePath(): String {
        return "/backgroundfetch/$directory"
    }

    /**
     * Callers pass the raw fetch type; createId turns it into the same id getKey builds when
     * saving, so lookups find the file.
     */
    override fun get(id: String): BackgroundFetchData? {
        return super.get(BackgroundFetchData.createId(id))
    }

    override fun fromJson(content: String): BackgroundFetchData? {
        return gson.fromJson(content, BackgroundFetchData::class.java)
    }
}
