package com.syvonix.lib.applet.sdk.api

/**
 * The network APIs of mini-programs that the host app may configure or take over.
 */
enum class NetWorkAPI {
    Request,
    DownloadFile,
    UploadFile
}
