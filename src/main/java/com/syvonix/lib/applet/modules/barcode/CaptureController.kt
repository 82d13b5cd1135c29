package com.syvonix.lib.applet.modules.barcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle

/**
 * Runs the scanner of a capture page: the camera while the page shows (asking for the camera
 * permission first), the decoding of its frames, and the answer once a code is read.
 */
class CaptureController(private val activity: Activity, private val barcodeView: DecoratedBarcodeView) {

    private val scanFeedback = ScanFeedback()

    private var toneGenerator: ToneGenerator? = null

    /** Beeps when a code is read, unless the caller turned it off. */
    inner class ScanFeedback {
        var beepEnabled = true

        fun onScanned() {
            if (beepEnabled) {
                val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).also { toneGenerator = it }
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
            }
        }
    }

    fun getScanFeedback(): ScanFeedback = scanFeedback

    fun initializeFromIntent(intent: Intent, savedInstanceState: Bundle?) {
        scanFeedback.beepEnabled = intent.getBooleanExtra("beepEnabled", true)
    }

    /** The first code the camera reads answers the page and closes it. */
    fun decode() {
        barcodeView.decodeSingle { result ->
            CaptureActivity.deliverResult(activity, result)
            activity.finish()
            scanFeedback.onScanned()
        }
    }

    fun onResume() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume()
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    fun onPause() {
        barcodeView.pause()
    }

    fun onDestroy() {
        barcodeView.pause()
        toneGenerator?.release()
        toneGenerator = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("beepEnabled", scanFeedback.beepEnabled)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 250
    }
}
