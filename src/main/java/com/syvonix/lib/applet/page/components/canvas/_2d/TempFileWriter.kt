/*
 * Crops a region of a canvas bitmap, scales it to the target size, and writes it as PNG or JPEG to
 * a new file named by timestamp in tempDir, then returns that file. It also recycles the source
 * bitmap, so callers must not use canvasBmp afterwards.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Bitmap
import com.syvonix.lib.applet.modules.ext.ensureDirExists
import com.syvonix.lib.applet.utils.AsyncContext
import java.io.File
import kotlin.math.min

internal class TempFileWriter(
    val canvasBmp: Bitmap,
    val xInPx: Int,
    val yInPx: Int,
    val widthInPx: Int,
    val heightInPx: Int,
    val destWidthInPx: Int,
    val destHeightInPx: Int,
    val tempDir: File,
    val fileType: String,
    val isPng: IsPngFormat,
    val qualityInt: Int
) : (AsyncContext) -> File {
    override fun invoke(it: AsyncContext): File {
        //下面截取canvas的内容，并存入临时文件
        canvasBmp.apply {
            // Size is clamped to the bitmap edge: width 100, xInPx 80 and widthInPx 50 give
            // min(50, 20) = 20. An origin past the edge gives a size of zero or less, which
            // createBitmap rejects with an exception.
            val subBmp = Bitmap.createBitmap(
                this,
                xInPx,
                yInPx,
                min(widthInPx, width - xInPx),
                min(heightInPx, height - yInPx),
                null,
                true
            )

            val destBmp = Bitmap.createScaledBitmap(subBmp, destWidthInPx, destHeightInPx, true)

            //下面把Bitmap写入file
            tempDir.ensureDirExists()
            val file = File(tempDir, "tmp_${System.currentTimeMillis()}.${fileType}")
            // Any type other than exactly "png" becomes JPEG; PNG is lossless, so qualityInt only
            // affects JPEG.
            val format = if (isPng.invoke()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val out = file.outputStream()
            destBmp.compress(
                format,
                qualityInt,
                out
            )
            out.flush()
            out.close()
            // Recycling comes after compress, which still reads destBmp; this call frees canvasBmp
            // itself.
            recycle()
            subBmp.recycle()
            destBmp.recycle()
            return file
        }
    }
}
