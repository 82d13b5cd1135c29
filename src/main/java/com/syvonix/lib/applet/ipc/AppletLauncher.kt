package com.syvonix.lib.applet.ipc

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.component.ComponentCallback

/**
 * The app's side of the running applets: starts an applet's host activity, and keeps the applets
 * whose hosts registered with FinAppAIDLService, so that calls reach the applet they name.
 */
object AppletLauncher {

    private const val TAG = "AppletLauncher"

    private val processes = LinkedHashMap<String, FinAppProcess>()

    /**
     * Starts FinAppHomeActivity for the applet: its info and the host app's settings go in the
     * intent as JSON. A single-task start finishes an earlier host in its task and what stands
     * above it.
     */
    @JvmOverloads
    fun launch(context: Context, finAppInfo: FinAppInfo, isSingleTask: Boolean = false,
               isSingleProcess: Boolean = false, callback: FinCallback<String>? = null,
               componentCallback: ComponentCallback? = null) {
        if (componentCallback != null) {
            componentCallback.onLaunch(finAppInfo)
            callback?.onSuccess(finAppInfo.appId)
            return
        }
        val intent = Intent(context, FinAppHomeActivity::class.java)
                .putExtra("finAppInfo", gSon.toJson(finAppInfo))
                .putExtra("finAppConfig", gSon.toJson(FinAppClient.finAppConfig))
                .putExtra("isSingleProcess", isSingleProcess)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (isSingleTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        FLog.d(TAG, "launch ${finAppInfo.appId}")
        context.startActivity(intent)
        callback?.onSuccess(finAppInfo.appId)
    }

    /** Runs onProcess with the running applet appId, or absent when it doesn't run. */
    fun callInAppletProcess(appId: String, onProcess: (FinAppProcess) -> Unit, absent: () -> Unit) {
        val process = synchronized(processes) { processes[appId] }
        if (process != null) onProcess(process) else absent()
    }

    fun sendPerformance(process: FinAppProcess, event: String, performance: String) {
        process.callback.reportPerformance(event, performance)
    }

    fun getPerformanceList(process: FinAppProcess, callback: IpcCallback) {
        process.callback.getPerformance(callback)
    }

    internal fun register(callback: IFinAppCallback) {
        val process = FinAppProcess(callback.appId, callback.pid, callback)
        synchronized(processes) { processes[process.appId] = process }
        callback.handleAppProcess(process)
    }

    internal fun unregister(callback: IFinAppCallback) {
        synchronized(processes) { processes.values.removeAll { it.callback.asBinder() == callback.asBinder() } }
    }
}
