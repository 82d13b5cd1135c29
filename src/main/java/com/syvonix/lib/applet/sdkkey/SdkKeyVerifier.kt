/*
 * Decides whether the host app may use an sdkKey. The normal path compares the bundleID decoded
 * from the sdkKey with the app's package name. When a verify handler is supplied, the baseUrl
 * decodes as an offline key and externalVerify is set, the decision is handed to verifySignature
 * instead. That method sends the handler an SM2-encoded random id and accepts the handler's "sign"
 * value only if it equals the id's SHA digest.
 */
package com.syvonix.lib.applet.sdkkey

import android.content.Context
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.sdk.api.IInitConfigVerifyHandler
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import java.util.UUID

object SdkKeyVerifier {

    @JvmStatic
    fun isOfflineSdkKey(sdkKey: String?): Boolean {
        // Blank input returns before the decoding cache is consulted.
        if (sdkKey.isNullOrBlank()) {
            return false
        }
        val sdkKeyInfo = SDKKeyInfo.getSdkKeyInfo(sdkKey)
        return sdkKeyInfo?.offline == true
    }

    fun verifyInitConfig(context: Context, finStoreConfig: FinStoreConfig, verifyHandler: IInitConfigVerifyHandler?, baseUrl: String?): Boolean {
        return if (verifyHandler != null && isOfflineSdkKey(baseUrl) && finStoreConfig.externalVerify) {
            verifySignature(context, finStoreConfig, verifyHandler)
        } else {
            // An undecodable key gives a null bundleID, which never equals the package name, so
            // the result is false.
            SDKKeyInfo.getSdkKeyInfo(finStoreConfig.sdkKey)?.bundleID == context.packageName
        }
    }

    fun verifyBundleAndOffline(context: Context, finStoreConfig: FinStoreConfig, verifyHandler: IInitConfigVerifyHandler?, baseUrl: String?): Boolean {
        return if (verifyHandler != null && isOfflineSdkKey(baseUrl) && finStoreConfig.externalVerify) {
            verifySignature(context, finStoreConfig, verifyHandler)
        } else {
            val sdkKeyInfo = SDKKeyInfo.getSdkKeyInfo(finStoreConfig.sdkKey)
            sdkKeyInfo?.bundleID == context.packageName && sdkKeyInfo?.offline == true
        }
    }

    /**
     * The optional arguments replace the generated id, its digest and its encoded form. When they
     * are omitted, each call uses a new random UUID.
     */
    fun verifySignature(context: Context, finStoreConfig: FinStoreConfig, verifyHandler: IInitConfigVerifyHandler, verifyId: String? = null, verifyIdSignature: String? = null, encodedVerifyId: String? = null): Boolean {
        val id = verifyId ?: UUID.randomUUID().toString()

        val sdkCoreManager = SDKCoreManagerHolder.get()
        val verifyIdDigest = verifyIdSignature ?: sdkCoreManager.messageDigestBySHA(id)

        val encoded = encodedVerifyId ?:
                sdkCoreManager.encodeBySM2(id, "kjkZvo/R3I9omyCP5lur9PabLDyj8flP7rcqHhEtpae6B/GjrnQZzluW7ptu3RxnpJf1If/JwIntygPYJNcIDQ==")
        val extraInfo = verifyHandler.verify(context, finStoreConfig, encoded)
        // A missing or non-String "sign" becomes null, and equals(null) returns false.
        return verifyIdDigest.equals(extraInfo?.get("sign") as? String, ignoreCase = true)
    }

    @JvmStatic
    fun isApiOverride(finStoreConfig: FinStoreConfig, baseUrl: String?, isDev: Boolean): Boolean {
        // The offline sdkKey passed in replaces the configured one only when allowed and verified externally
        val sdkKey = when {
            isDev && isOfflineSdkKey(baseUrl) && finStoreConfig.externalVerify -> baseUrl
            else -> finStoreConfig.sdkKey
        }
        // True only when the chosen key decodes and its sixth part is "1".
        val sdkKeyInfo = SDKKeyInfo.getSdkKeyInfo(sdkKey)
        return sdkKeyInfo?.apiOverride == true
    }
}
