/*
 * Each call returns a new decoder for both 1D barcodes and QR codes.
 */
package com.syvonix.lib.applet.camera

object DefaultDecoderFactory : () -> BarcodeDecoder {
    override fun invoke(): BarcodeDecoder {
        return BarcodeDecoder(oneDimensional = true, qrCode = true)
    }
}
