package com.syvonix.lib.applet.api.audio

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.api.scheme.UrlSchemes
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.kennyc.bottomsheet.BottomSheet
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.camera.widget.picker.CameraPickerBuilder
import com.syvonix.lib.applet.camera.widget.picker.result.PhotoResultParser
import com.syvonix.lib.applet.media.compress.VideoCompressConfig
import com.syvonix.lib.applet.media.compress.VideoCompressor
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.guard
import com.syvonix.lib.applet.modules.ext.isEmpty
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.AsyncTaskChain
import com.syvonix.lib.applet.utils.PickerUtils
import com.syvonix.lib.applet.widget.LoadingDialog
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Bound to one Host, which supplies the activity, appId and appConfig that every call below uses.
 */
internal class VideoModule(private val host: Host) : BaseApi(host.activity) {

    companion object {
        private const val TAG = "VideoModule"
        /**
         * Request codes given to the album picker and the camera builder. onActivityResult
         * branches on them, so the two must stay distinct.
         */
        private const val REQUEST_CHOOSE_VIDEO = 1019
        private const val REQUEST_CAPTURE_VIDEO = 1020
    }

    private val activity = host.activity
    private val contentResolver = activity.contentResolver
    /**
     * One worker thread, so selected files are processed one at a time in arrival order. It is
     * shut down in onDestroy, and after that an ExecutorService rejects new tasks.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set from the request's compressed flag when the album or camera path is taken, and read
     * later by handleSelectedFile. It is module-wide, so a second chooseVideo made before the
     * first result arrives replaces the value.
     */
    private var compressed: Boolean = false
    /**
     * Holds at most one dialog. showLoading dismisses the old one before storing the new one, and
     * dismissLoading clears the reference.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the last captured recording so that the task queued in the capture branch can read it
     * back.
     */
    private var fileInfo: FileInfo? = null
    /**
     * Created on first use, shared by the handleSelectedFile tasks and released in onDestroy.
     * getVideoInfo creates its own local retriever instead.
     */
    private val retriever by lazy { MediaMetadataRetriever() }
    /**
     * Maps the rotation metadata, in degrees as text, to an orientation word. Any value not listed
     * falls back to up in getVideoInfo. For example, 90 gives right and marks the video as
     * landscape.
     */
    private val orientationMap by lazy { mapOf("0" to "up", "90" to "right", "180" to "down", "270" to "left") }
    private val appConfig by lazy {
        host.appConfig
    }

    /**
     * Target for temporary outputs: the copies of chosen files, their covers and compressed
     * results.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(activity, appConfig)
    }
    /**
     * Used only to hand the media viewer a writable folder when a preview starts.
     */
    private val storeDirProvider by lazy {
        AppletStoreDirProvider.createByAppConfig(activity, appConfig)
    }

    /**
     * Names that this module answers. invoke has a branch for each one, and a name it does not
     * match falls through the when with no callback at all.
     */
    override fun apis(): Array<String> = arrayOf(
            "chooseVideo",
            "previewVideo",
            "saveVideoToPhotosAlbum",
            "compressVideo",
            "exitPictureInPicture",
            "getVideoInfo"
    )

