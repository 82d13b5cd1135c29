/*
 * Persists extension info entries through the memory-cached file store, one file per entry id
 * under the /finclipExtInfo store path, parsed back from JSON with Gson.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinAppletExtInfo

internal class AppletExtInfoStore(context: Context, cacheEnabled: Boolean) :
        MemoryStore<FinAppletExtInfo>(context, cacheEnabled) {
    override fun getKey(entity: FinAppletExtInfo): String {
        return entity.id
    }

    override fun getStorePath(): String {
        return "/finclipExtInfo"
    }

    override fun fromJson(content: String): FinAppletExtInfo? {
        return gson.fromJson(content, FinAppletExtInfo::class.java)
    }
}
