/*
 * Static entry points for SM2 decryption, SM2 key retrieval and a SHA message digest, each
 * delegating to the object returned by SDKCoreManagerHolder.get().
 */
package com.syvonix.lib.applet.utils

object LicenseServiceUtils {
    fun decodeBySM2(data: String, base64PrivateKey: String): String? {
        return SDKCoreManagerHolder.get().decodeBySM2(data, base64PrivateKey)
    }

    fun getSM2Key(): Map<String, String> {
        return SDKCoreManagerHolder.get().sM2Key
    }

    fun messageDigestSha256(data: String): String {
        return SDKCoreManagerHolder.get().messageDigestBySHA(data)
    }
}
