package com.syvonix.lib.applet.modules.barcode

import com.google.zxing.ResultPoint
import com.google.zxing.ResultPointCallback
import com.syvonix.lib.applet.camera.BarcodeDecoder

/**
 * Takes the possible code corners ZXing finds while it decodes with one decoder; they are kept
 * for the scanner's viewfinder.
 */
class DecoderResultPointCallback : ResultPointCallback {

    private var decoder: BarcodeDecoder? = null

    val possibleResultPoints: MutableList<ResultPoint> = mutableListOf()

    fun setDecoder(decoder: BarcodeDecoder) {
        this.decoder = decoder
    }

    override fun foundPossibleResultPoint(point: ResultPoint) {
        if (decoder != null) {
            possibleResultPoints.add(point)
        }
    }
}
