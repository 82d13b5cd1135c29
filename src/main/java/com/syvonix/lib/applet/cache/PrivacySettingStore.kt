/*
 * Caches privacy settings in the memory-cached file store under /privacysetting, one file per
 * appId. Caching is on by default, and entries are parsed with Gson on read.
 */
package com.syvonix.lib.applet.cache

import android.content.Context
import com.syvonix.lib.applet.rest.model.PrivacySetting

/**
 * @Description: 查询小程序的隐私协议信息
 */
internal class PrivacySettingStore(context: Context) :
        MemoryStore<PrivacySetting>(context) {
    override fun getKey(entity: PrivacySetting): String {
        return entity.appId
    }

    override fun getStorePath(): String {
        return "/privacysetting"
    }

    override fun fromJson(content: String): PrivacySetting? {
        return gson.fromJson(content, PrivacySetting::class.java)
    }
}
