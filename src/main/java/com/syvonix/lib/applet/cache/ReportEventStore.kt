/*
 * Holds report events in a list store under /reportevent followed by the API URL, identifying each
 * event by its id. A count of stored events is kept alongside it: saveAll and loadById set it from
 * the list size, remove clears it, and addEvent increments it only once it is known.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.modules.log.FLog

internal class ReportEventStore(context: Context, private val apiUrl: String) :
        JsonListStore<ReportEvent>(context) {

    /**
     * Null means unknown until saveAll or loadById sets it.
     */
    private var count: Int? = null

    override fun getId(entity: ReportEvent): String {
        return entity.id
    }

    override fun getStorePath(): String {
        return "/reportevent/$apiUrl"
    }

    override fun deserialize(content: String): ReportEvent? {
        // Parse errors are logged along with the raw content, and that event becomes null.
        try {
            return gson.fromJson(content, ReportEvent::class.java)
        } catch (e: Exception) {
            FLog.e("ReportEventStore", "convert2SingleModel error\n$content", e)
            e.printStackTrace()
        }
        return null
    }

    @Synchronized
    fun addEvent(entity: ReportEvent) {
        // The ?. call leaves an unknown count null rather than starting it at one.
        count = count?.inc()
        super.save(entity)
    }

    @Synchronized
    override fun saveAll(entities: List<ReportEvent>) {
        count = entities.size
        super.saveAll(entities)
    }

    @Synchronized
    override fun loadById(id: String): List<ReportEvent>? {
        return super.loadById(id).also { list ->
            count = list?.size
        }
    }

    @Synchronized
    override fun remove(id: String) {
        count = null
        super.remove(id)
    }

}
