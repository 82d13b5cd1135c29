/*
 * Exposes native functions to page JavaScript through @JavascriptInterface methods: a logging
 * probe, canvas lookup, and conversion of a JavaScript number list into a typed java.nio buffer.
 * The constructor is private, so instances come from getInstance, which looks them up in a shared
 * map through InstanceCacheHelper.
 */
package com.syvonix.lib.applet.page

import android.webkit.JavascriptInterface
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.CanvasManager
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.utils.InstanceCacheHelper
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.DoubleBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.LongBuffer
import java.nio.ShortBuffer
import java.util.HashMap

class NativeGlobal private constructor(val activity: FinAppHomeActivity) {

    companion object {

        /**
         * Shared by every caller of getInstance, keyed by String and filled only through
         * InstanceCacheHelper.getOrCreate.
         */
        private val nativeGlobalCache = HashMap<String, NativeGlobal>()

        /**
         * The constructor reference lets the helper build a NativeGlobal for this activity when it
         * needs one.
         */
        fun getInstance(appHomeActivity: FinAppHomeActivity): NativeGlobal {
            return InstanceCacheHelper.getOrCreate(appHomeActivity, nativeGlobalCache,
                    ::NativeGlobal)
        }

        private const val TAG = "NativeGlobal"
    }


    @JavascriptInterface
    fun helloWorld() {
        FLog.d(TAG, "helloWorld")
    }

    /**
     * Exposed to page JavaScript.
     */
    @JavascriptInterface
    fun Canvas(canvasId: String): ICanvas {
        FLog.d(TAG, "Canvas create")
        // activity is a non-null val, so let only passes it on; the canvas is looked up by
        // canvasId in the CanvasManager obtained for this activity.
        return activity.let { CanvasManager.obtain(it).getCanvas(canvasId) }
    }

    /**
     * Each value is narrowed by Kotlin conversion, which truncates toward zero and keeps the low
     * bits, so 255.0 becomes byte -1 and 300.9 becomes 44. Uint8ClampedArray values are first
     * clamped to 0..255.
     */
    @JavascriptInterface
    fun createArrayBuffer(type: String, data: DoubleArray): Buffer {
        fun toByte(it: Double): Byte = it.toInt().toByte()
        fun toShort(it: Double): Short = it.toInt().toShort()
        // Going through Long keeps unsigned 32-bit values: 4294967295.0 becomes 4294967295L, then
        // Int -1 with the same bits, whereas a direct toInt would stop at 2147483647.
        fun toInt(it: Double): Int = it.toLong().toInt()
        fun toLong(it: Double): Long = it.toLong()
        fun toFloat(it: Double): Float = it.toFloat()
        // Signed and unsigned variants share one buffer type, so only the bit pattern survives;
        // Float64Array wraps the incoming array itself with no copy, and any other type name
        // throws IllegalArgumentException.
        return when (type) {
            "Uint8ClampedArray" ->
                ByteBuffer.wrap(ByteArray(data.size) { ::toByte.invoke(data[it].coerceIn(0.0, 255.0)) })
            "Uint8Array", "Int8Array" ->
                ByteBuffer.wrap(ByteArray(data.size) { ::toByte.invoke(data[it]) })
            "Uint16Array", "Int16Array" ->
                ShortBuffer.wrap(ShortArray(data.size) { ::toShort.invoke(data[it]) })
            "Uint32Array", "Int32Array" ->
                IntBuffer.wrap(IntArray(data.size) { ::toInt.invoke(data[it]) })
            "BigInt64Array", "BigUint64Array" ->
                LongBuffer.wrap(LongArray(data.size) { ::toLong.invoke(data[it]) })
            "Float32Array" ->
                FloatBuffer.wrap(FloatArray(data.size) { ::toFloat.invoke(data[it]) })
            "Float64Array" -> DoubleBuffer.wrap(data)
            else -> throw IllegalArgumentException("Unsupported argument type($type)")
        }
    }
}
