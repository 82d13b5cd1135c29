package com.syvonix.lib.applet.modules.log

/**
 * The runtime's log lines about package downloads and the host's offline packages.
 */
private const val DOWNLOAD_TAG = "AppletDownload"
private const val OFFLINE_PACKAGE_TAG = "OfflinePackage"

fun logDownloadRequest(appId: String, url: String) {
    FLog.d(DOWNLOAD_TAG, "request $appId $url")
}

fun logDownloadResponse(success: Boolean, appId: String, url: String, fileName: String?, message: String?) {
    if (success) {
        FLog.d(DOWNLOAD_TAG, "done $appId $url -> $fileName")
    } else {
        FLog.e(DOWNLOAD_TAG, "failed $appId $url -> $fileName: $message")
    }
}

fun logOfflinePackage(message: String) {
    FLog.d(OFFLINE_PACKAGE_TAG, message)
}
