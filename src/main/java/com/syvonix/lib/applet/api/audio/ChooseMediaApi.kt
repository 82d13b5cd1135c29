/*
 * Handles the "chooseMedia" call by reading count, media types, source types, maximum duration and
 * size type from the JSON parameter. It then opens a system picker, opens a camera picker after
 * scope and permission checks, or first shows a bottom sheet to choose between the two. The picked
 * or captured files come back through onActivityResult, which wraps them as FileInfo entries and
 * hands them to resolveResults on a single-thread executor. resolveResults copies each file into
 * the applet temp directory, compressing it when asked, and reports a tempFiles array plus an
 * overall type to the callback. maxCount and compressMedia are stored on the instance when a
 * request starts and read when its result arrives, so a newer request overwrites them for any
 * result still pending.
 */
package com.syvonix.lib.applet.api.audio

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.widget.picker.CameraPickerBuilder
import com.syvonix.lib.applet.camera.widget.picker.result.PhotoResultParser
import com.kennyc.bottomsheet.BottomSheet
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.compress.VideoCompressConfig
import com.syvonix.lib.applet.media.compress.VideoCompressor
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.compressImage
import com.syvonix.lib.applet.modules.ext.ensureParentDir
import com.syvonix.lib.applet.modules.ext.getFileExt
import com.syvonix.lib.applet.modules.ext.getFileQuality
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.AsyncTaskChain
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MediaChooser
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.widget.LoadingDialog
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps request settings in fields between handleChooseMedia and onActivityResult, because the
 * result arrives in a separate call from the one that started the picker.
 */
class ChooseMediaApi(private val host: Host) : BaseApi(host.activity) {

    companion object {
        private const val TAG = "MediaModule"

        private const val CHOOSE_MEDIA = "chooseMedia"

        /**
         * Request code for the system album picker; onActivityResult reads a single uri or the
         * clip data list for it.
         */
        private const val REQUEST_CODE_PICK_MEDIA = 1021

        /**
         * Request code for the camera picker; onActivityResult parses its result with
         * PhotoResultParser.
         */
        private const val REQUEST_CODE_TAKE_MEDIA = 1022

    }

    private val activity = host.activity

    /**
     * One thread, so queued resolveResults tasks are started one after another in the order they
     * were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val contentResolver by lazy { activity.contentResolver }

    /**
     * A single retriever is shared by every buildVideoResult call; each setDataSource replaces the
     * previous source, and onDestroy releases it.
     */
    private val metadataRetriever = MediaMetadataRetriever()

    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(activity, host.appConfig)
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Taken from "count" (default 9); a value above 1 enables multi-select, and resolveResults
     * keeps only this many files when it is positive.
     */
    private var maxCount = 0

    /**
     * True unless sizeType is exactly ["original"]; it selects compression for both images and
     * videos.
     */
    private var compressMedia = false

    /**
     * Set only for camera results, as the single entry passed to resolveResults.
     */
    private var selectedFile: FileInfo? = null

    override fun apis(): Array<String> {
        return arrayOf(CHOOSE_MEDIA)
    }