    /**
     * Routes each event to its handler. Only saveVideoToPhotosAlbum asks for a scope here
     * (writePhotosAlbum). chooseVideo asks for the camera scope later, and only if the camera is
     * picked.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event=$event param=$param")
        when (event) {
            "chooseVideo" -> showSourcePicker(event, param, callback)
            "previewVideo" -> previewVideo(param, callback)
            "saveVideoToPhotosAlbum" -> {
                val scopeManager = AppletScopeManager(this.context, host.appId)
                val scopeRequest = ScopeRequest().apply { addScope("scope.writePhotosAlbum") }
                // The applet scope is checked first. Runtime permissions are requested in
                // authorizeAndExecute only when every scope succeeds, and a refusal is reported to
                // the scope manager before authDeny.
                scopeManager.requestScope(host, scopeRequest) { isAllSuccess ->
                    if (isAllSuccess) {
                        authorizeAndExecute(event, param, scopeManager, scopeRequest, callback)
                    } else {
                        scopeManager.authResultCallback("scope.writePhotosAlbum", false)
                        callback.authDeny(event)
                    }
                }
            }
            "compressVideo" -> compressVideo(param, callback)
            "getVideoInfo" -> getVideoInfo(param, callback)
            "exitPictureInPicture" -> exitPictureInPicture(callback)
        }
    }

    /**
     * Any non-OK result, a user cancel included, ends the call through cancelAsFail before the
     * request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
            return
        }
        when (requestCode) {
            REQUEST_CHOOSE_VIDEO -> {
                if (data == null) {
                    callback.onFail()
                    return
                }

                val uri: Uri?
                val clipData = data.clipData
                // A result with several items carries a ClipData. A single result carries its Uri
                // in data.data.
                if (clipData != null) {
                    val count = clipData.itemCount
                    if (count < 1) {
                        callback.onFail()
                        return
                    }

                    // Take the first non-null item.
                    var item: ClipData.Item? = null
                    for (i in 0 until count) {
                        item = clipData.getItemAt(i)
                        if (item != null) {
                            break
                        }
                    }
                    if (item == null) {
                        callback.onFail()
                        return
                    }

                    // Only one video is processed, even when several were selected.
                    uri = item.uri
                } else {
                    uri = data.data
                }

                // Both a Uri and a resolved real path are required. A Uri that FileUtils cannot
                // map to a path fails the call.
                var path = FileUtils.getRealPath(activity, uri)
                if (uri == null || TextUtils.isEmpty(path)) {
                    callback.onFail()
                    return
                }

                // Adds an extension when the path has none, so the temp copy gets a suffix; for
                // example, /video/12345 with extension mp4 becomes /video/12345.mp4. The check
                // covers the whole path, so a dot in any folder name also skips it.
                if (!path.contains('.')) {
                    path += "." + FileUtils.getFileExtension(activity, uri)
                }

                val info = FileInfo(uri, path)
                // Copying or compressing can take a long time, so it runs on the worker thread and
                // not on the caller's thread.
                executor.execute {
                    handleSelectedFile(info, callback)
                }
            }

            REQUEST_CAPTURE_VIDEO -> {
                // The recorded file's path comes from PhotoResultParser, and a null parse result
                // fails the call.
                val photoResult = PhotoResultParser.parse(data)
                if (photoResult == null) {
                    callback.onFail()
                    return
                }
                val file = File(photoResult.path)
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileUtils.getUriForFile(activity, file)
                } else {
                    Uri.fromFile(file)
                }
                // Stored in the field, and read back by the queued task when it runs.
                fileInfo = FileInfo(uri, file.absolutePath)
                executor.execute {
                    handleSelectedFile(fileInfo!!, callback)
                }
            }
        }
    }

    /**
     * Dismisses the dialog, stops the worker and releases the shared retriever. The module cannot
     * process files after this.
     */
    override fun onDestroy() {
        dismissLoading()
        executor.shutdown()
        retriever.release()
    }

    /**
     * Two gates apply in order: the applet camera scope, then the CAMERA and RECORD_AUDIO runtime
     * permissions. Every outcome is passed to authResultCallback. On a grant it sets up a
     * CameraPickerBuilder for video with the chosen camera, the maximum length, the temp output
     * folder and REQUEST_CAPTURE_VIDEO.
     */
    private fun chooseFromCamera(event: String, param: JSONObject, callback: ICallback) {
        val scopeManager = AppletScopeManager(this.activity, host.appId)
        val scopeRequest = ScopeRequest().apply { addScope("scope.camera") }
        scopeManager.requestScope(host, scopeRequest) { isAllSuccess ->
            if (isAllSuccess) {

                // Defaults are the back camera and 60 seconds. maxDuration is in seconds and is
                // multiplied into milliseconds below, so 15 becomes 15000.
                val camera = param.optString("camera", "back")
                val maxDuration = param.optInt("maxDuration", 60)
                // Stored now so that handleSelectedFile, which runs after the activity result,
                // knows whether to compress.
                compressed = param.optBoolean("compressed")

                activity.askForPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .onGranted {
                            scopeManager.authResultCallback("scope.camera", true)
                            val builder = CameraPickerBuilder(activity)
                            builder.setMediaType("VIDEO")
                            // Any value other than front, including an unknown one, selects the
                            // back camera.
                            builder.setFrontCamera(camera == "front")
                            builder.setMaxDuration(maxDuration * 1000)
                            val file = tempDirProvider.getDirForWrite()
                            builder.setOutputDir(file.absolutePath)
                            builder.setRequestCode(REQUEST_CAPTURE_VIDEO)
                        }
                        .onDenied { deniedPermissions ->
                            scopeManager.authResultCallback("scope.camera", false)
                            // The names of the denied permissions are spread into the failure
                            // result.
                            callback.unauthorized(event, *deniedPermissions)
                        }
                        .onDisallowByApplet {
                            scopeManager.authResultCallback("scope.camera", false)
                            callback.disableAuthorized(event)
                        }
                        .go()
            } else {
                scopeManager.authResultCallback("scope.camera", false)
                callback.authDeny(event)
            }
        }
    }

