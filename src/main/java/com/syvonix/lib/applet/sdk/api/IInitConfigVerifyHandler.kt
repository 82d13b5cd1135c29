package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinStoreConfig

/**
 * The host app's own check of an offline SDK key: it gets the encoded verification id and
 * answers with extra info whose "sign" the runtime compares.
 */
interface IInitConfigVerifyHandler {
    fun verify(context: Context, finStoreConfig: FinStoreConfig, encodedVerifyId: String): Map<String, Any?>?
}
