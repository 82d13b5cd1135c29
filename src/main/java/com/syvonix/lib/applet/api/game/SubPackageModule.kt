/*
 * Implements "createLoadSubPackageTask", which validates the module name, answers at once with a
 * task id, and then asks the package manager for the game subpackage. The download callbacks
 * forward results to the GameManager of the hosting activity. A loaded file goes to loadSubpackage
 * and is followed by a "success" state. An error produces a "fail" state plus onFail on the
 * original callback, and progress becomes percentage notifications.
 */
package com.syvonix.lib.applet.api.game

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.IApiHandler
import com.syvonix.lib.applet.subpackage.SubpackageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.GameManager
import com.syvonix.lib.applet.modules.ext.findActivity
import com.syvonix.lib.applet.modules.ext.contains
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject
import java.io.File

class SubPackageModule(activity: FinAppHomeActivity) : GameModule(activity) {

    companion object {

    }

    private val supportedActions = mapOf(
        "createLoadSubPackageTask" to object : ApiHandler() {
            override fun handle(event: String, data: JSONObject, callback: ICallback) {
                val moduleName: String? = data.getString("moduleName")
                if (moduleName == null || moduleName.isEmpty()) {
                    callback.onFail(apiFail(event, "moduleName is empty"))
                    return
                }
                // The id is the hash of the module name, so repeated requests for the same module
                // get the same id. It is sent through onSuccess before loading starts, and a later
                // error arrives on the same callback through onFail.
                val loadTaskId = moduleName.hashCode()
                callback.onSuccess(apiOk(event).put("loadTaskId", loadTaskId))
                loadSubpackage(moduleName, event, callback)
            }
        }
    )

    private fun loadSubpackage(moduleName: String, event: String, callback: ICallback) {
        var lastProgress = 0
        // Filled from the returned task only after getGameSubpackage returns, so progress
        // callbacks delivered before that see from as 0 and are dropped.
        val taskInfo = SubpackageManager.GameSubpackageTaskInfo(0, 0)
        val task = activity.appHost.finContext.packageManager.getGameSubpackage(moduleName,
            object : FinCallback<File> {
                override fun onSuccess(file: File?) {
                    FLog.d("GameModule", "loadSubpackage($moduleName) onSuccess")
                    val gm = GameManager.getInstance(activity.findActivity() as FinAppHomeActivity)
                    gm.loadSubpackage(file!!, moduleName)
                    gm.notifySubpackageLoadState(moduleName, "success")
                }

                override fun onError(code: Int, error: String?) {
                    FLog.d("GameModule", "loadSubpackage($moduleName) onError($code, $error)")
                    val gm = GameManager.getInstance(activity.findActivity() as FinAppHomeActivity)
                    gm.notifySubpackageLoadState(moduleName, "fail")
                    callback.onFail(apiFail(event, error ?: ""))
                }

                override fun onProgress(status: Int, info: String?) {
                    // Progress is forwarded only when the task's from equals 2 and the status
                    // passes the contains check against 103 and 104.
                    if (taskInfo.from == 2
                        && !status.contains(103, 104)
                    ) {
                        val progress = try {
                            JSONObject(info)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            return
                        }

                        val totalLen = progress.getInt("totalLen")
                        val writtenLen = progress.getInt("writtenLen")
                        // Multiplying as a Long keeps writtenLen * 100 from overflowing an Int for
                        // large files; for example, 500 of 2000 bytes gives 25, and a non-positive
                        // total gives 0.
                        val percent = if (totalLen <= 0) 0 else (writtenLen.toLong() * 100 / totalLen).toInt()
                        // 只有进度百分比变了才发送此事件
                        if (lastProgress != percent) {
                            lastProgress = percent
                            GameManager.getInstance(activity.findActivity() as FinAppHomeActivity)
                                .notifySubpackageProgress(moduleName, percent, writtenLen, totalLen)
                        }
                    }
                }

            })
        taskInfo.from = task.from
        taskInfo.localZipSize = task.localZipSize
    }

    override fun apis(): Array<String> = arrayOf("createLoadSubPackageTask")

    override fun handlers(): Map<String, IApiHandler> {
        return supportedActions
    }

}
