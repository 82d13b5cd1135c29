package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinStoreConfig

/**
 * The host app's own verification of a store's offline SDK key: given the encoded verify id, it
 * answers with its signature under "sign" (SdkKeyVerifier.verifySignature compares it).
 */
interface IInitConfigVerifyHandler {

    fun verify(context: Context, finStoreConfig: FinStoreConfig, encodedVerifyId: String): Map<String, Any?>?
}
