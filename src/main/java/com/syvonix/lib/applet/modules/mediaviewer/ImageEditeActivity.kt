/*
 * Lets the user crop an image file passed in through Intent extras, then returns a JPEG copy to
 * the caller. The companion start helper packs the path, cache directory, app id, mode and crop
 * ratio into extras. onCreate binds the views and initData decodes the file and wires the buttons.
 * In fixed-crop mode the clip view opens at once and confirming saves straight away. Otherwise a
 * preview shows first, a confirmed clip goes back into the preview, and the top Done button saves.
 * Every save writes into the cache directory, sets RESULT_OK with the new name and finishes;
 * cancelling, or a failed save, returns RESULT_CANCELED.
 */
package com.syvonix.lib.applet.modules.mediaviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.ext.guardBackPress
import com.syvonix.lib.applet.modules.ext.guardCreate
import com.syvonix.lib.applet.modules.ext.guardStatusBar
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.widget.PictureClipPreview
import com.syvonix.lib.applet.widget.PictureClipView
import java.io.File

class ImageEditeActivity : BaseActivity() {

    private val TAG = "ImageEditeActivity"

    /**
     * Set once a clip is confirmed in free mode. After that, reopening the editor keeps the clip
     * view's current state instead of reloading the original, and top Done saves the clipped
     * bitmap.
     */
    private var isClipEdited = false

    /**
     * Preview group, shown first in free mode, with its Cancel, Edit and Done controls; only it or
     * the editor group is visible at a time.
     */
    private lateinit var llImageShow: View
    private lateinit var ivImageShow: PictureClipPreview
    private lateinit var tvCancel: View
    private lateinit var ivEdit: View
    private lateinit var tvDone: View

    /**
     * Editor group holding the clip view and its reset, rotate, cancel and confirm controls.
     */
    private lateinit var llImageEdit: View
    private lateinit var imageClip: PictureClipView
    private lateinit var ivReset: ImageView
    private lateinit var ivRotate: View
    private lateinit var ivCancel: View
    private lateinit var ivDone: View

    override fun onBackPressed() {
        guardBackPress(this)
        // A popped fragment back-stack entry consumes the press; only with an empty stack does the
        // activity finish.
        if (supportFragmentManager.popBackStackImmediate()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fin_applet_activity_image_edite)
        configStatusBar(this, window)
        guardCreate(this)

        // initView must run before initData, which reads the lateinit views and attaches listeners
        // to them.
        initView()
        initData()
    }

