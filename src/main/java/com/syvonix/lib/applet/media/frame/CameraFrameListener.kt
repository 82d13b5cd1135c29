package com.syvonix.lib.applet.media.frame

import android.util.Base64
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hands the camera's preview frames (NV21) to the service as RGBA under the given event name:
 * width, height and the pixels as a native buffer "data". While a frame is on its way to the
 * service, the frames that arrive are dropped.
 */
class CameraFrameListener(private val host: Host, private val eventName: String) {

    @Volatile
    private var started = false

    @Volatile
    private var sending = false

    fun isStarted(): Boolean = started

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    /** Stops the frames and answers the call that removed the listener. */
    fun removeListener(callback: ICallback?) {
        stop()
        callback?.onSuccess(apiOk("cameraFrameListenerRemove"))
    }

    fun onFrame(data: ByteArray, width: Int, height: Int) {
        if (!started || sending) return
        sending = true
        val buffer = JSONObject().put("key", "data")
            .put("base64", Base64.encodeToString(nv21ToRgba(data, width, height), Base64.NO_WRAP))
        val frame = JSONObject().put("width", width).put("height", height)
            .put("__nativeBuffers__", JSONArray().put(buffer))
        host.activity.runOnUiThread {
            host.sendToServiceJSBridge(eventName, frame.toString(), 0) { sending = false }
        }
    }

    private fun nv21ToRgba(nv21: ByteArray, width: Int, height: Int): ByteArray {
        val rgba = ByteArray(width * height * 4)
        for (y in 0 until height) {
            val uvRow = width * height + (y shr 1) * width
            for (x in 0 until width) {
                val lum = (nv21[y * width + x].toInt() and 0xff) - 16
                val uv = uvRow + (x and 1.inv())
                val v = (nv21[uv].toInt() and 0xff) - 128
                val u = (nv21[uv + 1].toInt() and 0xff) - 128
                val c = 1192 * maxOf(lum, 0)
                val i = (y * width + x) * 4
                rgba[i] = ((c + 1634 * v) shr 10).coerceIn(0, 255).toByte()
                rgba[i + 1] = ((c - 833 * v - 400 * u) shr 10).coerceIn(0, 255).toByte()
                rgba[i + 2] = ((c + 2066 * u) shr 10).coerceIn(0, 255).toByte()
                rgba[i + 3] = 0xff.toByte()
            }
        }
        return rgba
    }
}
