/*
 * Exposes the single downloadFile event and hands it to a lazily built DownloadFileHandler. That
 * handler also takes cancel requests: onDestroy cancels every task, and abortTask stops one task
 * by its id for TaskAbortApi.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

class DownloadFileApi(host: Host) : BaseApi(host.activity) {

    private val downloadModuleHandler by lazy { DownloadFileHandler(host) }

    private fun downloadFile(event: String, param: JSONObject, callback: ICallback) {
        downloadModuleHandler.downloadFile(event, param, callback)
    }

    override fun apis(): Array<String> {
        return arrayOf("downloadFile")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        if (event == "downloadFile") {
            downloadFile(event, param, callback)
        } else {
            callback.onFail()
        }
    }

    /**
     * Reading the lazy property here builds the handler before cancelAll runs, even if no download
     * was ever started.
     */
    override fun onDestroy() {
        downloadModuleHandler.cancelAll()
    }

    fun abortTask(taskId: String) {
        downloadModuleHandler.cancelTask(taskId)
    }
}