    /**
     * 设置半透明状态栏
     */
    private fun configStatusBar(context: Context, window: Window) {
        guardStatusBar(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun initView() {
        llImageShow = findViewById(R.id.ll_image_show)
        ivImageShow = findViewById(R.id.iv_image_show)
        tvCancel = findViewById(R.id.tv_cancel)
        ivEdit = findViewById(R.id.iv_edit)
        tvDone = findViewById(R.id.tv_done)

        llImageEdit = findViewById(R.id.ll_image_edit)
        imageClip = findViewById(R.id.image_clip)
        ivReset = findViewById(R.id.iv_reset)
        ivRotate = findViewById(R.id.iv_rotate)
        ivCancel = findViewById(R.id.iv_cancel)
        ivDone = findViewById(R.id.iv_done)

        // ivReset's selected state marks that the clip view differs from its reset state: reset
        // clears it, while rotation and any touch set it.
        ivReset.setOnClickListener {
            imageClip.reset()
            ivReset.isSelected = false
        }

        ivRotate.setOnClickListener {
            imageClip.rotate()
            ivReset.isSelected = true
        }

        imageClip.setOnTouchListener { _, _ ->
            ivReset.isSelected = true
            // Returning false leaves the touch to the clip view's own handling; this listener only
            // flags the reset button.
            false
        }
    }

    private fun getFileName(): String {
        // The tmp_ prefix and .jpg suffix wrap an MD5Utils hash of the current time, matching the
        // JPEG format written in saveAndSendBitmap.
        return "tmp_" + MD5Utils.md5("editImage${System.currentTimeMillis()}") + ".jpg"
    }

    private fun initData() {
        val filePath = intent.getStringExtra(EXTRA_FILE_PATH)?:""
        val imgFileCacheDir = intent.getStringExtra(EXTRA_IMG_FILE_CACHE_DIR)?:""
        val appId = intent.getStringExtra(EXTRA_APP_ID)?:""
        val imgEditeMode = intent.getStringExtra(EXTRA_IMG_EDITE_MODE)?:""
        val isFixedCrop = imgEditeMode == EDITE_MODE_FIXED_CROP
        val imgCropScale = intent.getStringExtra(EXTRA_IMG_CROP_SCALE)?:""

        // A missing path, app id or cache directory, or a file BitmapFactory cannot decode,
        // returns before any button listener is attached.
        if (filePath.isEmpty() || appId.isEmpty() || imgFileCacheDir.isEmpty()) {
            return
        }
        val orgBitmap = BitmapFactory.decodeFile(filePath)
        if (orgBitmap == null) {
            return
        }
        if (isFixedCrop) {
            llImageShow.visibility = View.GONE
            llImageEdit.visibility = View.VISIBLE
            imageClip.setBitmapResource(orgBitmap)
            // An unmatched scale, including the empty default, sets no ratio and leaves the clip
            // view's own; for example "4:3" calls setAspectRatio(4, 3).
            when (imgCropScale) {
                EDITE_FIXED_SIZE_1X1 -> imageClip.setAspectRatio(1, 1)
                EDITE_FIXED_SIZE_16X9 -> imageClip.setAspectRatio(16, 9)
                EDITE_FIXED_SIZE_4X3 -> imageClip.setAspectRatio(4, 3)
                EDITE_FIXED_SIZE_4X5 -> imageClip.setAspectRatio(4, 5)
                EDITE_FIXED_SIZE_3X4 -> imageClip.setAspectRatio(3, 4)
                EDITE_FIXED_SIZE_5X4 -> imageClip.setAspectRatio(5, 4)
                EDITE_FIXED_SIZE_9X16 -> imageClip.setAspectRatio(9, 16)
            }
        } else {
            ivImageShow.setBitmapResource(orgBitmap)
        }

        // Holds the last bitmap confirmed in free mode; both the confirm and top Done listeners
        // capture it.
        var clipResult: Bitmap? = null
        ivEdit.setOnClickListener {
            llImageShow.visibility = View.GONE
            llImageEdit.visibility = View.VISIBLE
            // The first open loads the original, and after a confirmed clip the clip view keeps
            // its state, so editing continues from there.
            if (!isClipEdited) {
                imageClip.setBitmapResource(orgBitmap)
            }
        }
        tvCancel.setOnClickListener {
            cancelEdite()
        }
        // Fixed mode has no preview to return to, so cancel ends the activity. Free mode discards
        // unconfirmed edits by resetting the clip view and showing the preview again.
        ivCancel.setOnClickListener {
            ivImageShow.reset()
            if (isFixedCrop) {
                cancelEdite()
            } else {
                llImageShow.visibility = View.VISIBLE
                llImageEdit.visibility = View.GONE
                ivReset.isSelected = false
                imageClip.reset()
            }
        }
        ivDone.setOnClickListener {
            val clipBitmap = imageClip.clip()
            // Fixed mode saves the clip immediately, while free mode shows it in the preview and
            // waits for top Done.
            if (isFixedCrop) {
                saveAndSendBitmap(clipBitmap, imgFileCacheDir)
            } else {
                llImageShow.visibility = View.VISIBLE
                llImageEdit.visibility = View.GONE
                ivImageShow.setBitmapResource(clipBitmap)
                clipResult = clipBitmap
                isClipEdited = true
            }
        }

        tvDone.setOnClickListener {
            // The bitmap confirmed into the preview is saved.
            // An image that was never clipped is saved as the decoded original.
            if (isClipEdited) {
                val clipBitmap = clipResult ?: imageClip.clip()
                saveAndSendBitmap(clipBitmap, imgFileCacheDir)
            } else {
                saveAndSendBitmap(orgBitmap, imgFileCacheDir)
            }
        }
    }

    private fun saveAndSendBitmap(bitmap: Bitmap, imgFileCacheDir: String) {
        try {
            val intent = Intent()
            val fileName = getFileName()
            FileUtils.saveBitmap(File(imgFileCacheDir, fileName), bitmap, Bitmap.CompressFormat.JPEG, 100)
            intent.putExtra(EXTRA_TEMP_FILE_PATH, "finfile://" + fileName)
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: Exception) {
            FLog.e(TAG, "saveBitmap error", e)
            tvCancel.performClick()
        }
    }

    private fun cancelEdite() {
        // The empty Intent carries no EXTRA_TEMP_FILE_PATH.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    companion object {

        const val EXTRA_FILE_PATH = "filePath"
        const val EXTRA_TEMP_FILE_PATH = "tempFilePath"
        const val EXTRA_IMG_FILE_CACHE_DIR = "imgFileCacheDir"
        const val EXTRA_APP_ID = "appId"
        const val EXTRA_IMG_EDITE_MODE = "imgEditeMode"
        const val EXTRA_IMG_CROP_SCALE = "imgCropScale"

        /**
         * initData compares only against EDITE_MODE_FIXED_CROP, so any other mode value, including
         * unFixedCrop or an empty string, takes the free-crop path.
         */
        const val EDITE_MODE_FIXED_CROP = "fixedCrop"
        const val EDITE_MODE_UNFIXED_CROP = "unFixedCrop"

        const val EDITE_FIXED_SIZE_16X9 = "16:9"
        const val EDITE_FIXED_SIZE_9X16 = "9:16"
        const val EDITE_FIXED_SIZE_4X3 = "4:3"
        const val EDITE_FIXED_SIZE_3X4 = "3:4"
        const val EDITE_FIXED_SIZE_5X4 = "5:4"
        const val EDITE_FIXED_SIZE_4X5 = "4:5"
        const val EDITE_FIXED_SIZE_1X1 = "1:1"

        /**
         * The same seven ratio strings that initData maps to setAspectRatio.
         */
        val supportFixedSize = listOf(EDITE_FIXED_SIZE_16X9,
                EDITE_FIXED_SIZE_9X16,
                EDITE_FIXED_SIZE_4X3,
                EDITE_FIXED_SIZE_3X4,
                EDITE_FIXED_SIZE_5X4,
                EDITE_FIXED_SIZE_4X5,
                EDITE_FIXED_SIZE_1X1)

        /**
         * cropScale matters only when editeMode is EDITE_MODE_FIXED_CROP, and its empty default
         * leaves the clip view's own ratio.
         */
        fun start(
            activity: Activity,
            requestCode: Int,
            appId: String,
            filePath: String,
            cacheDir: String,
            editeMode: String,
            cropScale: String = ""
        ) {
            val intent = Intent(activity, ImageEditeActivity::class.java)
                    .putExtra(EXTRA_APP_ID, appId)
                    .putExtra(EXTRA_FILE_PATH, filePath)
                    .putExtra(EXTRA_IMG_FILE_CACHE_DIR, cacheDir)
                    .putExtra(EXTRA_IMG_EDITE_MODE, editeMode)
                    .putExtra(EXTRA_IMG_CROP_SCALE, cropScale)

            // The caller's onActivityResult must match on requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
