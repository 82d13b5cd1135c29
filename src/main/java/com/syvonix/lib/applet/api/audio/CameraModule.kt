package com.syvonix.lib.applet.api.audio

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.FinCameraManager
import com.syvonix.lib.applet.camera.CameraSource
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.frame.CameraFrameListener
import com.syvonix.lib.applet.media.util.releaseQuietly
import com.syvonix.lib.applet.media.compress.VideoCompressConfig
import com.syvonix.lib.applet.media.compress.VideoCompressor
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.ext.firstNonNull
import com.syvonix.lib.applet.modules.ext.isEmptyFile
import com.syvonix.lib.applet.modules.ext.isNullOrFalse
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.modules.permission.checkPermissions
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

internal class CameraModule(private val host: Host) : ApiModule(host.activity) {

    companion object {
        private const val TAG = "CameraModule"
    }

    /**
     * Main-looper handler that moves the stopRecord and takePhoto replies onto the main thread
     * after their CameraSource callbacks finish the file work.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Forwards preview frames to the page; the frame-listener commands start and stop it, and
     * onDestroy stops it again.
     */
    private val frameListener = CameraFrameListener(host, "cameraFrameListenerStart")
    /**
     * Holds the running video compression so onDestroy can cancel it; it is cleared when
     * compression is cancelled or finishes.
     */
    private var asyncTask: AsyncTask<*, *, *>? = null
    private val cameraManager by lazy {
        FinCameraManager.getInstance(host)
    }
    /**
     * Lazy, so one instance exists per module and the same object is both added to and removed
     * from the camera's preview callbacks.
     */
    private val onFrameCallback by lazy {
        object : CameraSource.PreviewCallback {
            override fun onPreviewFrame(camera: CameraSource<*>, data: ByteArray, width: Int, height: Int) {
                // Frames that arrive after the camera stops working are dropped instead of
                // forwarded.
                if (!cameraManager.hasWorkingCamera()) {
                    return
                }
                frameListener.onFrame(data, width, height)
            }
        }
    }
    /**
     * Resolves the writable temp directory for photos and recordings from the host's app config on
     * first use.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(context, host.appConfig)
    }

    /**
     * Only one API is exposed; the cname field of its parameter chooses the actual operation.
     */
    override fun apis() = arrayOf(
        "cameraContextInvoke"
    )

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any stopRecord compression still in progress and allows its worker thread to be
        // interrupted.
        asyncTask?.cancel(true)
        asyncTask = null
        frameListener.stop()
    }

    override fun onInvokeAsync(event: String?, param: JSONObject?, callback: ApiModule.ApiCallback) {
        FLog.d(TAG, "onInvokeAsync event=$event param=$param")
        // A missing event or missing parameters end the call without reaching the callback.
        if (event == null || param == null) {
            return
        }
        val cmd = param.optString("cname") ?: return
        // optInt yields 0 when webviewId is absent, so such calls act on webview id 0.
        val webviewId = param.optInt("webviewId")
        when (cmd) {
            "removeCamera" -> {
                // Removal first clears the hidden flag and releases the camera for this webview;
                // the second switch below then removes the view from the page layout.
                cameraManager.setCameraHidden(webviewId, false)
                cameraManager.release(webviewId)
            }
            else -> {
                // A hidden camera rejects every command that reaches this branch; only takePhoto
                // and startRecord get a failure, and the others return with no callback.
                if (cameraManager.isCameraHidden(webviewId)) {
                    if (cmd == "takePhoto" || cmd == "startRecord") {
                        callback.onFail(JSONObject().put("errMsg", "Not allow to invoke $cmd if camera is hidden."))
                    }
                    return
                }
            }
        }

        // Scope manager bound to this applet; every consent request and result below goes through
        // it.
        val manager = AppletScopeManager(context, host.appId)
        // If either scope definition is unavailable, the command ends with no callback.
        val scopeCamera = AppletScopeBean.getBean("scope.camera") ?: return
        val scopeMicrophone = AppletScopeBean.getBean("scope.record") ?: return

        when (cmd) {
            "cameraFrameListenerStart" -> {
                val request = ScopeRequest().apply { addScope(scopeCamera) }
                // The scope result is recorded whether consent was given or refused, before the
                // listener starts or the call fails.
                manager.requestScope(host, request) {
                    manager.authResultCallback(scopeCamera.scope, it)
                    if (it) {
                        cameraFrameListenerStart(param, callback)
                    } else {
                        callback.onFail(apiFail(cmd, "camera unauthorized, auth deny"))
                    }
                }
            }
            "cameraFrameListenerRemove" -> cameraFrameListenerRemove(param, callback)
            "setZoom" -> setZoom(param, callback)
            "startRecord" -> {
                val request = ScopeRequest().apply {
                    addScope(scopeCamera)
                    addScope(scopeMicrophone)
                }
                // When consent fails, the camera scope is checked before the microphone, so a
                // request lacking both reports only the camera.
                manager.requestScope(host, request) {
                    if (it) {
                        startRecordWithPermission(cmd, param, manager, request, callback)
                    } else if (!manager.isAllowed(scopeCamera)) {
                        manager.authResultCallback(scopeCamera.scope, false)
                        callback.onFail(apiFail(cmd, "camera unauthorized, auth deny"))
                    } else if (!manager.isAllowed(scopeMicrophone)) {
                        manager.authResultCallback(scopeMicrophone.scope, false)
                        callback.onFail(apiFail(cmd, "microphone unauthorized, auth deny"))
                    }
                }
            }
            "stopRecord" -> {
                val request = ScopeRequest().apply { addScope(scopeCamera) }
                // Unlike takePhoto, only a refusal is recorded back to the manager here.
                manager.requestScope(host, request) {
                    if (it) {
                        stopRecord(param, callback)
                    } else {
                        manager.authResultCallback(scopeCamera.scope, false)
                        callback.onFail(apiFail(cmd, "camera unauthorized, auth deny"))
                    }
                }
            }
            "takePhoto" -> {
                val request = ScopeRequest().apply { addScope(scopeCamera) }
                manager.requestScope(host, request) {
                    manager.authResultCallback(scopeCamera.scope, it)
                    if (it) {
                        takePhoto(param, callback)
                    } else {
                        callback.onFail(apiFail(cmd, "camera unauthorized, auth deny"))
                    }
                }
            }
            "cameraFrameListenerStop" -> stopCameraFrameListener(param, callback)
            "removeCamera" -> {
                // False when there is no current page, page core or camera layout, and also when
                // removeCamera itself returns false.
                val result =
                    host.currentPage()?.pageCore?.cameraLayout?.removeCamera(webviewId) == true
                // Both outcomes use onSuccess; the errMsg suffix, ok or fail, tells them apart.
                if (result) {
                    callback.onSuccess(JSONObject().put("errMsg", "removeCamera:ok"))
                } else {
                    callback.onSuccess(JSONObject().put("errMsg", "removeCamera:fail"))
                }
            }
            else -> FLog.d(TAG, "invoke event=$event param=$param")
        }
    }

    private fun cameraFrameListenerStart(param: JSONObject, callback: ICallback?) {
        // A second start while frames are already flowing fails without an error message.
        if (frameListener.isStarted()) {
            callback?.onFail()
            return
        }
        param.getInt("webviewId")
        frameListener.start()
        // The listener starts before the preview callback is attached; with no current camera the
        // listener runs but receives no frames.
        cameraManager.currentCamera()?.addPreviewCallback(onFrameCallback)
        callback?.onSuccess(apiOk("startCameraFrameListener"))
    }

    private fun startRecordWithPermission(
        event: String,
        param: JSONObject,
        manager: AppletScopeManager,
        request: ScopeRequest,
        callback: ICallback?
    ) {
        // Guards run in order: a working camera, not in scan-code mode, not already recording;
        // each one ends the call with a failure.
        if (!cameraManager.hasWorkingCamera()) {
            FLog.d(TAG, "startRecord fail(No working camera)")
            callback?.onFail()
            return
        }

        if (cameraManager.currentCamera()?.isScanMode() == true) {
            callback?.onFail(
                apiFail(event, "Not allow to invoke startRecord in 'scanCode' mode")
            )
            return
        }

        if (cameraManager.currentCamera()?.isRecording() == true) {
            FLog.d(TAG, "startRecord fail(Already recording)")
            callback?.fail("is recording")
            return
        }

        val activity = context as Activity
        // Scope consent alone is not enough: the camera and audio runtime permissions must also be
        // granted before recording starts.
        activity.checkPermissions(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            {
                // The request's first scope is the camera scope, because it was added before the
                // microphone.
                manager.authResultCallback(request.requestScopeList.first().scope, true)
                val videoDir = tempDirProvider.getDirForWrite()
                // The file is named from the current time in milliseconds, for example
                // 1700000000000.mp4.
                val videoFile = File(videoDir, "${System.currentTimeMillis()}.mp4")
                cameraManager.currentCamera()?.saveRecord(videoFile, param)
                // Success is reported right after saveRecord is called, without waiting for any
                // result from it.
                callback?.onSuccess(JSONObject().put("errMsg", "startRecord:ok"))
            },
            onDenied = AuthScopeDeniedCallback(manager, request, callback, event),
            onDisallowByApplet = ScopeDisabledCallback(manager, request, callback, event)
        )
    }

    private fun setZoom(param: JSONObject, callback: ICallback?) {
        val event = param.optString("event") ?: ""

        if (!cameraManager.hasWorkingCamera()) {
            FLog.d(TAG, "startRecord fail(No working camera)")
            callback?.onFail()
            return
        }

        // Zoom comes from data.zoom, defaulting to 1.0 when the key is missing, and is clamped to
        // at least 1: 0.5 becomes 1.0, while 3.0 stays 3.0.
        val zoom = param.optJSONObject("data")?.optDouble("zoom", 1.0)?.toFloat().firstNonNull(1f)
            .coerceAtLeast(1f)
        val activity = context as Activity
        // Zoom needs only the camera permission; a denial and an applet disallow map to the
        // unauthorized and disableAuthorized reports.
        activity.askForPermissions(Manifest.permission.CAMERA)
            .onGranted {
                val result = cameraManager.currentCamera()?.setZoom(zoom)
                // JSONObject.put with a null value leaves zoom out of the reply, which happens
                // when there is no current camera.
                callback?.onSuccess(apiOk(event).put("zoom", result))
            }
            .onDenied(AuthDeniedCallback(callback, event))
            .onDisallowByApplet(AuthDisabledCallback(callback, event))
            .go()
    }

    private fun stopRecord(param: JSONObject, callback: ICallback?) {
        // Checks run in order: a working camera, not in scan-code mode, currently recording; each
        // failed check ends the call.
        if (!cameraManager.hasWorkingCamera()) {
            FLog.d(TAG, "stopRecord fail(No working camera)")
            callback?.onFail()
            return
        }

        if (cameraManager.currentCamera()?.isScanMode() == true) {
            FLog.d(TAG, "stopRecord fail(ScanMode)")
            callback?.onFail(
                apiFail("cameraContextInvoke", "Not allow to invoke stopRecord in 'scanCode' mode")
            )
            return
        }

        if (cameraManager.currentCamera()?.isRecording().isNullOrFalse()) {
            FLog.d(TAG, "stopRecord fail(Not recording)")
            callback?.fail("is not recording")
            return
        }

        // Compression stays off unless data.compressed can be read as a boolean; a missing data
        // object or key, or a wrong type, falls back to false.
        val compressed = try {
            param.getJSONObject("data").getBoolean("compressed")
        } catch (e: Throwable) {
            false
        }

        // Finishes a recording file: writes an optional JPEG cover frame, renames the video with a
        // tmp_ prefix, and replies on the main thread.
        val callbackBlock: (File) -> Unit = {
            if (it.exists()) {
                // 尝试获取视频封面图
                val mmr = MediaMetadataRetriever()
                mmr.setDataSource(it.absolutePath)
                // Takes the frame at time zero; when no frame can be decoded the result is null
                // and no thumbnail is written.
                val bitmap = mmr.getFrameAtTime(0L)
                val thumbPath = if (bitmap != null) {
                    val thumbFile =
                        File(it.parentFile, "tmp_thumb_${it.name.replace(".mp4", ".jpg")}")
                    val thumbOut = FileOutputStream(thumbFile)
                    // The cover is written as a JPEG at quality 75 into the same directory as the
                    // video.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, thumbOut)
                    thumbOut.flush()
                    thumbOut.close()
                    bitmap.recycle()
                    "finfile://${thumbFile.name}"
                } else {
                    null
                }
                releaseQuietly(mmr)
                val targetFile = File(it.parentFile, "tmp_${it.name}")
                it.renameTo(targetFile)
                val videoPath = "finfile://${targetFile.name}"
                // The file work runs on whatever thread delivered the result; only the callback is
                // moved to the main thread.
                mainHandler.post {
                    callback?.onSuccess(JSONObject().apply {
                        put("errMsg", "stopRecord:ok")
                        if (thumbPath != null) {
                            put("tempThumbPath", thumbPath)
                        }
                        put("tempVideoPath", videoPath)
                    })
                }
            }
        }

        cameraManager.currentCamera()?.stopRecord(object : CameraSource.ResultCallback<File> {
            override fun onSuccess(data: File) {
                // An empty result file counts as a recording that was too short and is reported as
                // a failure.
                if (data.isEmptyFile()) {
                    mainHandler.post {
                        callback?.onFail(apiFail("stopRecord", "record time too short"))
                    }
                    return
                }
                // 判断是否需要压缩
                if (compressed) {
                    // The compressed output goes beside the source with a cps- prefix, so 123.mp4
                    // becomes cps-123.mp4.
                    val output = File(data.parentFile, "cps-${data.name}")
                    // The task handle is kept so onDestroy can cancel it; the after block deletes
                    // the uncompressed source and clears the handle.
                    asyncTask = VideoCompressor.compress(
                        context,
                        VideoCompressConfig.fromPath(data.absolutePath)
                            .setDestination(output.absolutePath).build()
                    )
                        .onSuccess { callbackBlock.invoke(output) }
                        .onError { callback?.onFail() }
                        .onCancel {
                            callback?.onFail()
                            asyncTask = null
                        }
                        .after {
                            data.delete()
                            asyncTask = null
                        }
                        .start()
                } else {
                    // Without compression, the original file is finished directly.
                    callbackBlock.invoke(data)
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                val msg = e.message
                mainHandler.post {
                    // Only the exact message "Not recording" maps to the too-short failure; any
                    // other error fails with no message.
                    if (msg != null && msg == "Not recording") {
                        callback?.fail("record time too short")
                    } else {
                        callback?.onFail()
                    }
                }
            }
        })
    }

    private fun stopCameraFrameListener(param: JSONObject, callback: ICallback?) {
        param.getInt("webviewId")
        // This reverses the start: the preview callback is detached before the listener stops.
        cameraManager.currentCamera()?.removePreviewCallback(onFrameCallback)
        frameListener.stop()
        callback?.onSuccess(apiOk("stopCameraFrameListener"))
    }

    private fun cameraFrameListenerRemove(param: JSONObject, callback: ICallback?) {
        // Removes only this caller's listener from frameListener; the camera preview callback
        // stays attached.
        frameListener.removeListener(callback)
    }

    private fun takePhoto(param: JSONObject, callback: ICallback?) {
        if (!cameraManager.hasWorkingCamera()) {
            callback?.onFail()
            return
        }

        // Unlike startRecord and setZoom, no permission prompt is shown here; a missing camera
        // permission fails the call at once.
        if (!context.isPermissionGranted(Manifest.permission.CAMERA)) {
            callback?.onFail()
            return
        }

        if (cameraManager.currentCamera()?.isScanMode() == true) {
            callback?.onFail(
                apiFail("takePhoto", "Not allow to invoke takePhoto in 'scanCode' mode")
            )
            return
        }

        // data and data.quality are read with throwing getters, so both must be present.
        val data = param.getJSONObject("data")
        val quality = data.getString("quality")

        val dir = tempDirProvider.getDirForWrite()

        cameraManager.currentCamera()?.captureBitmap(object : CameraSource.ResultCallback<Bitmap> {
            override fun onSuccess(data: Bitmap) {
                // The file goes into the temp directory resolved before capture, for example
                // tmp_1700000000000.jpg.
                val targetFile = File(dir, "tmp_${System.currentTimeMillis()}.jpg")
                val output = FileOutputStream(targetFile)
                // low gives 60, high gives 90 and original gives 100; any other string, such as
                // normal, falls back to 75.
                val qualityInt = when (quality) {
                    "low" -> 60
                    "original" -> 100
                    "high" -> 90
                    else -> 75
                }
                data.compress(Bitmap.CompressFormat.JPEG, qualityInt, output)
                output.flush()
                output.close()
                val tempPath = "finfile://${targetFile.name}"
                mainHandler.post {
                    callback?.onSuccess(JSONObject().apply {
                        put("errMsg", "takePhoto:ok")
                        put("tempImagePath", tempPath)
                    })
                }
            }

            override fun onError(e: Throwable) {
                callback?.onFail()
            }
        })
    }
}
