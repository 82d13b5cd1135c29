package com.syvonix.lib.applet.client

/**
 * One mini-program store the host app is licensed for: its server and the SDK key and secret
 * issued for this app. A launch from this store passes the SDK key check first (SdkKeyVerifier).
 */
class FinStoreConfig @JvmOverloads constructor(
        val sdkKey: String,
        val sdkSecret: String,
        val apiServer: String,
        val cryptType: String = "MD5",
        /** The key may be verified by the host app's IInitConfigVerifyHandler instead of its bundle id. */
        val externalVerify: Boolean = false
) {
    /** The store's local name: its server. */
    val storeName: String
        get() = apiServer
}
