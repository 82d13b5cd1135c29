/*
 * Keeps domain certificate entries for one organization in a list-backed store under
 * /domaincrt/organId, identifying each entry by its domain and parsing entries with Gson.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.DomainCrt

internal class DomainCrtStore(context: Context, private val organId: String) :
        ListBackedStore<DomainCrt>(context) {
    override fun getId(entity: DomainCrt): String {
        return entity.domain
    }

    override fun getStorePath(): String {
        return "/domaincrt/$organId"
    }

    override fun deserialize(content: String): DomainCrt {
        return gson.fromJson(content, DomainCrt::class.java)
    }
}
