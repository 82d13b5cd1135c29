package com.syvonix.lib.applet.modules.feedback.image

import android.content.Context
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppEnv
import org.json.JSONObject
import java.io.File

/**
 * Takes FileChooser's answer (tempFiles of finfile:// paths with their sizes, isOverChoose) as the
 * chosen files, at most maxCount; limitReached when more were picked.
 */
abstract class FileChooserCallback(private val context: Context, private val maxCount: Int) : ICallback {

    abstract fun onFilesChosen(files: List<ChosenFile>, limitReached: Boolean)

    /** Every answer as it came, success or failure. */
    abstract fun onResult(result: JSONObject)

    override fun onSuccess(result: JSONObject?) {
        result ?: return
        onResult(result)
        val appConfig = FinAppEnv.getFinContext()?.appConfig
        val tempFiles = result.optJSONArray("tempFiles")
        val files = (0 until (tempFiles?.length() ?: 0)).mapNotNull { tempFiles?.optJSONObject(it) }.map {
            val path = it.optString("path")
            val file = appConfig?.getLocalFile(context, path) ?: File(path.substringAfter(':'))
            ChosenFile(file, it.optLong("size") > MAX_FILE_SIZE)
        }
        onFilesChosen(files.take(maxCount), result.optBoolean("isOverChoose") || files.size > maxCount)
    }

    override fun onFail(result: JSONObject?) {
        onResult(result ?: JSONObject())
    }
}

private const val MAX_FILE_SIZE = 10L * 1024 * 1024
