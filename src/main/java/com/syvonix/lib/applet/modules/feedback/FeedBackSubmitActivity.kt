/*
 * Collects a feedback report for one applet, lets the user attach up to four images, and submits
 * it. Intent extras set type, appId and the sub-type key, and setupViews shapes the form from
 * them. Picked images go from fileChooser through chooserCallback into uploadFileAt, which uploads
 * them one at a time and inserts each returned id into images. SubmitClickListener and
 * CombineHintClickListener call back into the internal members. A submission can first zip and
 * upload the applet log through uploadLog before submitFeedback sends the request. The submitting
 * flag, shared with SubmitClickListener, stops a second submission from starting while one is
 * pending.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import me.drakeet.multitype.MultiTypeAdapter
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.common.getAndroidSystemVersion
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.modules.feedback.image.ChosenFile
import com.syvonix.lib.applet.modules.feedback.image.FileChooser
import com.syvonix.lib.applet.modules.feedback.image.FileChooserCallback
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.netdisk.NetDiskManager
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.rest.model.FeedbackReq
import com.syvonix.lib.applet.utils.AppTitleUtils
import com.syvonix.lib.applet.utils.AsyncTaskChain
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.widget.LoadingDialog
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FeedBackSubmitActivity : FeedBackBaseActivity() {
    companion object {
        /**
         * Both the FeedBackAppletActivity and fin_app_id extras carry appId, and readIntentExtras
         * reads only the former. Unless type is proSuggestion, subType is passed to
         * FeedBackQuestionType.valueOf, so it must name one of its values.
         */
        fun start(context: Context, type: String, appId: String, subType: String = "") {
            context.startActivity(
                createIntent(
                    context,
                    FeedBackSubmitActivity::class.java,
                    "QUESTION_TYPE" to type,
                    "FeedBackAppletActivity" to appId,
                    "QUESTION_SUB_TYPE_KEY" to subType,
                    "fin_app_id" to appId
                )
            )
        }
    }

    private val adapter = MultiTypeAdapter()
    // Placeholder item that opens the image picker
    private val addItem = FeedBackQuestionImg()
    /**
     * Starts with only the placeholder. Uploaded images are inserted just before it, so it stays
     * last until a fourth image takes its slot.
     */
    private val images = mutableListOf<FeedBackQuestionImg>(addItem)
    /**
     * Assigned in readIntentExtras and read by both click listeners and by setupViews, so it must
     * be set before views are configured.
     */
    internal lateinit var type: String
    internal lateinit var appId: String
    /**
     * Stays null for proSuggestion. In that case no subtype title comes from it and qusInf is sent
     * as an empty string.
     */
    private var questionType: FeedBackQuestionType? = null
    private lateinit var navigationBar: NavigationBar
    private lateinit var questionImages: RecyclerView
    private lateinit var typeTitle: TextView
    private lateinit var appInfoLayout: View
    private lateinit var allowPlatformLayout: View
    private lateinit var appIcon: ImageView
    private lateinit var appName: TextView
    private lateinit var subtypeTitle: TextView
    internal lateinit var contentInput: EditText
    private lateinit var contentCount: TextView
    private lateinit var imgCount: TextView
    private lateinit var contactInput: EditText
    private lateinit var contactCount: TextView
    private lateinit var allowCheckBox: CheckBox
    private lateinit var combineHint: TextView
    private lateinit var submitButton: TextView
    private lateinit var imgTitle: TextView
    private lateinit var companyDesc: TextView
    private lateinit var logCheckBox: CheckBox
    private var subTypeKey: String = ""
    private var loadingDialog: LoadingDialog? = null

    /**
     * Caps the number of attached images. It is also the list size at which uploadFileAt drops the
     * placeholder.
     */
    private val maxImages = 4
    /**
     * Falls back to the default context when none is registered for appId, and the !! throws if
     * neither exists. Because it is lazy and keyed on appId, it must not be read before
     * readIntentExtras sets appId.
     */
    private val finContext by lazy {
        FinAppEnv.getFinContext(appId) ?: FinAppEnv.getFinContext()!!
    }
    /**
     * Has no fallback, unlike finContext, so it throws when no context is registered for appId.
     * readIntentExtras evaluates it early when it builds fileChooser.
     */
    private val appConfig by lazy {
        FinAppEnv.getFinContext(appId)?.appConfig!!
    }
    /**
     * Supplies the writable directory path handed to the media viewer.
     */
    private val storeDirProvider: AppletStoreDirProvider by lazy {
        AppletStoreDirProvider.createByAppConfig(this, appConfig)
    }
    private var fileChooser: FileChooser? = null
    /**
     * The same instance is passed when launching the picker and in onActivityResult, so picked
     * files reach this handler either way.
     */
    private var chooserCallback: ICallback =
        object : FileChooserCallback(this, maxImages) {
            override fun onFilesChosen(files: List<ChosenFile>, limitReached: Boolean) {
                // The limit toast wins. The oversize toast shows only when the limit was not hit,
                // yet oversized files are dropped in both cases.
                if (limitReached) {
                    showToast(
                        getString(R.string.fin_applet_fdbk_report_img_choose_limit),
                        Gravity.CENTER
                    )
                }
                if (!limitReached && files.any { it.isOversized }) {
                    showToast(
                        getString(R.string.fin_applet_fdbk_report_four_most_one_10mb),
                        Gravity.CENTER
                    )
                }

                // Keeps only files within the size limit. For example, three picked files with one
                // oversized leave two to upload.
                files.filter { !it.isOversized }.mapTo(mutableListOf()) {
                    it.file
                }.let {
                    // Returns before the loading dialog is shown when nothing uploadable is left.
                    if (it.isEmpty()) {
                        return
                    }
                    showLoading(R.string.fin_applet_fdbk_report_img_uploading)
                    // Starts the sequential upload at index 0 with no completion callback.
                    // uploadFileAt dismisses the dialog after the last file or on the first
                    // failure.
                    uploadFileAt(it, 0, null)
                }
            }

            override fun onResult(result: JSONObject) {}
        }

    /**
     * Holds the running log zip-and-upload chain so that onDestroy can cancel it. The chain's
     * onFinally clears it.
     */
    private var uploadTask: AsyncTask<*, *, *>? = null

    private fun openImagePreview(image: FeedBackQuestionImg) {
        // Builds viewer entries for real images only, skipping the placeholder.
        val list = images.filter { it.isImg }.mapTo(ArrayList(images.size)) {
            MediaViewerData(1, it.imgPath, true)
        }
        // This is the position in the full list. It matches the viewer position because the
        // placeholder always sits after every image.
        val index = images.indexOf(image)
        val documentPath = storeDirProvider.getDirForWrite().absolutePath
        MediaViewerActivity.start(this, appId, list, index, documentPath)
    }

    private fun chooseImage() {
        // Asks for album-only picking of the remaining slots; with one image attached, count is 3.
        // The call is skipped if fileChooser is still null.
        fileChooser?.chooseImage("chooseImage", JSONObject().apply {
            put("sourceType", JSONArray().apply {
                put("album")
            })
            put("count", maxImages - countSelectedImages())
            put("appId", appId)
        }, ApiCallback(chooserCallback))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_submit)
        initStatusBar()
        // Extras must be read first, because setupViews branches on type and questionType and
        // reads finContext, which depends on appId.
        readIntentExtras()
        // Binds every lateinit view before setupViews touches any of them.
        initView()
        setupViews()
    }

    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        questionImages = findViewById(R.id.rv_question_imgs)
        typeTitle = findViewById(R.id.tv_type_title)
        appInfoLayout = findViewById(R.id.ll_app_info)
        allowPlatformLayout = findViewById(R.id.ll_allow_platform)
        appIcon = findViewById(R.id.iv_app_icon)
        appName = findViewById(R.id.tv_app_name)
        subtypeTitle = findViewById(R.id.tv_subtype_title)
        contentInput = findViewById(R.id.et_content)
        contentCount = findViewById(R.id.tv_content_count)
        imgCount = findViewById(R.id.tv_img_count)
        contactInput = findViewById(R.id.et_contact)
        contactCount = findViewById(R.id.tv_contact_count)
        allowCheckBox = findViewById(R.id.cb_allow)
        combineHint = findViewById(R.id.tv_combine_hint)
        submitButton = findViewById(R.id.btnSubmit)
        imgTitle = findViewById(R.id.tv_img_title)
        companyDesc = findViewById(R.id.tv_com_desc)
        logCheckBox = findViewById(R.id.cb_log)
    }

    /**
     * Counts only real images and never the placeholder, so a full grid of four gives 4 and an
     * empty grid gives 0.
     */
    internal fun countSelectedImages(): Int {
        return images.count { it.isImg }
    }

    private fun setupViews() {
        // Used as the title if type matches none of the branches below.
        var resId = R.string.fin_applet_fdbk_abnormal_function
        // The log option is shown only when logging is enabled and this applet has at least one
        // log file.
        logCheckBox.visibility = if (canUploadLog()) View.VISIBLE else View.GONE
        contentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // With 12 characters typed, this shows 12/240. The watcher only displays the
                // length.
                contentCount.text = "${s?.length ?: 0}/240"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        contactInput.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    // Drop the first non-single-byte character from the contact field
                    "[^\\x00-\\xff]".toPattern().matcher(s).let { matcher ->
                        if (matcher.find(0)) {
                            // The setText below fires this watcher again, so the nested call
                            // strips the next such character. For example, ab€c becomes abc with
                            // the cursor left at 2.
                            val start = matcher.start()
                            val string = s.toString()
                            contactInput.setText(
                                string.substring(
                                    0,
                                    start
                                ) + string.substring(start + 1, string.length)
                            )
                            contactInput.setSelection(start)
                            showToast(
                                getString(R.string.fin_applet_fdbk_report_contact_rule_limit),
                                Gravity.CENTER
                            )
                        }
                    }
                }
                // Reads the field after any removal, so the counter shows the kept text, for
                // example 5/30.
                contactCount.text = "${contactInput.text.length}/30"
            }
        }
        )
        // Each listener ignores further taps for 500 ms after a click.
        combineHint.setOnClickListener(CombineHintClickListener(combineHint, 500, this))
        submitButton.setOnClickListener(SubmitClickListener(submitButton, 500, this))

        when (type) {
            "proSuggestion" -> {
                appInfoLayout.visibility = View.GONE
                companyDesc.visibility = View.GONE
                allowPlatformLayout.visibility = View.GONE
                submitButton.isEnabled = true
                typeTitle.text = ""
                typeTitle.height = 0
                resId = R.string.fin_applet_fdbk_product_suggestions
                subtypeTitle.text = getString(resId)
                contentInput.hint = getString(R.string.fin_applet_fdbk_report_content_hint2)
                imgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_no_need)
            }
            "complaint" -> {
                appInfoLayout.visibility = View.VISIBLE
                companyDesc.visibility = View.VISIBLE
                allowPlatformLayout.visibility = View.VISIBLE
                // A complaint cannot be submitted until the consent box is checked. Unchecking it
                // disables submit again.
                submitButton.isEnabled = false
                allowCheckBox.setOnCheckedChangeListener { _, checked ->
                    submitButton.isEnabled = checked
                }
                resId = R.string.fin_applet_fdbk_complaint_and_report
                typeTitle.text = getString(R.string.fin_applet_fdbk_report_obj_title)
                questionType?.let {
                    subtypeTitle.text = getString(it.titleRes())
                }
                contentInput.hint = getString(R.string.fin_applet_fdbk_report_content_hint)
                imgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_must)
                // The icon and name come from finContext, which may be the default context if
                // appId has none registered.
                loadImage(this, appIcon, finContext.finAppInfo.appAvatar)
                appName.text = finContext.finAppInfo.appTitle
            }
            "dysfunction" -> {
                appInfoLayout.visibility = View.GONE
                companyDesc.visibility = View.GONE
                allowPlatformLayout.visibility = View.GONE
                submitButton.isEnabled = true
                resId = R.string.fin_applet_fdbk_abnormal_function
                typeTitle.text = getString(resId)
                questionType?.let {
                    subtypeTitle.text = getString(it.titleRes())
                }
                contentInput.hint = getString(R.string.fin_applet_fdbk_report_content_hint2)
                imgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_no_need)
            }
        }
        // The title follows the branch chosen above, or the default resId.
        navigationBar.setTitle(getString(resId))

        // Uses three columns, so the placeholder plus three images fill one row and a fourth item
        // wraps to a second row.
        questionImages.layoutManager = GridLayoutManager(this, 3)
        // Tapping the placeholder opens the picker, and tapping a real image opens the preview.
        val itemClick: (FeedBackQuestionImg) -> Unit = {
            if (it.isImg) {
                openImagePreview(it)
            } else {
                chooseImage()
            }
        }
        // Removing one image from a full grid of four leaves three with no placeholder, so the
        // placeholder is appended again. Close on the placeholder does nothing.
        val closeClick: (FeedBackQuestionImg) -> Unit = {
            if (it.isImg) {
                images.remove(it)
                if (images.size == 3 && !images.contains(addItem)) {
                    images.add(addItem)
                }
                adapter.notifyDataSetChanged()
                updateImageCount()
            }
        }

        // A single binder serves both real images and the placeholder, telling them apart through
        // isImg in the two click handlers.
        adapter.register(FeedBackQuestionImg::class.java, ImageItemBinder(this, itemClick, closeClick))
        adapter.setItems(images)
        questionImages.adapter = adapter
    }

    private fun readIntentExtras() {
        // Missing extras become empty strings rather than null.
        type = intent.getStringExtra("QUESTION_TYPE").orEmpty()
        appId = intent.getStringExtra("FeedBackAppletActivity").orEmpty()
        subTypeKey = intent.getStringExtra("QUESTION_SUB_TYPE_KEY").orEmpty()
        // Every type except proSuggestion resolves subTypeKey through valueOf, so an empty or
        // unknown key reaches valueOf as it is.
        if (type != "proSuggestion") {
            questionType = FeedBackQuestionType.valueOf(subTypeKey)
        }

        // Building the chooser evaluates finContext and appConfig, so appId must already be
        // assigned above.
        fileChooser = FileChooser(
            this, finContext, appConfig
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands picker results to fileChooser together with the same chooserCallback used when
        // launching.
        fileChooser?.handleActivityResult(requestCode, resultCode, data, chooserCallback)
    }

    internal fun isLogChecked(): Boolean {
        // The checkbox state is ignored when the log option is hidden.
        return canUploadLog() && logCheckBox.isChecked
    }

    private fun updateImageCount() {
        // With two images attached, this shows 2/4.
        imgCount.text = "${countSelectedImages()}/$maxImages"
    }

    /**
     * A null or empty log file list hides the log option.
     */
    private fun canUploadLog(): Boolean = FLog.isEnableLog && !FLog.getLogFiles(appId).isNullOrEmpty()

    /**
     * SubmitClickListener sets this before submitting. Only the error path below resets it, so
     * after success it stays true.
     */
    internal var submitting: Boolean = false
    /**
     * logIds is an uploaded log id or an empty string. imgIds joins the ids of uploaded images
     * with commas, so two images give idA,idB; placeholders and images without an id are left out.
     */
    internal fun submitFeedback(logIds: String) {
        NetDiskManager.instance.submitFeedback(
            finStoreConfig = finContext.finAppInfo.finStoreConfig,
            feedbackReq = FeedbackReq(
                type = type,
                qusInf = questionType?.key() ?: "",
                description = contentInput.text.toString(),
                imgIds = images.filter { it.isImg && it.id.isNotEmpty() }.joinToString(separator = ",") { it.id },
                appId = appId,
                appName = finContext.finAppInfo.appTitle,
                appDisplayName = AppTitleUtils.getAppName(this).orEmpty(),
                appVersion = finContext.finAppInfo.appVersion,
                sdkVersion = "2.45.13",
                osVersion = getAndroidSystemVersion(),
                brand = Build.BRAND,
                model = Build.MODEL,
                contact = contactInput.text.toString(),
                logIds = logIds
            ),
            onSuccess = {
                runOnUiThread {
                    // Opens the success screen and then calls finishAll on FeedBackBaseActivity,
                    // both on the UI thread. submitting is left true on this path.
                    FeedBackSubmitSuccessActivity.start(this@FeedBackSubmitActivity, type, appId)
                    FeedBackBaseActivity.finishAll()
                }
            },
            onError = {
                runOnUiThread {
                    showToast(getString(R.string.fin_applet_service_exception_message), Gravity.CENTER)
                    // Clearing the flag lets the user tap submit again after the error toast.
                    submitting = false
                }
            }
        )
    }

    /**
     * Uploads list one file at a time. Each next call starts from the previous success, so images
     * are added in list order.
     */
    private fun uploadFileAt(
        list: List<File>,
        index: Int,
        callback: FinCallback<String>?
    ) {
        // An empty list or an out-of-range index does nothing.
        if (list.isNotEmpty() && index < list.size) {
            val file = list[index]
            NetDiskManager.instance.compatUploadFile(
                finStoreConfig = finContext.finAppInfo.finStoreConfig,
                file = file,
                onSuccess = {
                    runOnUiThread {
                        // The last file dismisses the loading dialog and reports success before
                        // its own image is inserted below.
                        if (index == list.size - 1) {
                            dismissLoadingDialog()
                            callback?.onSuccess("OK")
                        }
                        // The new image goes just before the trailing placeholder. For example,
                        // [a, addItem] becomes [a, new, addItem]. At size 4, the last entry is
                        // removed first, so [a, b, c, addItem] becomes [a, b, c, new].
                        val size = images.size
                        if (size == maxImages) {
                            images.removeAt(size - 1)
                        }
                        images.add(
                            size - 1,
                            FeedBackQuestionImg(file.absolutePath, it.id, true)
                        )
                        adapter.notifyDataSetChanged()
                        updateImageCount()
                        // Chains to the next file only after this one succeeded.
                        if (list.size > index + 1) {
                            uploadFileAt(list, index + 1, callback)
                        }
                    }
                },
                onError = {
                    runOnUiThread {
                        // A failure stops the chain. Later files are never uploaded, and images
                        // added earlier stay in the grid. The callback receives the failed index.
                        dismissLoadingDialog()
                        callback?.onError(index, "")
                        FLog.e("FeedBackSubmitActivity", "upload file failed, msg: $it")
                        showToast(getString(R.string.fin_applet_fdbk_report_upload_img_fail), Gravity.CENTER)
                    }
                }
            )
        }
    }

    /**
     * Every outcome is reported through callback.onSuccess. It passes the uploaded log id, or an
     * empty string when zipping fails, the upload fails or the chain errors, so submission goes
     * ahead with or without logs.
     */
    internal fun uploadLog(callback: FinCallback<String>) {
        uploadTask = AsyncTaskChain.create({
            // Writes to log-yyyy-MM-dd.zip in the app's external files directory, replacing any
            // earlier file from the same day.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val file = File(getExternalFilesDir(null), "log-${date}.zip")
            if (!file.exists()) {
                file.createNewFile()
            } else {
                file.delete()
                file.createNewFile()
            }
            // A failed zip yields null, which the success branch below turns into an empty log id.
            if (!FLog.zipCurrentAppLogFile(appId, file)) {
                return@create null
            }
            return@create file
        }).onSuccess({ logFile ->
            if (logFile == null) {
                callback.onSuccess("")
            } else {
                // The zip is deleted after the upload either way, and the result is passed back on
                // the UI thread.
                NetDiskManager.instance.compatUploadFile(
                    finStoreConfig = finContext.finAppInfo.finStoreConfig,
                    file = logFile,
                    onSuccess = { response ->
                        logFile.delete()
                        runOnUiThread {
                            callback.onSuccess(response.id)
                        }
                    },
                    onError = {
                        logFile.delete()
                        runOnUiThread {
                            callback.onSuccess("")
                        }
                    }
                )
            }
        }).onError {
            callback.onSuccess("")
        }.onFinally {
            // Clears the handle whether the chain succeeded or failed, so onDestroy does not
            // cancel a finished task.
            uploadTask = null
        }.execute()
    }

    private fun showLoading(messageRes: Int) {
        // Keeps at most one dialog by dismissing any previous one first.
        dismissLoadingDialog()
        loadingDialog = LoadingDialog(this, appConfig).setMessage(messageRes).apply {
            show()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    internal fun showToast(text: String, gravity: Int) {
        // Shows a long toast built from a custom layout that holds the given text, placed at the
        // given gravity with no offset.
        Toast(this).apply {
            view = LayoutInflater.from(this@FeedBackSubmitActivity)
                .inflate(R.layout.fin_applet_feedback_toast_view, null).apply {
                    findViewById<TextView>(R.id.toast_text).text = text
                }
            setGravity(gravity, 0, 0)
            duration = Toast.LENGTH_LONG
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a running log chain with interruption, and dismisses the dialog so that it does
        // not outlive the activity.
        uploadTask?.cancel(true)
        uploadTask = null
        dismissLoadingDialog()
    }
}
