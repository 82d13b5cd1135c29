/*
 * Handles the taskAbort event by reading a task type and id from the parameters. It passes the id
 * to the request, download or upload module that owns that kind of task. A null module drops the
 * abort, and the callback is never called on any path.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

class TaskAbortApi(
        context: Context,
        private val requestModuleHandler: RequestApi?,
        private val downloadModuleHandler: DownloadFileApi?,
        private val uploadModuleHandler: UploadModule?
) : BaseApi(context) {

    override fun apis(): Array<String> {
        return arrayOf("taskAbort")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback?) {
        // The type defaults to "request" when the key is missing. An unknown type falls into the
        // empty else branch and is ignored.
        val type = param.optString("type", "request")
        val taskId = param.optString("taskId")
        if (taskId.isNullOrEmpty() || type == null) {
            return
        }
        when (type) {
            "request" -> {
                requestModuleHandler?.abortTask(taskId)
            }
            "downloadFile" -> {
                downloadModuleHandler?.abortTask(taskId)
            }
            "uploadFile" -> {
                uploadModuleHandler?.cancelTask(taskId)
            }
            else -> {
            }
        }
    }
}
