/*
 * Runs a barcode scan screen that can decode from the live camera or from an image the user picks,
 * and returns the decoded text and format to the caller as RESULT_OK extras. onCreate builds the
 * buttons, then hands the scanner view to a CaptureController, and each later lifecycle callback
 * is forwarded to that controller. Picked images go through ImageDecodeTask together with
 * resultHandler, which acts on message codes 1004 (decoded, so deliver and finish) and 1003 (shows
 * a failure toast).
 */
package com.syvonix.lib.applet.modules.barcode

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.camera.BarcodeDecoder
import com.syvonix.lib.applet.modules.base.BaseAppCompatActivity
import com.syvonix.lib.applet.modules.barcode.camera.FlashlightSupport
import com.syvonix.lib.applet.modules.ext.ViewUtils
import com.syvonix.lib.applet.modules.ext.prepareSystemBars
import com.syvonix.lib.applet.modules.ext.setStatusBarColor
import com.syvonix.lib.applet.modules.ext.setSystemBarColor
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import java.util.EnumMap

class CaptureActivity : BaseAppCompatActivity() {

    /**
     * Null until the end of onCreate, so each lifecycle forwarder uses a safe call.
     */
    private var controller: CaptureController? = null

    /**
     * Starts false, so the first tap on the flashlight button turns the light on.
     */
    private var flashlightOn: Boolean = false

    companion object {

        /**
         * Puts the decoded text under "result" and the format's name under "scanType" in the
         * result intent; the caller gets it once the activity finishes.
         */
        fun deliverResult(activity: Activity, result: Result) {
            val intent = Intent()
            intent.putExtra("result", result.text)
            intent.putExtra("scanType", result.barcodeFormat.toString())
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Built lazily on first use, which is after onCreate, so the Handler binds to the thread that
     * first touches it.
     */
    private val resultHandler by lazy {
        Handler(Handler.Callback { msg ->
            if (isFinishing) {
                return@Callback true
            }

            when (msg.what) {
                // a code was decoded
                1004 -> {
                    // The result is set before finish() so the caller receives it. finish() only
                    // requests closing, so the scan feedback call after it still runs.
                    try {
                        deliverResult(this@CaptureActivity, msg.obj as Result)
                        finish()
                        controller?.getScanFeedback()?.onScanned()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // the picked image could not be decoded
                1003 -> {
                    Toast.makeText(this@CaptureActivity, R.string.fin_applet_scan_image_failed, Toast.LENGTH_SHORT).show()
                }
            }
            true
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 30030 is the request code openImagePicker uses; a cancelled pick gives a code other than
        // RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 30030) {

            val uri = data?.data
            ImageDecodeTask(this, uri, createDecoder(), resultHandler).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareSystemBars(this)

        // Landscape colours both system bars black; portrait colours only the status bar.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setSystemBarColor(this, null, Color.BLACK)
        } else {
            setStatusBarColor(this, null, Color.BLACK)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fin_applet_activity_barcode_capture)

        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            onBackPressed()
        }

        if (FlashlightSupport.isSupported(this)) {
            val flashlightIv = findViewById<ImageView>(R.id.flashlightIv)
            flashlightIv.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.flashlightIv).setOnClickListener {
                flashlightOn = !flashlightOn
                val scannerView = findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
                if (flashlightOn) {
                    scannerView.turnOnFlashlight()
                } else {
                    scannerView.turnOffFlashlight()
                }
            }
        }

        // The extra defaults to false, so the gallery button shows unless the caller passes true.
        if (!intent.getBooleanExtra("onlyFromCamera", false)) {
            val selectImageIv = findViewById<ImageView>(R.id.selectImageIv)
            selectImageIv.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.selectImageIv).setOnClickListener {
                openImagePicker()
            }
        }

        // Must run after both visibility checks above, because the layout choice depends on which
        // buttons ended up visible.
        alignButtons()

        val scannerView = findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
        val controller = CaptureController(this, scannerView)
        controller.initializeFromIntent(intent, savedInstanceState)
        controller.decode()
        this.controller = controller
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the key first; the default handling runs only if it returns false.
        return findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
                .onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        controller?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller?.onSaveInstanceState(outState)
    }

    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, 30030)
    }

    /**
     * Each call builds a new decoder from the scanner view's factory, so an image decode uses its
     * own decoder.
     */
    private fun createDecoder(): BarcodeDecoder {
        val scannerView = findViewById<DecoratedBarcodeView>(R.id.barcodeScannerView)
        val decoderFactory = scannerView.decoderFactory
        val callback = DecoderResultPointCallback()
        // The callback has to exist before the decoder, since the hints carry it; the decoder is
        // attached to it afterwards with setDecoder.
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.NEED_RESULT_POINT_CALLBACK] = callback

        val decoder = decoderFactory.createDecoder(hints)
        callback.setDecoder(decoder)
        return decoder
    }

    /**
     * With both buttons visible the layout's side-by-side rules stay in place. Otherwise the one
     * visible button drops its relative rule and is centred. For example, flashlight supported
     * with onlyFromCamera true leaves only flashlightIv visible, so its START_OF rule is removed
     * and CENTER_HORIZONTAL is added.
     */
    private fun alignButtons() {
        val flashlightIv = findViewById<ImageView>(R.id.flashlightIv)
        if (ViewUtils.isVisible(flashlightIv)) {
            val selectImageIv = findViewById<ImageView>(R.id.selectImageIv)
            if (ViewUtils.isVisible(selectImageIv)) {
                // both buttons shown: keep them side by side.
                return
            }
        }

        if (ViewUtils.isVisible(flashlightIv)) {
            val params = flashlightIv.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.START_OF)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            flashlightIv.layoutParams = params
        }

        val selectImageIv = findViewById<ImageView>(R.id.selectImageIv)
        if (ViewUtils.isVisible(selectImageIv)) {
            val params = selectImageIv.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.END_OF)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            selectImageIv.layoutParams = params
        }
    }
}
