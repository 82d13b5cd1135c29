package com.syvonix.lib.applet.media.video.live

import android.annotation.SuppressLint
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.camera.CameraPreview
import com.syvonix.lib.applet.camera.CameraSource
import com.syvonix.lib.applet.camera.CameraSourceImpl
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import com.syvonix.lib.applet.utils.Size
import livepush.LivePushEngine
import org.json.JSONObject

/**
 * The page's live pushers (live-pusher), by nativeViewId, at their positions: each shows the
 * camera's preview (the runtime's camera source) and pushes to its url through the streaming
 * engine (LivePushEngine). Page pause pauses their cameras.
 */
class LivePusherContainer(private val host: Host) : FrameLayout(host.activity) {

    private lateinit var pageCore: PageCore

    val livePusherViews = HashMap<String, View>()

    /** One pusher: its camera preview (front unless devicePosition is "back") and its push. */
    @SuppressLint("ViewConstructor")
    inner class LivePusherView(data: JSONObject) : SurfaceView(context), CameraPreview {
        val camera = CameraSourceImpl(context, this)
        val pusher = LivePushEngine(data.optString("url"))
        private var front = data.optString("devicePosition", "front") != "back"

        init {
            pusher.setMute(data.optBoolean("muted"))
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) = openCamera()
                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                override fun surfaceDestroyed(holder: SurfaceHolder) = camera.pause()
            })
            if (data.optBoolean("autopush")) pusher.start()
        }

        fun openCamera() {
            val id = if (front) camera.cameraIds.front else camera.cameraIds.back
            camera.open(id, CameraSource.CameraStatus(), object : CameraSource.StatusListener {
                override fun onStatusChanged(status: CameraSource.CameraStatus) {}
            })
        }

        fun switchCamera() {
            front = !front
            openCamera()
        }

        override fun getSize(): Size = Size(width, height)

        override fun getSurface(): Surface = holder.surface
    }

    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    private fun parse(params: String?): Pair<String, JSONObject>? = try {
        val json = JSONObject(params.orEmpty())
        json.optString("nativeViewId").ifEmpty { null }?.let { it to json }
    } catch (e: Exception) {
        null
    }

    fun show(params: String?, callbackId: String?) {
        val (id, json) = parse(params) ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePusher"))
        release(id)
        val view = LivePusherView(json.optJSONObject("data") ?: json)
        livePusherViews[id] = view
        addView(view, componentLayoutParams(context, json.optJSONObject("position")))
        pageCore.invokeCallbackHandler(callbackId, apiOkString("showLivePusher"))
    }

    fun update(params: String?, callbackId: String?) {
        val parsed = parse(params)
        val view = parsed?.let { livePusherViews[it.first] }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePusher"))
        parsed.second.optJSONObject("position")?.let { view.layoutParams = componentLayoutParams(context, it) }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateLivePusher"))
    }

    fun remove(params: String?, callbackId: String?) {
        val id = parse(params)?.first
        if (id == null || !livePusherViews.containsKey(id)) {
            return pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePusher"))
        }
        release(id)
        pageCore.invokeCallbackHandler(callbackId, apiOkString("removeLivePusher"))
    }

    /**
     * A pusher task: start, stop, pause, resume (the push), switchCamera, startPreview, stopPreview,
     * toggleTorch, mute (data.mute).
     */
    fun operate(params: String, callback: ICallback) {
        val parsed = parse(params)
        val view = parsed?.let { livePusherViews[it.first] as? LivePusherView }
            ?: return callback.onFail(apiFail("invokeLivePusherTask"))
        val json = parsed.second
        when (json.optString("type")) {
            "start" -> if (!view.pusher.start()) return callback.onFail(apiFail("invokeLivePusherTask", "url is empty"))
            "stop" -> view.pusher.stop()
            "pause" -> view.pusher.pause()
            "resume" -> view.pusher.resume()
            "switchCamera" -> view.switchCamera()
            "startPreview" -> view.openCamera()
            "stopPreview" -> view.camera.stop()
            "toggleTorch" -> view.camera.setFlashMode(if (view.camera.status.flashMode == "torch") "off" else "torch")
            "mute" -> view.pusher.setMute(json.optJSONObject("data")?.optBoolean("mute", true) != false)
            else -> return callback.onFail(apiFail("invokeLivePusherTask", "unknown type"))
        }
        callback.onSuccess(apiOk("invokeLivePusherTask"))
    }

    fun onPagePause() {
        livePusherViews.values.forEach { (it as? LivePusherView)?.camera?.pause() }
    }

    fun onPageResume() {
        livePusherViews.values.forEach { (it as? LivePusherView)?.camera?.resume() }
    }

    private fun release(id: String) {
        val view = livePusherViews.remove(id) as? LivePusherView ?: return
        removeView(view)
        view.camera.stop()
        view.pusher.stop()
    }
}
