/*
 * Decodes barcodes from single ARGB frames with a ZXing MultiFormatReader that is restricted to a
 * chosen set of formats. The constructor flags pick the listed 1D formats, QR codes, or both, and
 * fix the reader's hints once. Each decode call turns the pixels into luminance, binarizes them
 * with HybridBinarizer, and returns the result or null. The reader's state is then reset before
 * the next frame.
 */
package com.syvonix.lib.applet.camera

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class BarcodeDecoder(oneDimensional: Boolean = true, qrCode: Boolean = true) {
    private val reader: MultiFormatReader = MultiFormatReader()

    init {
        val formats = mutableListOf<BarcodeFormat>()
        if (oneDimensional) {
            formats.addAll(
                    listOf(
                            BarcodeFormat.UPC_A,
                            BarcodeFormat.UPC_E,
                            BarcodeFormat.EAN_13,
                            BarcodeFormat.EAN_8,
                            BarcodeFormat.RSS_14,
                            BarcodeFormat.RSS_EXPANDED,
                            BarcodeFormat.CODE_39,
                            BarcodeFormat.CODE_93,
                            BarcodeFormat.CODE_128,
                            BarcodeFormat.ITF,
                            BarcodeFormat.CODABAR))
        }

        if (qrCode) {
            formats.add(BarcodeFormat.QR_CODE)
        }

        val hints = mutableMapOf<DecodeHintType, Any>()
        // Only the formats the constructor flags select are searched, and text is decoded as
        // UTF-8.
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        hints[DecodeHintType.CHARACTER_SET] = Charsets.UTF_8
        reader.setHints(hints)
    }

    /**
     * argbPixels holds width*height packed ARGB ints in row-major order. decodeWithState reuses
     * the hints set in init instead of setting them again for each frame.
     */
    fun decode(width: Int, height: Int, argbPixels: IntArray): Result? {
        val source = RGBLuminanceSource(width, height, argbPixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        var result: Result? = null
        try {
            result = reader.decodeWithState(binaryBitmap)
        } catch (e: Throwable) {
            // no barcode found in this frame
        }
        // This runs whether or not the decode succeeded, so no per-frame state is carried into the
        // next call.
        reader.reset()
        return result
    }
}