    /**
     * Runs on the worker thread. It builds an AsyncTaskChain whose task copies or compresses the
     * chosen file into the temp directory, saves a quarter-size PNG frame as a cover, and returns
     * the path, cover, duration, size and dimensions. onPrepare shows the loading text that
     * matches the compressed flag, onError fails the call and onFinally dismisses the dialog.
     */
    private fun handleSelectedFile(fileInfo: FileInfo, callback: ICallback) {
        val uri = fileInfo.uri
        val path = fileInfo.path
        if (uri == null || TextUtils.isEmpty(path)) {
            callback.onFail()
            return
        }

        AsyncTaskChain.create<JSONObject> {
            // The temp name is the MD5 of the prefixed source path, so choosing the same file
            // again writes to the same temp name, and the cover shares that hash.
            val md5 = MD5Utils.md5("chooseVideo_$path")
            val tempName = "tmp_${md5}${FileUtils.getFileSuffix(path)}"
            val saveDir = tempDirProvider.getDirForWrite()
            val tempFile = File(saveDir, tempName)

            // success is whatever the compressor or the copy returns. A missing source raises
            // FileNotFoundException, which is rethrown wrapped in IllegalStateException.
            val success = try {
                if (compressed) {
                    VideoCompressor.compress(
                            context,
                            VideoCompressConfig.fromUri(context, uri, tempFile.absolutePath).build()
                    ).execute()
                } else {
                    FileUtils.copyStream(contentResolver.openInputStream(uri), tempFile.absolutePath)
                }
            } catch (e: FileNotFoundException) {
                throw IllegalStateException(e)
            }

            // When the copy or compression reports failure, the result falls back to the original
            // file: its path gets a file: prefix and the metadata is read from it.
            val tempFilePath = if (success) "finfile://$tempName" else "file:$path"
            retriever.setDataSource(if (success) tempFile.absolutePath else path)
            // 第一幀的bitmap
            var bitmap = retriever.getFrameAtTime(-1)
            val width = bitmap?.width.orZero()
            val height = bitmap?.height.orZero()
            // 封面圖縮小為四分之一
            bitmap?.let {
                // Uses integer division, so 1920x1080 becomes 480x270, while the reported width
                // and height stay those of the full frame.
                bitmap = Bitmap.createScaledBitmap(it, width / 4, height / 4, false)
            }
            val coverFileName = "tmp_$md5.png"
            // The cover is written as tmp_ plus the same hash with a .png suffix, in the same
            // folder as the video.
            FileUtils.saveBitmap(File(saveDir, coverFileName), bitmap, Bitmap.CompressFormat.PNG, 50)
            val coverImagePath = "finfile://$coverFileName"

            try {
                val jsonObject = JSONObject().apply {
                    put("tempFilePath", tempFilePath)
                    put("coverImagePath", coverImagePath)
                    // Duration metadata is in milliseconds and is cut to whole seconds by integer
                    // division, so 65432 gives 65. Missing metadata gives 0.
                    put("duration", retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt().orZero() / 1000)
                    put("size", FileUtils.getFileSize(tempFile.absolutePath))
                    put("width", width)
                    put("height", height)
                }
                jsonObject
            } catch (e: Throwable) {
                throw IllegalStateException(e)
            }
        }.onPrepare {
            val tipRes = if (compressed) {
                R.string.fin_applet_compress_video_tip
            } else R.string.fin_applet_loading_tip
            showLoading(tipRes)
        }.onSuccess {
            // Delivers the JSON built by the task to the applet.
            callback.onSuccess(it)
        }.onError {
            it.printStackTrace()
            callback.onFail()
        }.onFinally {
            dismissLoading()
        }.execute()
    }