    /**
     * Any event other than "chooseMedia" is answered with a plain onFail.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event=$event param=$param callback=$callback")
        when (event) {
            CHOOSE_MEDIA -> handleChooseMedia(event, param, callback)
            else -> callback.onFail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        // A cancelled or failed activity is reported as cancel-as-fail before the request code is
        // even checked.
        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
            return
        }
        when (requestCode) {
            REQUEST_CODE_PICK_MEDIA -> {
                val fileUris: List<FileInfo?>
                val clipData = data?.clipData
                // Without clip data the picker returned a single item in data.data.
                if (clipData == null) {
                    if (data == null) {
                        callback.onFail()
                        return
                    }
                    val uri = data.data
                    // When the resolved path has no dot, the extension looked up for the uri is
                    // appended, so "/x/IMG_1" becomes "/x/IMG_1.jpg" if that lookup gives "jpg".
                    // Later steps need it, because resolveResults tests the path for an "mp4"
                    // ending and the temp file name reuses its suffix. A dot anywhere in the path,
                    // including in a directory name, skips the append.
                    var path = FileUtils.getRealPath(activity, uri)
                    path = if (!path.contains('.')) {
                        "$path.${FileUtils.getFileExtension(activity, uri)}"
                    } else {
                        path
                    }
                    fileUris = listOf(FileInfo(uri, path))
                } else {
                    // For multi-select every clip item is converted, and these paths get no
                    // extension fix.
                    val max = clipData.itemCount
                    val resultFiles = ArrayList<FileInfo?>(max)
                    for (index in 0 until max) {
                        val item = clipData.getItemAt(index)
                        val uri = item.uri
                        val path = FileUtils.getRealPath(activity, uri)
                        resultFiles.add(FileInfo(uri, path))
                    }
                    fileUris = resultFiles
                }
                // File copying and JSON building are handed to the executor instead of running
                // inside this result callback.
                executor.execute {
                    resolveResults(fileUris, callback)
                }
            }
            REQUEST_CODE_TAKE_MEDIA -> {
                // A null parse result means the camera returned nothing usable.
                val photo = PhotoResultParser.parse(data)
                if (photo == null) {
                    callback.onFail()
                    return
                }
                val file = File(photo.path)
                // API 24 and above get the uri from FileUtils.getUriForFile; older versions use a
                // plain file uri.
                val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileUtils.getUriForFile(activity, file)
                } else {
                    Uri.fromFile(file)
                }
                selectedFile = FileInfo(fileUri, file.absolutePath)
                executor.execute {
                    resolveResults(listOf(selectedFile), callback)
                }
            }
            else -> {
                callback.cancelAsFail()
            }
        }
    }

    /**
     * Shutting down the executor stops it from taking new resolveResults tasks, and the retriever
     * cannot be used after release.
     */
    override fun onDestroy() {
        dismissLoading()
        executor.shutdown()
        metadataRetriever.release()
    }

    /**
     * Clears the reference as well, so a later showLoading or dismissLoading does not act on a
     * dialog that is already closed.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Returns null when the uri or the path is missing. The temp name is "tmp_" plus the md5 of
     * "chooseVideo_" and the path, plus the path's suffix, so the same source always maps to the
     * same temp file and cover name.
     */
    private fun buildVideoResult(fileInfo: FileInfo): JSONObject? {
        val fileUri = fileInfo.uri ?: return null
        val filePath = fileInfo.path
        if (filePath.isNullOrEmpty()) {
            return null
        }

        try {
            val md5FileName = MD5Utils.md5("chooseVideo_$filePath")
            val fileName = "tmp_$md5FileName${FileUtils.getFileSuffix(filePath)}"
            val dirForWrite = tempDirProvider.getDirForWrite()
            val file = File(dirForWrite, fileName)
            file.parentFile.ensureParentDir()
            // With compression on, the video is re-encoded from the uri into the temp file;
            // otherwise the stream is copied as it is. Either way the boolean result chooses what
            // follows.
            val isOK = if (compressMedia) {
                VideoCompressor.compress(
                    context,
                    VideoCompressConfig.fromUri(context, fileUri, file.absolutePath).build()
                ).execute()
            } else {
                FileUtils.copyStream(contentResolver.openInputStream(fileUri), file.absolutePath)
            }
            val tempFilePath = if (isOK) "finfile://$fileName" else "file:$filePath"
            metadataRetriever.setDataSource(if (isOK) file.absolutePath else filePath)
            // A negative time asks the retriever for any representative frame. Width and height
            // come from that frame, so both are 0 when no frame is found.
            val frameAtTime = metadataRetriever.getFrameAtTime(-1)
            val width = frameAtTime?.width.orZero()
            val height = frameAtTime?.height.orZero()
            // The cover is a quarter of the frame size, so 1920x1080 gives a 480x270 PNG.
            val cover = frameAtTime?.let {
                Bitmap.createScaledBitmap(it, width / 4, height / 4, false)
            }
            val coverFileName = "tmp_${md5FileName}.png"
            FileUtils.saveBitmap(
                File(dirForWrite, coverFileName),
                cover,
                Bitmap.CompressFormat.PNG,
                50
            )
            val coverImgPath = "finfile://$coverFileName"

            return JSONObject().apply {
                put("tempFilePath", tempFilePath)
                put("thumbTempFilePath", coverImgPath)
                // The retriever gives the duration in milliseconds; integer division turns 12500
                // into 12 seconds.
                val duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt().orZero() / 1000
                put("duration", duration)
                put("size", FileUtils.getFileSize(file.absolutePath))
                put("width", width)
                put("height", height)
                put("fileType", "video")
            }
        } catch (e: Exception) {
            FLog.e(TAG, "chooseVideo assemble result exception!")
            throw e
        }
    }

