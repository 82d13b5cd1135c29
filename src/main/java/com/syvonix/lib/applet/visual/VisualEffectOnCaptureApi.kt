/*
 * Handles the "setVisualEffectOnCapture" bridge call by adding or clearing FLAG_SECURE on the host
 * activity's window. The flag makes Android block screenshots and screen recording of that window.
 * The call is refused unless the app config's screenShotPriority is APPLET_FILE or the applet
 * config enables screenshots.
 */
package com.syvonix.lib.applet.visual

import android.app.Activity
import android.view.WindowManager
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.client.FinAppConfigPriority
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

class VisualEffectOnCaptureApi(private val host: Host) : BaseApi(host.activity) {

    private fun setVisualEffect(event: String, param: JSONObject, callback: ICallback) {
        val visualEffect = param.optString("visualEffect")
        // Only "hidden" and "none" are accepted. Anything else, including a missing key, which
        // optString turns into an empty string, fails.
        if ("none" != visualEffect && "hidden" != visualEffect) {
            return callback.onFail(apiFail(event, "invalid request data"))
        }

        val needFilter = host.finAppConfig.screenShotPriority == FinAppConfigPriority.APPLET_FILE
                || host.appConfig.enableScreenShot
        if (!needFilter) {
            return callback.onFail(apiFail(event, "invalid request"))
        }

        // When the context is not an Activity, this returns without calling either callback
        // method.
        val activity = context as? Activity ?: return
        when (visualEffect) {
            "hidden" -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                callback.onSuccess(apiOk(event))
            }
            "none" -> {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                callback.onSuccess(apiOk(event))
            }
        }
    }

    override fun apis(): Array<String> {
        return arrayOf("setVisualEffectOnCapture")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Any other event name is ignored, and the callback is never called.
        if (event == "setVisualEffectOnCapture") {
            setVisualEffect(event, param, callback)
        }
    }
}
