package com.syvonix.lib.applet.client

/**
 * One applet store (server) that the runtime fetches applets from, with the SDK key the host
 * registered for it.
 */
class FinStoreConfig(
    var sdkKey: String = "",
    var sdkSecret: String = "",
    var apiServer: String = "",
    var storeName: String = apiServer,
    var cryptType: String = "MD5",
    var externalVerify: Boolean = false,
    var encryptServerData: Boolean = false
)
