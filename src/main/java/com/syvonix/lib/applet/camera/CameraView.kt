/*
 * A SurfaceView that shows a camera preview inside a page, acting itself as the CameraPreview for
 * a lazily built CameraSourceImpl. The camera opens once the surface is created, using the start
 * params. It pauses when the surface is destroyed or the page is hidden, and resumes when the page
 * is shown. It is added to the host's FinCameraManager on attach and stopped and removed on
 * detach. Status changes from the open camera are passed on to an optional StateCallback.
 */
package com.syvonix.lib.applet.camera

import android.annotation.SuppressLint
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.camera.CameraPreview
import com.syvonix.lib.applet.camera.FinCameraManager
import com.syvonix.lib.applet.model.CameraParams
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.PageLifecycleListener
import com.syvonix.lib.applet.utils.Size

/**
 * @desc 这是一个用来显示相机输出图像的 view
 */
@SuppressLint("ViewConstructor")
class CameraView(
    private val pageCore: PageCore,
    startParams: CameraParams
) : SurfaceView(pageCore.context), CameraPreview {

    private val cameraManager by lazy {
        FinCameraManager.getInstance(pageCore.host)
    }

    @Suppress("UNCHECKED_CAST")
    private val camera by lazy {
        CameraSourceImpl(context, this).apply {
            writeTag(R.id.fin_applet_camera_id, startParams.cameraId)
            // 当前 WebView 的 id
            writeTag(R.id.fin_applet_camera_webview_id, startParams.webviewId)
            // 当前 PageCore 的 id
            writeTag(R.id.fin_applet_camera_page_core_id, pageCore.pageCoreId)
        }
    }

    /**
     * Stays null until setStateCallback is called.
     */
    private var stateCallback: StateCallback? = null

    override fun getSize(): Size {
        return Size(width, height)
    }

    override fun getSurface(): Surface {
        return holder.surface
    }

    interface StateCallback {
        fun onStateChanged(camera: CameraSource<*>, status: CameraSource.CameraStatus)
    }

    fun setStateCallback(callback: StateCallback) {
        this.stateCallback = callback
    }

    private val onPageDisplayListener by lazy {
        object : PageLifecycleListener {
            override fun onPageHide(closeType: String) {
                super.onPageHide(closeType)
                camera.pause()
            }

            override fun onPageShow(openType: String) {
                super.onPageShow(openType)
                // Resumes only a paused camera, so page show does nothing to a camera in any other
                // state.
                if (camera.isPaused()) {
                    camera.resume()
                }
            }
        }
    }

    init {
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Pauses instead of stopping, and a new surface opens the camera again through
                // surfaceCreated.
                camera.pause()
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                val cameraStatus = CameraSource.CameraStatus(startParams.resolutionCompat, startParams.mode, startParams.flash, startParams.frameSize)
                // Any device position other than "front" uses the back camera.
                val cameraId = if (startParams.devicePositionCompat == "front") {
                    camera.cameraIds.front
                } else {
                    camera.cameraIds.back
                }

                camera.open(cameraId, cameraStatus, object : CameraSource.StatusListener {
                    override fun onStatusChanged(status: CameraSource.CameraStatus) {
                        // The callback is read when each event arrives, so one set after open
                        // still gets later status changes.
                        stateCallback?.onStateChanged(camera, status)
                    }
                })
            }
        }
        holder.addCallback(callback)
        pageCore.addLifecycleListener(onPageDisplayListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cameraManager.addCamera(camera)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The page listener is removed before stopping, so later page show or hide events no
        // longer reach this camera.
        pageCore.removeLifecycleListener(onPageDisplayListener)
        camera.stop()
        cameraManager.removeCamera(camera)
    }

    companion object
}
