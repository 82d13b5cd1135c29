/*
 * Reports device rotation changes to the game runtime as "onDeviceOrientationChange" events, and
 * lets the game request an orientation through "setDeviceOrientation". Two sources feed one shared
 * rotation field: an ActivityHooker configuration callback, registered in onCreate and removed in
 * onDestroy, and a sensor OrientationEventListener, enabled in onResume and disabled in onPause.
 * Both read the display rotation, send an event only when it differs from the stored value, and
 * then store it, so a change already reported by one source is not sent again by the other. All
 * lifecycle wiring is skipped unless isGameApp() is true.
 */
package com.syvonix.lib.applet.api.game

import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.Surface
import com.syvonix.lib.applet.adaptive.ActivityHooker
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.IApiHandler
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

class DeviceOrientationModule(activity: FinAppHomeActivity) : GameModule(activity) {

    private val hooker by lazy {
        ActivityHooker.obtain(activity)
    }

    private val hookerCallback by lazy {
        object : ActivityHooker.Callback() {

            /**
             * Captured from the activity configuration when the lazy callback is first built in
             * onCreate, and used to ignore configuration changes that leave the orientation
             * unchanged.
             */
            private var lastOrientation: Int = activity.resources.configuration.orientation

            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.orientation != lastOrientation) {
                    val rotation = activity.windowManager.defaultDisplay.rotation
                    // Compared with the module-level rotation shared with the sensor listener, so
                    // a rotation the listener already reported is not sent twice.
                    if (rotation != this@DeviceOrientationModule.rotation) {
                        sendOrientation(rotation)
                        this@DeviceOrientationModule.rotation = rotation
                    }
                    lastOrientation = newConfig.orientation
                }
            }
        }
    }

    /**
     * Last rotation seen by either source, starting from the display rotation at construction.
     */
    private var rotation = activity.windowManager.defaultDisplay.rotation

    private val orientationEventListener by lazy {
        object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings with no known angle are dropped, and the decision below uses the
                // display rotation rather than the raw sensor angle.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }

                //检测实际旋转方向变化
                val rotation = activity.windowManager.defaultDisplay.rotation
                if (rotation != this@DeviceOrientationModule.rotation) {
                    sendOrientation(rotation)
                    this@DeviceOrientationModule.rotation = rotation
                }
            }
        }
    }

    /**
     * ROTATION_180 and unknown values send nothing, but callers still store them as the current
     * rotation, so 90 then 180 then 90 sends "landscape" twice.
     */
    private fun sendOrientation(rotation: Int) {
        val value: String
        when (rotation) {
            Surface.ROTATION_0 -> {
                value = "portrait"
            }
            Surface.ROTATION_90 -> {
                value = "landscape"
            }
            Surface.ROTATION_180 -> {
                return
            }
            Surface.ROTATION_270 -> {
                value = "landscapeReverse"
            }
            else -> return
        }
        val data = JSONObject().put("value", value).toString()
        gameManager.sendEvent("onDeviceOrientationChange", data)
    }

    override fun onCreate() {
        super.onCreate()
        if (isGameApp()) {
            hooker.addCallback(hookerCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isGameApp()) {
            hooker.removeCallback(hookerCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isGameApp()) {
            orientationEventListener.disable()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isGameApp()) {
            orientationEventListener.enable()
        }
    }

    private val supportedActions by lazy {
        mapOf(
            "setDeviceOrientation" to object : ApiHandler() {
                override fun handle(event: String, data: JSONObject, callback: ICallback) {
                    try {
                        val value = data.optString("value")
                        // Success is reported only when GameManager invokes this lambda, and only
                        // exceptions thrown synchronously from this call reach the catch below. A
                        // missing "value" becomes an empty string.
                        gameManager.setDeviceOrientation(value) {
                            callback.onSuccess(apiOk(event))
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        callback.onFail(apiFail(event, t.message))
                    }
                }
            }
        )
    }

    override fun handlers(): Map<String, IApiHandler> {
        return supportedActions
    }
}