    /**
     * Dismissing first keeps only one loading dialog on screen, even when calls overlap.
     */
    private fun showLoading(resId: Int) {
        dismissLoading()
        loadingDialog = LoadingDialog(activity, host.appConfig).setMessage(resId).also {
            it.show()
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Needs a non-empty sourceType array. With one entry it goes straight to the album or the
     * camera. With more it shows a bottom sheet whose listener ends the call exactly once, through
     * album, camera or cancel.
     */
    private fun showSourcePicker(event: String, param: JSONObject?, callback: ICallback) {
        if (param == null || param.isEmpty()) {
            callback.onFail()
            return
        }

        val sourceType = param.optJSONArray("sourceType")
        if (sourceType == null) {
            callback.onFail()
            return
        }

        val count = sourceType.length()
        if (count < 1) {
            callback.onFail()
            return
        }

        // 只有一個元素的時候，直接返回結果
        if (count == 1) {
            // Any single value other than album, even an unknown one, takes the camera path.
            val type = sourceType.optString(0)
            if ("album" == type) {
                chooseFromAlbum(event, param, callback)
            } else {
                chooseFromCamera(event, param, callback)
            }
            return
        }

        // Each item's id is its index in sourceType. Unknown types add no item, and Cancel takes
        // the id count, which is past every index.
        val menuItems = mutableListOf<MenuItem>()
        for (i in 0 until count) {
            val type = sourceType.optString(i)
            when {
                "album" == type -> menuItems.add(
                        BottomSheetMenuItem(
                                context,
                                i,
                                activity.getString(R.string.fin_applet_album),
                                null
                        )
                )
                "camera" == type -> menuItems.add(
                        BottomSheetMenuItem(
                                context,
                                i,
                                activity.getString(R.string.fin_applet_camera),
                                null
                        )
                )
            }
        }

        // Cancel is always the last item.
        menuItems.add(
                BottomSheetMenuItem(
                        context,
                        count,
                        activity.getString(R.string.fin_applet_cancel),
                        null
                )
        )

        BottomSheet.Builder(context)
                .setMenuItems(menuItems)
                .setListener(object : BottomSheetListener {

                    // Blocks a second selection and lets onSheetDismissed tell a plain dismissal
                    // from one that followed a choice, so the callback ends only once.
                    var handled = false

                    override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) {
                    }

                    override fun onSheetItemSelected(
                            bottomSheet: BottomSheet,
                            menuItem: MenuItem,
                            `object`: Any?
                    ) {
                        if (handled) {
                            return
                        }
                        // Items are matched by their displayed title, not by id. The album, camera
                        // and cancel strings must therefore differ, or the first matching branch
                        // wins.
                        val title = menuItem.title.toString()
                        when (title) {
                            activity.getString(R.string.fin_applet_album) -> {
                                chooseFromAlbum(event, param, callback)
                            }
                            activity.getString(R.string.fin_applet_camera) -> {
                                chooseFromCamera(event, param, callback)
                            }
                            else -> {
                                callback.cancelAsFail()
                            }
                        }
                        // Set after the branch runs, so the dismissal that follows a choice does
                        // not report a cancel.
                        handled = true
                    }

                    // Closing the sheet without a choice ends the call as a cancel.
                    override fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int) {
                        if (!handled) {
                            callback.cancelAsFail()
                        }
                    }
                })
                .show()
    }

    /**
     * Opens the album for videos only, with REQUEST_CHOOSE_VIDEO, so the result arrives in
     * onActivityResult. compressed is updated in the onGranted branch. A denial fails with the
     * event name.
     */
    private fun chooseFromAlbum(event: String, param: JSONObject, callback: ICallback) {
        PickerUtils.openAlbum(activity, allowPhoto = false, requestCode = REQUEST_CHOOSE_VIDEO, onGranted = {
            compressed = param.optBoolean("compressed")
        }, onDenied = {
            callback.onFail(apiFail(event))
        })
    }

