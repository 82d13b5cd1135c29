package com.syvonix.lib.applet.modules.barcode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.syvonix.lib.applet.camera.BarcodeDecoder
import com.syvonix.lib.applet.camera.DefaultDecoderFactory

/**
 * The scanner: the camera preview under a viewfinder whose scan line moves while the scanner
 * runs. The camera is a device: here the preview is a plain black area that yields no frames, so
 * only picked images are decoded.
 */
class DecoratedBarcodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Builds the decoders for the preview's frames and picked images. */
    class DecoderFactory {
        fun createDecoder(hints: Map<DecodeHintType, Any>): BarcodeDecoder = DefaultDecoderFactory()
    }

    val decoderFactory = DecoderFactory()

    private var callback: ((Result) -> Unit)? = null
    private var torchOn = false
    private val scanLine = ScanLineGlow(8f)
    private var scanLineTop = 0
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            scanLineTop = ((height - SCAN_LINE_HEIGHT) * (it.animatedValue as Float)).toInt()
            invalidate()
        }
    }

    init {
        setBackgroundColor(Color.BLACK)
        setWillNotDraw(false)
    }

    /** The first code the preview's frames hold goes to callback. */
    fun decodeSingle(callback: (Result) -> Unit) {
        this.callback = callback
    }

    fun resume() {
        animator.start()
    }

    fun pause() {
        animator.cancel()
    }

    fun turnOnFlashlight() {
        torchOn = true
    }

    fun turnOffFlashlight() {
        torchOn = false
    }

    /** The volume keys switch the torch on and off. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                turnOnFlashlight()
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                turnOffFlashlight()
                true
            }
            else -> false
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator.isRunning) {
            scanLine.updateGradient(width, SCAN_LINE_HEIGHT)
            scanLine.setTop(scanLineTop)
            scanLine.draw(canvas)
        }
    }

    companion object {
        private const val SCAN_LINE_HEIGHT = 24
    }
}