    /**
     * Any earlier dialog is dismissed first, so the field only ever refers to the dialog that is
     * showing.
     */
    private fun showLoading(resId: Int) {
        dismissLoading()
        loadingDialog = LoadingDialog(activity, host.appConfig)
                .setMessage(resId)
        loadingDialog?.show()
    }

    private fun handleChooseMedia(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "chooseMedia event=$event param=$param")

        maxCount = param.optInt("count", 9)

        // A missing mediaType allows both images and videos.
        val mediaTypes = param.optJSONArray("mediaType")?.let { array ->
            val length = array.length()
            return@let List(length) { index ->
                array.optString(index)
            }
        } ?: listOf("image", "video")

        val sourceTypeArray = param.optJSONArray("sourceType")
        val sourceTypes = sourceTypeArray?.let { array ->
            val length = array.length()
            return@let List(length) { index ->
                array.optString(index)
            }
        } ?: listOf("album", "camera")

        // Given in seconds; requestCameraScope multiplies it by 1000 for the camera picker.
        val maxVideoDuration: Int = param.optInt("maxDuration", 10)

        val sizeTypes = param.optJSONArray("sizeType")?.let { array ->
            val length = array.length()
            val mutableList = ArrayList<String>(length)
            repeat(length) { index ->
                mutableList.add(array.optString(index))
            }
            return@let mutableList
        }
        // ["original"] gives false, while ["original","compressed"], ["compressed"] or a missing
        // array give true.
        compressMedia = sizeTypes == null || sizeTypes.size != 1 || sizeTypes[0] != "original"
        val camera = param.optString("camera", "back")

