/*
 * Serves the "request" event by passing its parameters to a lazily created RequestModuleHandler,
 * which also cancels tasks by id, or all at once on destroy. When forceCellularNetwork is set and
 * no delegate handler is found for the host's config, the request runs only over cellular. It runs
 * directly if cellular is active, or on a requested cellular network's socket factory if one is
 * available. Otherwise it fails with forceCellularNetworkError.
 */
package com.syvonix.lib.applet.api.download

import android.os.Build

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.forceCellularNetworkError
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.utils.NetworkUtil

import org.json.JSONObject

class RequestApi(private val host: Host) : BaseApi(host.activity) {

    companion object

    private val requestModuleHandler by lazy { RequestModuleHandler(host) }

    override fun apis(): Array<String> {
        return arrayOf(
            "request"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "request" -> {
                val forceCellularNetwork =
                    param.optBoolean("forceCellularNetwork", false)
                // A found delegate handler sends the request down the normal path, ignoring
                // forceCellularNetwork.
                val delegateHandler = requestModuleHandler.findDelegateHandler(
                    event,
                    host.finAppConfig,
                )
                if (forceCellularNetwork && delegateHandler == null) {
                    //强制只允许使用蜂窝网络访问
                    if (NetworkUtil.isCellularNetworkActive(context)) {
                        // No socket factory is passed, since cellular is already the active
                        // network.
                        requestModuleHandler.request(event, param, callback, null)
                    } else if (!NetworkUtil.isCellularNetworkAvailable(context)) {
                        forceCellularNetworkError(callback)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The callback gets the acquired network or null; the network's
                        // socketFactory makes the request's sockets use that cellular network.
                        NetworkUtil.requestCellularNetwork(context) {
                            if (it == null) {
                                forceCellularNetworkError(callback)
                            } else {
                                requestModuleHandler.request(event, param, callback, it.socketFactory)
                            }
                        }
                    } else {
                        forceCellularNetworkError(callback)
                    }
                } else {
                    requestModuleHandler.request(event, param, callback, null)
                }
            }
            else -> {
                // Unknown events fail at once.
                callback.onFail()
            }
        }
    }

    override fun onDestroy() {
        requestModuleHandler.cancelAll()
    }

    @Suppress("unused")
    fun abortTask(taskId: String) {
        requestModuleHandler.cancelRequest(taskId)
    }

}
