package com.syvonix.lib.applet.camera

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host
import java.util.WeakHashMap

/**
 * The camera components of one applet host: the cameras on its pages (the last one attached is the
 * current one, which the camera context drives) and the web views whose camera is hidden.
 */
class FinCameraManager private constructor() {

    companion object {
        private val managers = WeakHashMap<Host, FinCameraManager>()

        @JvmStatic
        fun getInstance(host: Host): FinCameraManager = synchronized(managers) {
            managers.getOrPut(host) { FinCameraManager() }
        }
    }

    private val cameras = ArrayList<CameraSourceImpl>()

    private val hiddenWebViews = HashSet<Int>()

    fun addCamera(camera: CameraSourceImpl) {
        cameras.remove(camera)
        cameras.add(camera)
    }

    fun removeCamera(camera: CameraSourceImpl) {
        cameras.remove(camera)
    }

    fun currentCamera(): CameraSourceImpl? = cameras.lastOrNull()

    fun hasWorkingCamera(): Boolean = currentCamera()?.isStarted() == true

    fun setCameraHidden(webviewId: Int, hidden: Boolean) {
        if (hidden) hiddenWebViews.add(webviewId) else hiddenWebViews.remove(webviewId)
    }

    fun isCameraHidden(webviewId: Int): Boolean = webviewId in hiddenWebViews

    /**
     * Stops and drops the cameras of this web view.
     */
    fun release(webviewId: Int) {
        cameras.filter { it.readTag(R.id.fin_applet_camera_webview_id) == webviewId }.forEach {
            it.stop()
            cameras.remove(it)
        }
    }
}
