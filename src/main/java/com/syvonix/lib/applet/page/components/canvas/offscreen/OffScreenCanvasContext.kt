/*
 * Gives an OffScreenCanvas the shared 2D drawing behaviour of Canvas2DContext, except that
 * exporting to a temporary file is refused.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import java.io.File

internal class OffScreenCanvasContext(
    offscreenCanvas: OffScreenCanvas
) : Canvas2DContext(offscreenCanvas) {

    override fun canvasToTempFilePath(
        tempDir: File,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        destWidth: Int,
        destHeight: Int,
        fileType: String,
        quality: Float,
        onSuccess: (File) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        // All arguments are ignored and onSuccess is never called; every caller gets an
        // UnsupportedOperationException through onFail.
        onFail(UnsupportedOperationException("Offscreen canvas do not support this function."))
    }

    companion object {

        private const val TAG = "OffScreenCanvasContext"

    }

}
