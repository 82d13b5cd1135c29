package com.syvonix.lib.applet.sdk.api.request

import com.syvonix.lib.applet.modules.store.FinAppletType

/**
 * What to start: an applet by its id, or the applet a QR code names, with the start parameters
 * (path, query) and whether it shares the process and the task of other applets.
 */
class IFinAppletRequest private constructor(val appId: String?, val qrCode: String?) {

    /** The store (server) of an applet that comes from the host's own interface. */
    var apiServer: String? = null
        private set

    var appType: FinAppletType? = null
        private set

    /** The host's own data about the start, handed on to its handlers. */
    var extraData: Map<String, Any>? = null
        private set

    enum class ProcessMode { SINGLE, MULTI }

    enum class TaskMode { SINGLE, MULTI }

    var startParams: Map<String, String> = emptyMap()
        private set

    var processMode: ProcessMode = ProcessMode.MULTI
        private set

    var taskMode: TaskMode = TaskMode.MULTI
        private set

    fun setStartParams(startParams: Map<String, String>): IFinAppletRequest {
        this.startParams = startParams
        return this
    }

    fun setProcessMode(processMode: ProcessMode): IFinAppletRequest {
        this.processMode = processMode
        return this
    }

    fun setAppType(appType: FinAppletType?): IFinAppletRequest {
        this.appType = appType
        return this
    }

    fun setExtraData(extraData: Map<String, Any>?): IFinAppletRequest {
        this.extraData = extraData
        return this
    }

    fun setTaskMode(taskMode: TaskMode): IFinAppletRequest {
        this.taskMode = taskMode
        return this
    }

    companion object {
        fun fromAppId(appId: String): IFinAppletRequest = IFinAppletRequest(appId, null)

        fun fromQrCode(qrCode: String): IFinAppletRequest = IFinAppletRequest(null, qrCode)

        /** An applet that the host's ILocalInterfaceAppletHandler provides for the store apiServer. */
        fun fromLocalInterface(apiServer: String, appId: String): IFinAppletRequest =
            IFinAppletRequest(appId, null).also { it.apiServer = apiServer }
    }
}
