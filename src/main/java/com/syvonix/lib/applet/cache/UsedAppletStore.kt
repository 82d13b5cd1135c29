/*
 * Records which applets each user has used, copying the applet's id, last-use time and use count
 * into entries stored under "/usedapplet".
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.db.entity.UsedApplet

internal class UsedAppletStore(context: Context, persistent: Boolean) :
    ListBackedStore<UsedApplet>(context, persistent) {

    fun recordUse(applet: FinApplet, userId: String) {
        add(UsedApplet(applet.id, applet.timeLastUsed, applet.numberUsed, userId))
    }


    /**
     * Example: id "a1" with userId "u2" gives key "a1u2", while a null userId gives just "a1".
     */
    override fun getId(entity: UsedApplet): String {
        //appId only is not key, same appId will use for diff userId
        return entity.id + (entity.userId ?: "")
    }

    override fun deserialize(content: String): UsedApplet {
        return gson.fromJson(content, UsedApplet::class.java)
    }

    override fun getStorePath(): String {
        return "/usedapplet"
    }

}
