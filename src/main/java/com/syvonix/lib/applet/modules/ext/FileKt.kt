package com.syvonix.lib.applet.modules.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Makes sure this folder exists.
 */
internal fun File?.ensureParentDir() {
    if (this != null && !exists()) mkdirs()
}

internal fun File.isEmptyFile(): Boolean = !exists() || length() == 0L

/**
 * The extension of a file name, without the dot; null when it has none.
 */
internal fun String.getFileExt(): String? {
    val dot = lastIndexOf('.')
    return if (dot < 0 || dot == length - 1) null else substring(dot + 1)
}

/**
 * Encodes the image at this path into dst in format, at a lower quality (JPEG) or size (PNG) each
 * round until the file is at most maxSize bytes.
 */
internal fun String.compressImage(dst: String, format: Bitmap.CompressFormat, maxSize: Long) {
    var bitmap = BitmapFactory.decodeFile(this) ?: return
    if (File(this).length() <= maxSize) {
        File(dst).writeBytes(File(this).readBytes())
        return
    }
    var quality = 90
    while (true) {
        File(dst).outputStream().use { bitmap.compress(format, quality, it) }
        if (File(dst).length() <= maxSize || (quality <= 10 && bitmap.width <= 64)) return
        if (format == Bitmap.CompressFormat.JPEG && quality > 10) {
            quality -= 10
        } else {
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * 0.8).toInt().coerceAtLeast(1),
                (bitmap.height * 0.8).toInt().coerceAtLeast(1), true)
        }
    }
}

/**
 * Encodes the image at this path into dst as JPEG at quality (1-100).
 */
internal fun String.compressImage(dst: String, quality: Int) {
    val bitmap = BitmapFactory.decodeFile(this) ?: return
    File(dst).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality.coerceIn(1, 100), it) }
}

/**
 * The JPEG quality (1-100) that the file was saved with, estimated from its first quantisation
 * table as libjpeg scales the standard one; 100 for anything that isn't a JPEG.
 */
internal fun getFileQuality(file: File): Int {
    val bytes = try {
        file.readBytes()
    } catch (e: Exception) {
        return 100
    }
    if (bytes.size < 4 || bytes[0] != 0xFF.toByte() || bytes[1] != 0xD8.toByte()) return 100
    var i = 2
    while (i + 4 < bytes.size) {
        if (bytes[i] != 0xFF.toByte()) return 100
        val marker = bytes[i + 1].toInt() and 0xFF
        val length = ((bytes[i + 2].toInt() and 0xFF) shl 8) or (bytes[i + 3].toInt() and 0xFF)
        if (marker == 0xDB && i + 5 < bytes.size) {
            // The first value of the luminance table; the standard table's is 16.
            val scale = (bytes[i + 5].toInt() and 0xFF) * 100 / 16
            val quality = if (scale <= 100) (200 - scale) / 2 else 5000 / scale
            return quality.coerceIn(1, 100)
        }
        i += 2 + length
    }
    return 100
}

/** Creates the folder and its parents where they are missing. */
internal fun File.ensureDirExists() {
    if (!isDirectory) {
        mkdirs()
    }
}
