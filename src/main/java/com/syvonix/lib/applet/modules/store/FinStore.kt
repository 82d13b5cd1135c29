package com.syvonix.lib.applet.modules.store

import android.app.Application
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.sync.FinAppInfoManager

/**
 * One applet store the host is set up for: its config and its applet info requests.
 */
class FinStore(private val application: Application, private val finAppConfig: FinAppConfig, private val finStoreConfig: FinStoreConfig) {

    fun getConfig(): FinStoreConfig = finStoreConfig

    fun requestApi(): FinAppInfoManager = FinAppInfoManager(application, finAppConfig, finStoreConfig)
}
