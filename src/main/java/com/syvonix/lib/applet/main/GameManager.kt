package com.syvonix.lib.applet.main

import android.graphics.Bitmap
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.ViewGroup
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.service.AppService
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A game applet in its activity: its service (the game's script runs there), the view it is shown
 * in, and its subpackages, whose scripts the service loads and whose progress it hears of.
 */
class GameManager private constructor(activity: FinAppHomeActivity) {

    private val activityRef = WeakReference(activity)

    private var appService: AppService? = null
    private var apisManager: ApisManager? = null
    private var container: ViewGroup? = null

    fun init(appService: AppService, apisManager: ApisManager) {
        this.appService = appService
        this.apisManager = apisManager
    }

    fun attach(container: ViewGroup) {
        this.container = container
    }

    /** The game's view as a picture; null before it is attached or laid out. */
    fun capturePicture(isBlur: Boolean, onGet: (Bitmap?) -> Unit) {
        val view = container
        if (view == null || view.width <= 0 || view.height <= 0) {
            onGet(null)
            return
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        onGet(bitmap)
    }

    /** Runs a downloaded subpackage's script (its game.js when it is a folder) in the service. */
    fun loadSubpackage(file: File, name: String) {
        val script = if (file.isDirectory) File(file, "game.js") else file
        appService?.loadJsFile(script.absolutePath)
    }

    fun notifySubpackageLoadState(name: String, state: String) {
        sendTaskState(JSONObject().put("name", name).put("state", state))
    }

    fun notifySubpackageProgress(name: String, progress: Int, totalBytesWritten: Int, totalBytesExpectedToWrite: Int) {
        sendTaskState(JSONObject().put("name", name).put("state", "progressUpdate")
                .put("progress", progress)
                .put("totalBytesWritten", totalBytesWritten)
                .put("totalBytesExpectedToWrite", totalBytesExpectedToWrite))
    }

    /** Sends an event to the game's script. */
    fun sendEvent(event: String, data: String) {
        appService?.subscribeHandler(event, data)
    }

    /** Turns the game to "portrait", "landscape" or "landscapeReverse", then calls onSet; another value throws. */
    fun setDeviceOrientation(value: String, onSet: () -> Unit) {
        val orientation = when (value) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "landscapeReverse" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> throw IllegalArgumentException("invalid orientation: $value")
        }
        activityRef.get()?.requestedOrientation = orientation
        onSet()
    }

    /** Loads a font file for the game: its family name (the file's name), or null when it holds no font. */
    fun loadFont(file: File): String? {
        val typeface = try {
            Typeface.createFromFile(file)
        } catch (e: RuntimeException) {
            null
        }
        return if (typeface == null || typeface == Typeface.DEFAULT) null else file.nameWithoutExtension
    }

    private fun sendTaskState(params: JSONObject) {
        appService?.subscribeHandler("onLoadSubpackageTaskStateChange", params.toString())
    }

    companion object {
        private val instances = WeakHashMap<FinAppHomeActivity, GameManager>()

        @JvmStatic
        fun getInstance(activity: FinAppHomeActivity): GameManager =
            instances.getOrPut(activity) { GameManager(activity) }

        /** Drops a destroyed activity's manager, whose service and views hold the activity. */
        @JvmStatic
        fun release(activity: FinAppHomeActivity) {
            instances.remove(activity)
        }
    }
}