        // With exactly one source, "album" opens the picker and any other single value goes to the
        // camera flow.
        if (sourceTypes.size == 1) {
            if (sourceTypes[0] == "album") {
                pickMediaType(
                    event,
                    mediaTypes,
                    maxCount,
                    callback
                )
            } else {
                requestCameraScope(event, mediaTypes, maxVideoDuration, camera, callback)
            }
        } else {
            // Item ids are source positions, and the cancel item takes the next id. Source strings
            // other than "album" and "camera" get no item.
            val items = ArrayList<MenuItem>()
            sourceTypes.forEachIndexed { index, s ->
                when (s) {
                    "album" -> items.add(BottomSheetMenuItem(activity, index, activity.getString(R.string.fin_applet_album), null))
                    "camera" -> items.add(BottomSheetMenuItem(activity, index, activity.getString(R.string.fin_applet_camera), null))
                }
            }
            items.add(BottomSheetMenuItem(activity, sourceTypes.size, activity.getString(R.string.fin_applet_cancel), null))

            BottomSheet.Builder(activity, ThemeModeUtil.getBottomSheetStyle(host.finAppConfig.uiConfig, activity))
                    .setMenuItems(items)
                    .setListener(object : BottomSheetListener {
                        // Prevents a second report: a selection sets it, so the dismiss that
                        // follows returns early, and a dismiss without a selection reports cancel.
                        private var handled = false
                        override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) {

                        }

                        override fun onSheetItemSelected(bottomSheet: BottomSheet, menuItem: MenuItem, `object`: Any?) {
                            if (handled) {
                                return
                            }
                            // Items are matched by their localized title rather than their id, so
                            // the cancel item falls through to cancel-as-fail.
                            when (menuItem.title.toString()) {
                                activity.getString(R.string.fin_applet_album) ->
                                    pickMediaType(
                                        event,
                                        mediaTypes,
                                        maxCount,
                                        callback
                                    )
                                activity.getString(R.string.fin_applet_camera) ->
                                    requestCameraScope(event, mediaTypes, maxVideoDuration, camera, callback)
                                else -> callback.cancelAsFail()
                            }
                            handled = true
                        }

                        override fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int) {
                            if (handled) {
                                return
                            }
                            callback.cancelAsFail()
                        }
                    })
                    .show()
        }
    }

    private fun pickMediaType(
        event: String,
        mediaTypes: List<String>,
        maxCount: Int,
        callback: ICallback
    ) {
        // The LinkedHashSet drops duplicates and keeps insertion order; "mix" adds both MIME
        // types, and unknown strings add nothing.
        val resultType = LinkedHashSet<String>()
        mediaTypes.forEach { type ->
            when (type) {
                "mix" -> resultType.addAll(listOf("image/*", "video/*"))
                "image" -> resultType.add("image/*")
                "video" -> resultType.add("video/*")
            }
        }

        when {
            // More than one MIME type opens the mixed picker.
            resultType.size > 1 -> {
                MediaChooser.mix(
                    activity,
                    maxCount > 1,
                    REQUEST_CODE_PICK_MEDIA,
                    null
                ) {
                    callback.onFail(apiFail(event))
                }
            }
            // Otherwise the last, and only, type decides between the image and video pickers; each
            // picker's failure lambda reports apiFail for the event.
            resultType.last() == "image/*" -> {
                MediaChooser.image(
                    activity,
                    maxCount > 1,
                    REQUEST_CODE_PICK_MEDIA,
                    null
                ) {
                    callback.onFail(apiFail(event))
                }
            }
            else -> {
                MediaChooser.video(
                    activity,
                    maxCount > 1,
                    REQUEST_CODE_PICK_MEDIA,
                    null
                ) {
                    callback.onFail(apiFail(event))
                }
            }
        }
    }

    private fun requestCameraScope(
        event: String,
        mediaTypes: List<String>,
        maxVideoDuration: Int,
        camera: String,
        callback: ICallback
    ) {
        // The "scope.camera" applet scope is checked first. Only when it is granted are the CAMERA
        // and RECORD_AUDIO runtime permissions requested. Every outcome is passed back to the
        // scope manager with authResultCallback and reported to the callback through a separate
        // failure helper.
        val scopeManager = AppletScopeManager(context, host.appId)
        val scopeRequest = ScopeRequest()
        scopeRequest.addScope("scope.camera")
        scopeManager.requestScope(host, scopeRequest) { authorized ->
            if (authorized) {
                activity.askForPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onGranted {
                        scopeManager.authResultCallback("scope.camera", true)
                        CameraPickerBuilder(activity)
                            .apply {
                                // Since && binds tighter than ||, this reads as "image and video"
                                // or "mix", either of which gives ALL; "video" alone gives VIDEO,
                                // and anything else gives IMAGE.
                                if (mediaTypes.contains("image") && mediaTypes.contains("video") ||
                                    mediaTypes.contains("mix"))
                                    setMediaType("ALL")
                                else if (mediaTypes.contains("video"))
                                    setMediaType("VIDEO")
                                else setMediaType("IMAGE")
                                // Seconds to milliseconds, so the default 10 becomes 10000.
                                setMaxDuration(maxVideoDuration * 1000)
                                setFrontCamera("front" == camera)
                                // Captures are written to the same temp directory that
                                // resolveResults later writes into.
                                setOutputDir(tempDirProvider.getDirForWrite().absolutePath)
                                setRequestCode(REQUEST_CODE_TAKE_MEDIA)
                            }
                    }
                    .onDenied { denied ->
                        scopeManager.authResultCallback("scope.camera", false)
                        callback.unauthorized(event, *denied)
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
     * The copying and JSON building run in the chain body, and the dialog and callback are handled
     * by its hooks.
     */
    private fun resolveResults(
        fileUris: List<FileInfo?>,
        callback: ICallback
    ) {
        val results = JSONArray()
        // Twelve picked files with count 9 keep the first nine; a count of 0 or less keeps them
        // all.
        val fileUris = if (maxCount > 0) {
            fileUris.take(maxCount)
        } else {
            fileUris
        }
        val resultType = LinkedHashSet<String>()
        AsyncTaskChain.create {
            // Null entries are skipped. A path ending in "mp4" counts as video without a MIME
            // lookup, a resolver MIME type containing "video" also counts as video, and everything
            // else is treated as an image. Entries whose builder returns null are left out of the
            // array.
            fileUris.filterNotNull().forEach {
                when {
                    it.path?.endsWith("mp4") == true -> {
                        resultType.add("video")
                        buildVideoResult(it)?.let { results.put(it) }
                    }
                    contentResolver.getType(it.uri!!)
                            ?.contains("video") == true -> {
                        resultType.add("video")
                        buildVideoResult(it)?.let { results.put(it) }
                    }
                    else -> {
                        resultType.add("image")
                        buildImageResult(it)?.let { results.put(it) }
                    }
                }
            }
            results
        }.onPrepare {
            // The message shows the compression tip whenever compression is on, even for images.
            showLoading(if (compressMedia) R.string.fin_applet_compress_video_tip else R.string.fin_applet_loading_tip)
        }.onSuccess {
            FLog.d(TAG, "handleResult onSuccess thread=${Thread.currentThread().name}")
            val resultData = JSONObject()
            resultData.put("tempFiles", it)
            // "mix" is reported only when both images and videos were seen; otherwise the single
            // type collected is reported.
            resultData.put("type", if (resultType.size > 1) "mix" else resultType.elementAt(0))
            callback.onSuccess(resultData)
        }.onError {
            FLog.d(TAG, "handleResult onError thread=${Thread.currentThread().name}")
            it.printStackTrace()
            FLog.e(TAG, "chooseMedia assemble result exception!")
            callback.onFail()
        }.onFinally {
            dismissLoading()
        }.execute()
    }

    /**
     * Returns null without a uri or a non-blank path. The source is copied to "tmp_" plus the md5
     * of "chooseImage_" and the path, plus the path's suffix.
     */
    private fun buildImageResult(fileInfo: FileInfo): JSONObject? {
        val fileUri = fileInfo.uri
        val filePath = fileInfo.path
        if (fileUri == null || filePath.isNullOrBlank()) {
            return null
        }
        val result = JSONObject()
        val tempFileName = "tmp_${MD5Utils.md5("chooseImage_$filePath")}${FileUtils.getFileSuffix(filePath)}"
        val tempImagePath = "${tempDirProvider.getDirForWrite()}/$tempFileName"
        val file = File(tempImagePath)
        if (FileUtils.copyStream(contentResolver.openInputStream(fileUri), file.absolutePath)) {
            val imageFile = if (compressMedia) {
                // The quality is read from the fresh copy before compressFile rewrites it, then
                // the file is compressed once more in place using that quality.
                val fileQuality = getFileQuality(file)
                compressFile(file).also {
                    it.absolutePath.compressImage(it.absolutePath, fileQuality)
                }
            } else {
                file
            }
            result.put("tempFilePath", "finfile://${imageFile.name}")
            result.put("size", FileUtils.getFileSize(imageFile.absolutePath))
            result.put("fileType", "image")
        } else {
            result.put("tempFilePath", "file:$filePath")
            result.put("size", FileUtils.getFileSize(filePath))
            result.put("fileType", "image")
        }
        return result
    }

    /**
     * Always returns the same File. Only png, jpg and jpeg names are compressed in place, to the
     * limit of 524288 bytes, which is 512 × 1024; files with other or no extensions are returned
     * unchanged.
     */
    private fun compressFile(file: File): File {
        val fileExt = file.name.getFileExt()

        if (fileExt.isNullOrBlank()) {
            return file
        }

        // Size limit of 512 KB
        if (fileExt.endsWith("png", true)) {
            file.absolutePath.compressImage(file.absolutePath, Bitmap.CompressFormat.PNG, 524288L)
        } else if (fileExt.endsWith("jpg", true) || fileExt.endsWith("jpeg", true)) {
            file.absolutePath.compressImage(file.absolutePath, Bitmap.CompressFormat.JPEG, 524288L)
        }

        return file
    }

}
