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
    var encryptServerData: Boolean = false,
    /** What identifies this device and app to the store, sent beside the SDK key. */
    var fingerprint: String = "",
    /** Files sent to the store's net disk go in slices of this many bytes. */
    var netDiskUploadSliceSize: Int = 1024 * 1024,
    /** A store whose applets are all on the device: no favourites, no reports. */
    var isOffline: Boolean = false,
    /** The user id goes to the store encoded by the SDK core instead of plain. */
    var encryptUserId: Boolean = false
)
