package com.syvonix.lib.applet.pagecontainer.components.camera1

import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.camera.FinCameraManager
import com.syvonix.lib.applet.pagecontainer.PageCore
import org.json.JSONObject

/**
 * Updates a camera that the page renders in its own layer (same-layer embedding): the view stays
 * where the web view puts it, so only the settings change.
 */
class CameraCommander(private val pageCore: PageCore) {

    fun updateCamera(params: String?, callbackId: String?) {
        val camera = FinCameraManager.getInstance(pageCore.host).currentCamera()
        val json = try {
            JSONObject(params.orEmpty())
        } catch (e: Exception) {
            null
        }
        if (camera == null || json == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateCamera"))
            return
        }
        json.optString("flash").takeIf { it.isNotEmpty() }?.let { camera.setFlashMode(it) }
        json.optString("frameSize").takeIf { it.isNotEmpty() }?.let { camera.setFrameSize(it) }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateCamera"))
    }
}