    /**
     * Runs saveToAlbum in the first guard branch. Each of the three branches reports the first
     * requested scope to the scope manager, and that scope is writePhotosAlbum as built in invoke.
     */
    private fun authorizeAndExecute(event: String, param: JSONObject?, scopeManager: AppletScopeManager, scopeRequest: ScopeRequest, callback: ICallback) {
        activity.guard({
            scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, true)
            saveToAlbum(param, callback)
        }, { deniedPermissions ->
            scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
            callback.unauthorized(event, *deniedPermissions)
        }, {
            scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
            callback.disableAuthorized(event)
        })
    }

    private fun saveToAlbum(param: JSONObject?, callback: ICallback) {
        if (param == null || param.isEmpty()) {
            callback.onFail()
            return
        }

        val filePath = param.optString("filePath")
        if (TextUtils.isEmpty(filePath)) {
            callback.onFail()
            return
        }

        // Plain file paths and URLs are rejected here, so only files inside the applet's own
        // storage can be exported.
        if (!filePath.startsWith("finfile://")) {
            callback.onFail()
            return
        }

        val file = appConfig.getLocalFile(activity, filePath)
        if (!file.exists()) {
            callback.onFail()
            return
        }

        val contentType = FileUtils.getMimeType(activity, Uri.fromFile(file))
        if (TextUtils.isEmpty(contentType) || !contentType!!.startsWith("video/")) {
            callback.onFail()
            return
        }

        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!picturesDir.exists()) {
            picturesDir.mkdirs()
        }
        val fileName = System.currentTimeMillis().toString() + FileUtils.getFileSuffix(filePath)
        // A null Uri from saveMediaToDir is the only failure signal. Success returns no data.
        val dstUri = FileUtils.saveMediaToDir(
                activity, file, picturesDir, fileName, contentType
        )
        if (dstUri != null) {
            callback.onSuccess(null)
        } else {
            callback.onFail()
        }
    }

    /**
     * Reads metadata synchronously from a local video, using its own retriever and a
     * MediaExtractor. It reports orientation, MIME type, duration in seconds to one decimal, size
     * in KB, width, height, fps and bitrate in kbps.
     */
    private fun getVideoInfo(param: JSONObject?, callback: ICallback) {
        // A request without the src key fails with the parameter error text.
        if (param != null && !param.has("src")) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "getVideoInfo:fail parameter error: parameter.src should be String instead of Undefined"
                    )
            )
            return
        }
        val srcPath = param?.opt("src").toString()
        if (TextUtils.isEmpty(srcPath)) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "src path not be supported"
                    )
            )
            return
        }
        //网络视频
        if (URLUtil.isNetworkUrl(srcPath)) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "src path not be supported"
                    )
            )
            return
        }
        if (!UrlSchemes.isFinFile(srcPath) && !UrlSchemes.isLocalFile(srcPath) && !UrlSchemes.isHttp(srcPath)) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "src path not be supported"
                    )
            )
            return
        }
        // appConfig maps the scheme form to an absolute path, and an empty result fails the call.
        val localVideoPath = appConfig.getLocalFileAbsolutePath(context, srcPath)
        if (localVideoPath.isEmpty()) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "src path not be supported"
                    )
            )
            return
        }
        val videoFile = File(localVideoPath)
        val dirs = videoFile.parentFile
        // Both the parent folder and the file itself must exist.
        if (dirs == null || !dirs.exists() || !videoFile.exists()) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "fail can‘t get info from video File"
                    )
            )
            return
        }

        // A fresh retriever, separate from the shared one, so this call does not touch the state
        // of handleSelectedFile. It is released in finally.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(localVideoPath)
            val json = JSONObject()

            var isPortrait = true
            // The string template turns a null rotation into the text null. That matches no key,
            // so the video counts as portrait and the orientation falls back to up.
            val rotation = "${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)}"

            if (!TextUtils.isEmpty(rotation)) {
                orientationMap[rotation]?.let {
                    if (it == "left" || it == "right") {
                        isPortrait = false
                    }
                }
            }

            // Rotation 0 or an unknown value gives up.
            json.put("orientation", orientationMap[rotation] ?: "up")
            json.put(
                    "type",
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            )
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toFloat()?.let {
                // Milliseconds to seconds rounded to one decimal: 65432 gives 65.4.
                json.put("duration", "%.1f".format(it / 1000).toFloat())
            }

            // Bytes to kilobytes, rounded, so 1536000 gives 1500.
            json.put("size", (videoFile.length() / 1024f).roundToInt())

            // For a landscape rotation (90 or 270), the width and height metadata are swapped so
            // they describe the picture as shown. A 1920x1080 video stored with rotation 90 is
            // reported as width 1080 and height 1920. A missing value gives 0.
            if (isPortrait) {
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let {
                    json.put("height", it.toInt())
                } ?: run {
                    json.put("height", 0)
                }

                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let {
                    json.put("width", it.toInt())
                } ?: run {
                    json.put("width", 0)
                }

            } else {
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let {
                    json.put("height", it.toInt())
                } ?: run {
                    json.put("height", 0)
                }

                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let {
                    json.put("width", it.toInt())
                } ?: run {
                    json.put("width", 0)
                }
            }

            // MediaExtractor is used because the frame rate is read from the track format and not
            // from the retriever.
            val media = MediaExtractor()
            try {
                media.setDataSource(localVideoPath)
                val count = media.trackCount
                for (i in 0 until count) {
                    val format = media.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    // Only video tracks that declare a frame rate set fps, and when several do,
                    // the last one wins. An IOException is only printed, and fps then gets the
                    // default below.
                    if (mime?.startsWith("video") == true && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        json.put("fps", format.getInteger(MediaFormat.KEY_FRAME_RATE))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                media.release()
            }
            // fps is always present in the result, 0 when no track gave it.
            if (!json.has("fps")) {
                json.put("fps", 0)
            }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.let {
                // Bitrate in bits per second becomes kilobits by integer division, so 2500000
                // gives 2500. It is left out when absent.
                json.put("bitrate", it.toInt() / 1000)
            }

            json.put("errMsg", "getVideoInfo:ok")
            callback.onSuccess(json)
        } catch (e: Throwable) {
            callback.onFail(
                    apiFail(
                            "getVideoInfo",
                            "can‘t get info from video File"
                    )
            )
        } finally {
            retriever.release()
        }
    }

    /**
     * Resolves url to something the media viewer can open, then starts MediaViewerActivity with
     * that single item and reports success right away, without waiting for playback. autoplay
     * defaults to false.
     */
    private fun previewVideo(param: JSONObject?, callback: ICallback) {
        if (param == null || param.isEmpty()) {
            callback.onFail()
            return
        }
        val currentUrl = param.optString("url", "")
        if (TextUtils.isEmpty(currentUrl)) {
            FLog.w(TAG, "urls is null")
            callback.onFail()
            return
        }
        val autoPlay = param.optBoolean("autoplay", false)
        val path = if (currentUrl.startsWith("finfile://")) {
            val filePath = AbsAppletDirProvider.convertFinFilePath(
                activity,
                appConfig,
                currentUrl,
                true
            )
            if (filePath == null) {
                callback.onFail(
                        apiFail(
                                "previewVideo",
                                "url not exist"
                        )
                )
                return
            }
            if (!File(filePath).exists()) {
                FLog.d(TAG, "The url($currentUrl) is not exists.")
                callback.onFail(
                        apiFail(
                                "previewVideo",
                                "url not exist"
                        )
                )
                return
            }
            filePath
        } else if (!currentUrl.isValidUrl()) {
            // A string that is not a valid URL is tried first through appConfig, then as a plain
            // file path. Valid URLs pass through unchanged.
            var filePath = appConfig.getLocalFile(activity, currentUrl).let {
                if (it.exists()) it.absolutePath else null
            }
            if (filePath != null) {
                filePath
            } else {
                filePath = File(currentUrl).let {
                    if (it.exists()) it.absolutePath else null
                }
                if (filePath == null) {
                    callback.onFail(
                            apiFail(
                                    "previewVideo",
                                    "url not exist"
                            )
                    )
                    return
                } else {
                    filePath
                }
            }

        } else {
            currentUrl
        }

        val data: MutableList<MediaViewerData> = ArrayList()
        val item = MediaViewerData(2, path)
        item.setAutoPlay(autoPlay)
        data.add(item)
        // Opens at index 0, the only item, and passes the store folder as the viewer's writable
        // directory.
        MediaViewerActivity.start(
            activity,
            host.appId,
            data,
            0,
            storeDirProvider.getDirForWrite().absolutePath
        )
        callback.onSuccess(null)
    }

    /**
     * When this host has a picture-in-picture player, every one is closed with errno 0. Otherwise
     * the call fails with errno 1107007 and the message shown.
     */
    private fun exitPictureInPicture(callback: ICallback) {
        val json = JSONObject()
        //判断是否处于小窗播放模式
        if (PlayerWindowManager.isInPipMode(host)) {
            PlayerWindowManager.closeAllPipMode(host)
            json.put("errMsg", "exitPictureInPicture:ok")
            json.put("errno", 0)
            callback.onSuccess(json)
        } else {
            json.put("errMsg", "exitPictureInPicture:fail:not in picture in picture mode now")
            json.put("errno", 1107007)
            callback.onFail(json)
        }
    }

    private fun compressVideo(param: JSONObject, callback: ICallback) {
        try {
            val src = param.getString("src")
            val quality = param.optString("quality")
            // Any other scheme gives a null file, which fails as unsupported.
            val srcFile = if (src.startsWith("finfile://")) {
                val path = AbsAppletDirProvider.convertFinFilePath(context, appConfig, src)
                File(path)
            } else {
                null
            }

            if (srcFile == null || !srcFile.exists()) {
                callback.onFail(
                        apiFail(
                                "compressVideo",
                                "src path not be supported"
                        )
                )
                return
            }

            // The name comes from the MD5 of the source path plus its extension, so compressing
            // the same file again targets the same temp file.
            val tempName = "tmp_${MD5Utils.md5(srcFile.absolutePath)}.${srcFile.extension}"
            val tempFile = File(tempDirProvider.getDirForWrite(), tempName)

            // Presets: high uses scale 0.8 and bitrate 1280000, medium 0.5 and 1000000, low 0.3
            // and 650000, all at 25 fps. An unknown quality name gets the high preset. When
            // quality is set, the custom fields are ignored.
            val builder = if (!TextUtils.isEmpty(quality)) {
                when (quality) {
                    "high" -> VideoCompressConfig.fromPath(srcFile.absolutePath)
                            .setScale(0.8f)
                            .setBitrate(1280_000)
                            .setFps(25)
                    "medium" -> VideoCompressConfig.fromPath(srcFile.absolutePath)
                            .setScale(0.5f)
                            .setBitrate(1_000_000)
                            .setFps(25)
                    "low" -> VideoCompressConfig.fromPath(srcFile.absolutePath)
                            .setScale(0.3f)
                            .setBitrate(650_000)
                            .setFps(25)
                    else -> VideoCompressConfig.fromPath(srcFile.absolutePath)
                            .setScale(0.8f)
                            .setBitrate(1280_000)
                            .setFps(25)
                }
            } else if (param.has("bitrate") || param.has("fps") || param.has("resolution")) {
                //ignore bitrate fps resolution when quality exists
                val bitrate = param.optInt("bitrate", -1)
                val fps = param.optInt("fps", -1)
                val resolution = param.optDouble("resolution", -1.0).toFloat()
                // bitrate is given in thousands and multiplied by 1000, so 800 becomes 800000.
                // Fields that are not positive are left unset, and when all three are not positive
                // the call fails.
                if (bitrate <= 0 && fps <= 0 && resolution <= 0) {
                    callback.onFail(
                            apiFail(
                                    "compressVideo",
                                    "Invalid data"
                            )
                    )
                    return
                }
                VideoCompressConfig.fromPath(srcFile.absolutePath).apply {
                    if (bitrate > 0) {
                        setBitrate(bitrate * 1000)
                    }
                    if (fps > 0) {
                        setFps(fps)
                    }
                    if (resolution > 0) {
                        setScale(resolution)
                    }
                }
            } else {
                // With no quality and no custom field there is nothing to compress. The source
                // name is returned unchanged, with its size in KB by integer division.
                val json = JSONObject().apply {
                    put("tempFilePath", "finfile://${srcFile.name}")
                    put("size", srcFile.length() / 1024)
                }
                callback.onSuccess(json)
                return
            }
            VideoCompressor.compress(context,
                    builder.setDestination(tempFile.absolutePath).build()
            ).before {
                showLoading(R.string.fin_applet_compress_video_tip)
            }.onSuccess {
                val json = JSONObject().apply {
                    put("tempFilePath", "finfile://${it.file.name}")
                    put("size", it.file.length() / 1024)
                }
                callback.onSuccess(json)
            }.onError {
                callback.onFail(
                        apiFail(
                                "compressVideo",
                                it
                        )
                )
            }.after {
                dismissLoading()
            }.start()
        } catch (e: Throwable) {
            // Catches a missing src, which makes getString throw, and any error while building the
            // config, then fails with the exception's message.
            e.printStackTrace()
            callback.onFail(
                    apiFail(
                            "compressVideo",
                            e.message
                    )
            )
        }
    }
}
