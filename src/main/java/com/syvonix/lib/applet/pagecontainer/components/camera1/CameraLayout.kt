package com.syvonix.lib.applet.pagecontainer.components.camera1

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.camera.CameraView
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The page's camera components (camera1: the framework camera API), one CameraView per web view
 * at the position the page gives.
 */
class CameraLayout(context: Context) : FrameLayout(context) {

    private lateinit var pageCore: PageCore

    private val cameras = HashMap<Int, CameraView>()

    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    fun insertCamera(params: String?, callbackId: String?) {
        val cameraParams = parse(params)
        if (cameraParams == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("insertCamera"))
            return
        }
        removeCamera(cameraParams.webviewId)
        val view = CameraView(pageCore, cameraParams)
        cameras[cameraParams.webviewId] = view
        addView(view, componentLayoutParams(context, JSONObject(params!!).optJSONObject("position")))
        visibility = VISIBLE
        pageCore.invokeCallbackHandler(callbackId, apiOkString("insertCamera"))
    }

    fun updateCamera(params: String?, callbackId: String?) {
        val cameraParams = parse(params)
        val view = cameraParams?.let { cameras[it.webviewId] }
        if (view == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString("updateCamera"))
            return
        }
        JSONObject(params!!).optJSONObject("position")?.let {
            view.layoutParams = componentLayoutParams(context, it)
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateCamera"))
    }

    fun removeCamera(webviewId: Int): Boolean {
        val view = cameras.remove(webviewId) ?: return false
        removeView(view)
        return true
    }

    private fun parse(params: String?): CameraParams? = try {
        gSon.fromJson(params, CameraParams::class.java)
    } catch (e: Exception) {
        null
    }
}
