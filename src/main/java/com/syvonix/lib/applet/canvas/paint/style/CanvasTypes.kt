package com.syvonix.lib.applet.canvas.paint.style

import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer

class CanvasTypes {

    /** A bitmap placed with its top left corner at (x, y). */
    class DrawBitmapParams(val bitmap: BitmapBuffer, val x: Float, val y: Float)

    /** Alternating dash and gap lengths, starting at phase. */
    class LineDashParams(val segments: FloatArray, val phase: Float)
}
