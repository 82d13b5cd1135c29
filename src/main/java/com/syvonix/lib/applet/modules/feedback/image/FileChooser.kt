package com.syvonix.lib.applet.modules.feedback.image

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.MenuItem

import androidx.fragment.app.FragmentActivity

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.config.AppConfig
import com.kennyc.bottomsheet.BottomSheet
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.externallib.easyphotos.easyphotos.models.album.entity.Photo
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinContext
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.compressImage
import com.syvonix.lib.applet.modules.ext.getFileQuality
import com.syvonix.lib.applet.modules.ext.getFileExt
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.utils.MediaChooser
import com.syvonix.lib.applet.camera.widget.picker.CameraPickerBuilder
import com.syvonix.lib.applet.camera.widget.picker.result.PhotoResultParser

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one activity and the state of the latest chooseImage call. A new call overwrites the count
 * limit and the compression flag used by any result that comes later.
 */
class FileChooser(
    activity: FragmentActivity,
    private val finContext: FinContext,
    appConfig: AppConfig
) {

    /**
     * A single worker thread, so copy and compress jobs run one at a time in the order they were
     * submitted, off the UI thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val activity: FragmentActivity = activity

    /**
     * Created lazily, on first use inside handleResult, which runs on the worker thread.
     */
    private val contentResolver: ContentResolver by lazy {
        activity.contentResolver
    }
    /**
     * Temp directory built from the app config. It is both the camera output directory and the
     * destination of every copied file.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(
            activity,
            appConfig
        )
    }
    /**
     * Written only in the capture branch. The worker task reads this field when it runs, not when
     * it is queued.
     */
    private var lastFileInfo: FileInfo? = null

    /**
     * Set by chooseImage from sizeType and read by handleResult on the worker thread.
     */
    private var compressWhenChooseImage: Boolean = false
    /**
     * Zero or below means no limit in handleResult. chooseImage defaults it to 9 when count is
     * absent.
     */
    private var maxCount: Int = 0

    /**
     * Any result code other than RESULT_OK fails at once, before the request code is checked.
     */
    fun handleActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?, callback: ICallback
    ) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onFail()
            return
        }
        when (requestCode) {
            REQUEST_CODE_CAPTURE_IMAGE -> {
                // A missing or unparsable camera result is a failure. Nothing is queued in that
                // case.
                val result: Photo? = PhotoResultParser.parse(data)
                if (result == null) {
                    callback.onFail()
                    return
                }

                val destFile = File(result.path)
                // From API 24 the URI comes from FileUtils. Older versions use a plain file Uri.
                // Either way, contentResolver can open it later.
                val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileUtils.getUriForFile(activity, destFile)
                } else {
                    Uri.fromFile(destFile)
                }

                lastFileInfo = FileInfo(fileUri, destFile.absolutePath)
                executor.execute {
                    val photos = listOf(lastFileInfo)
                    handleResult(photos, callback)
                }
            }
            REQUEST_CODE_SELECT_IMAGE -> {
                if (data == null) {
                    callback.onFail()
                    return
                }
                // A multi-select result arrives in clipData, one FileInfo per item. For example, 3
                // selected images give a list of 3. A single pick comes only in data.data.
                val photos = data.clipData?.let { clipData ->
                    val count = clipData.itemCount
                    List(count) {
                        val fileUri = clipData.getItemAt(it).uri
                        FileInfo(fileUri, FileUtils.getRealPath(activity, fileUri))
                    }
                } ?: listOf(FileInfo(data.data, FileUtils.getRealPath(activity, data.data)))

                executor.execute {
                    handleResult(photos, callback)
                }
            }
            else -> {
                // An unknown request code is reported through cancelAsFail rather than onFail.
                callback.cancelAsFail()
            }
        }
    }

    /**
     * Trims the list to maxCount and flags the overflow. For example, with maxCount 9 and 12
     * photos, the first 9 are processed and isOverChoose is true. With maxCount 0, all 12 are kept
     * and the flag is false.
     */
    private fun handleResult(photos: List<FileInfo?>, callback: ICallback) {
        FLog.d(TAG, "handleResult photos: $photos")
        val tempFilePaths = JSONArray()
        val tempFiles = JSONArray()
        val isOverChoose = maxCount > 0 && photos.size > maxCount
        val list = if (maxCount > 0) {
            photos.take(maxCount)
        } else {
            photos
        }
        try {
            list.forEach {
                // Null entries, and entries without a URI or path, are skipped silently, so the
                // output arrays can be shorter than the input.
                if (it == null) {
                    return@forEach
                }
                val fileUri = it.uri
                val displayName = it.path
                if (fileUri == null || displayName.isNullOrBlank()) {
                    return@forEach
                }
                val tempFile = JSONObject()
                // The name is an MD5 of the source path plus its suffix. Choosing the same source
                // path again gives the same temp name and overwrites the earlier copy.
                val tempFileName = "tmp_" + MD5Utils.md5("chooseImage_$displayName") +
                        FileUtils.getFileSuffix(displayName)
                val destFile = File(tempDirProvider.getDirForWrite(), tempFileName)
                // Reading through the content resolver lets content and file URIs go through the
                // same copy.
                val copyResult =
                    FileUtils.copyStream(contentResolver.openInputStream(fileUri), destFile.absolutePath)
                FLog.d(TAG, "handleResult copy result=$copyResult")
                if (copyResult) {
                    val size = destFile.length()
                    FLog.d(TAG, "handleResult compressWhenChooseImage : $compressWhenChooseImage")
                    // The quality ratio is computed before compressFile runs. compressFile returns
                    // the same File, so both compression passes rewrite the one copied file in
                    // place.
                    val dstFile = if (compressWhenChooseImage) {
                        val compressRatio = getFileQuality(destFile)
                        val tmpFile = compressFile(destFile)
                        tmpFile.absolutePath.compressImage(tmpFile.absolutePath, compressRatio)
                        tmpFile
                    } else {
                        destFile
                    }
                    val dstSize = dstFile.length()
                    FLog.d(TAG, "result: file:${destFile.absolutePath} dstFile:${dstFile.absolutePath}")
                    FLog.d(TAG, "result: size:${size} dstSize:${dstSize}")
                    FLog.d(TAG, "handleResult tempFilePaths1=$tempFilePaths destFile=$dstFile")
                    tempFilePaths.put("$URL_FILE_PREFIX${dstFile.name}")
                    FLog.d(TAG, "handleResult tempFilePaths2=$tempFilePaths")
                    tempFile.put("path", "$URL_FILE_PREFIX${dstFile.name}")
                    tempFile.put("size", FileUtils.getFileSize(dstFile.absolutePath))
                } else {
                    // If the copy fails, the entry falls back to the original path with a file:
                    // prefix, and its size is read from the original.
                    tempFilePaths.put("file:$displayName")
                    tempFile.put("path", "file:$displayName")
                    tempFile.put("size", FileUtils.getFileSize(displayName))
                }
                tempFiles.put(tempFile)
            }
            val res = JSONObject()
            res.put("tempFilePaths", tempFilePaths)
            res.put("tempFiles", tempFiles)
            res.put("isOverChoose", isOverChoose)
            // Posted to the UI thread because this runs on the executor. An exception for any
            // single file fails the whole batch.
            activity.runOnUiThread { callback.onSuccess(res) }
        } catch (exception: Exception) {
            FLog.e(TAG, "chooseImage assemble result exception!")
            activity.runOnUiThread { callback.onFail() }
        }
    }

    // Compresses png/jpg files in place; other files are returned untouched
    private fun compressFile(file: File): File {
        // A name without an extension is returned unchanged. The suffix check ignores case, so
        // both JPG and jpeg are compressed. Other types pass through untouched.
        val extension = file.name.getFileExt()
        if (extension.isNullOrBlank()) {
            return file
        }
        if (extension.endsWith("png", true)) {
            file.absolutePath.compressImage(
                file.absolutePath,
                Bitmap.CompressFormat.PNG,
                PNG_COMPRESS_SIZE
            )
        } else if (extension.endsWith("jpg", true) || extension.endsWith("jpeg", true)) {
            file.absolutePath.compressImage(
                file.absolutePath,
                Bitmap.CompressFormat.JPEG,
                JPG_COMPRESS_SIZE
            )
        }
        return file
    }

    /**
     * A missing or empty sourceType array fails before any state is changed.
     */
    @Throws(JSONException::class)
    fun chooseImage(event: String, param: JSONObject, callback: ApiCallback) {
        val sourceType = param.optJSONArray("sourceType")
        if (sourceType == null) {
            callback.onFail()
            return
        }
        val sourceTypeLength = sourceType.length()
        if (sourceTypeLength < 1) {
            callback.onFail()
            return
        }
        val sizeType = param.optJSONArray("sizeType")

        // Compress unless only the original size was requested
        compressWhenChooseImage = sizeType == null
                || sizeType.length() != 1
                || sizeType[0] != "original"

        // Also controls multi-select in the album. For example, count 1 gives maxCount 1, so
        // chooseFromAlbum passes false.
        maxCount = param.optInt("count", 9)
        val camera = param.optString("camera", "back")
        val appId = param.optString("appId", "")

        // With one source, "album" opens the album. Any other value, even an unknown one, goes to
        // the camera.
        if (sourceTypeLength == 1) {
            if (sourceType.optString(0) == "album") {
                chooseFromAlbum(event, callback)
            } else {
                chooseFromCamera(event, camera, appId, callback)
            }
            return
        }

        // Each item's id is its index in sourceType. Names other than album or camera get no item.
        // Cancel takes id sourceTypeLength, one past the last index.
        val selectItems = mutableListOf<MenuItem>()
        for (i in 0 until sourceTypeLength) {
            val sourceName = sourceType.optString(i)
            if ("album" == sourceName) {
                selectItems.add(BottomSheetMenuItem(activity, i, activity.getString(R.string.fin_applet_album), null))
            } else if ("camera" == sourceName) {
                selectItems.add(BottomSheetMenuItem(activity, i, activity.getString(R.string.fin_applet_camera), null))
            }
        }
        selectItems.add(
            BottomSheetMenuItem(
                activity,
                sourceTypeLength,
                activity.getString(R.string.fin_applet_cancel),
                null
            )
        )
        val bottomSheetStyle = ThemeModeUtil.getBottomSheetStyle(finContext.finAppConfig.uiConfig, activity)
        BottomSheet.Builder(activity, bottomSheetStyle).setMenuItems(selectItems)
            .setListener(object : BottomSheetListener {
                // Ensures a single outcome. Once an item has been handled, the dismissal that
                // follows does not report a second failure.
                private var handled = false

                override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) {
                }

                override fun onSheetItemSelected(bottomSheet: BottomSheet, menuItem: MenuItem, `object`: Any?) {
                    if (handled) {
                        return
                    }
                    // Items are matched by their displayed title, not by id. Cancel falls into
                    // else and fails.
                    when (menuItem.title.toString()) {
                        activity.getString(R.string.fin_applet_album) -> {
                            chooseFromAlbum(event, callback)
                        }
                        activity.getString(R.string.fin_applet_camera) -> {
                            chooseFromCamera(event, camera, appId, callback)
                        }
                        else -> {
                            callback.onFail(apiFail(event))
                        }
                    }
                    handled = true
                }

                // Dismissing the sheet without choosing reports failure, so the caller always gets
                // an answer.
                override fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int) {
                    if (!handled) {
                        callback.onFail(apiFail(event))
                    }
                }
            }).show()
    }

    private fun chooseFromAlbum(event: String, callback: ApiCallback) {
        // The lambda handles failure to open the chooser. A successful pick comes back later under
        // REQUEST_CODE_SELECT_IMAGE.
        MediaChooser.image(activity, maxCount > 1, REQUEST_CODE_SELECT_IMAGE, null) {
            callback.onFail(apiFail(event))
        }
    }

    /**
     * Passes two gates in order: the applet's scope.camera authorization, then the Android CAMERA
     * runtime permission.
     */
    private fun chooseFromCamera(event: String, camera: String, appId: String, callback: ApiCallback) {
        val appletScopeManager = AppletScopeManager(activity, appId)
        val scopeRequest = ScopeRequest()
        scopeRequest.addScope("scope.camera")
        appletScopeManager.requestScope(
            activity,
            finContext.finAppInfo,
            finContext.finAppConfig,
            scopeRequest
        ) { allow ->
            if (allow) {
                activity.askForPermissions(Manifest.permission.CAMERA).onGranted {
                    // The builder gets the output directory and REQUEST_CODE_CAPTURE_IMAGE, so a
                    // capture returns to handleActivityResult and is saved in the temp directory.
                    CameraPickerBuilder(activity).run {
                        setMediaType("IMAGE")
                        setFrontCamera(camera == "front")
                        setOutputDir(tempDirProvider.getDirForWrite().absolutePath)
                        setRequestCode(REQUEST_CODE_CAPTURE_IMAGE)
                    }
                }.onDenied {
                    // The permission callbacks give three outcomes. A user denial passes the
                    // denied permissions on, and a block by the applet maps to disableAuthorized.
                    callback.unauthorized(event, *it)
                }.onDisallowByApplet {
                    callback.disableAuthorized(event)
                }.go()
            } else {
                // A refused scope is recorded with the scope manager before authDeny is reported.
                appletScopeManager.authResultCallback("scope.camera", false)
                callback.authDeny(event)
            }
        }
    }

    companion object {
        private const val TAG = "ImageHandler"
        private const val URL_FILE_PREFIX = "finfile://"
        /**
         * These request codes must match the branches in handleActivityResult. Any other code ends
         * in cancelAsFail.
         */
        private const val REQUEST_CODE_SELECT_IMAGE = 1017
        private const val REQUEST_CODE_CAPTURE_IMAGE = 1018
        private const val PNG_COMPRESS_SIZE = 524288L
        private const val JPG_COMPRESS_SIZE = 524288L
    }
}
