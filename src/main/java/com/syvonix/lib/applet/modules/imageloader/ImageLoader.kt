package com.syvonix.lib.applet.modules.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MainHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

interface BitmapCallback {
    fun onLoadSuccess(bitmap: Bitmap)
    fun onLoadFailure()
}

interface FileCallback {
    fun onLoadSuccess(file: File)
    fun onLoadFailure()
}

/**
 * Loads images for the runtime: a network URL is downloaded once into the cache folder, a local
 * path (or file: URI) is read where it is. Callbacks run on the main thread.
 */
class ImageLoader private constructor(private val context: Context) {

    companion object {
        private val executor = Executors.newFixedThreadPool(2)
        private val client by lazy { OkHttpClient() }

        @JvmStatic
        fun get(context: Context) = ImageLoader(context.applicationContext ?: context)
    }

    fun load(url: String?, callback: BitmapCallback) {
        load(url, object : FileCallback {
            override fun onLoadSuccess(file: File) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap == null) callback.onLoadFailure() else callback.onLoadSuccess(bitmap)
            }

            override fun onLoadFailure() = callback.onLoadFailure()
        })
    }

    fun load(url: String?, callback: FileCallback) {
        if (url.isNullOrBlank()) {
            callback.onLoadFailure()
            return
        }
        executor.execute {
            val file = try {
                fetch(url)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            MainHandler.getHandler().post {
                if (file != null && file.isFile) callback.onLoadSuccess(file) else callback.onLoadFailure()
            }
        }
    }

    private fun fetch(url: String): File? {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return File(url.removePrefix("file://").removePrefix("file:"))
        }
        val file = File(File(context.cacheDir, "fin_image_loader"), MD5Utils.md5(url))
        if (file.isFile) {
            return file
        }
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body() ?: return null
            if (!response.isSuccessful) return null
            file.parentFile?.mkdirs()
            val temp = File(file.path + ".tmp")
            temp.outputStream().use { body.byteStream().copyTo(it) }
            temp.renameTo(file)
        }
        return file
    }
}

/**
 * Shows the image at url in imageView once it has loaded.
 */
fun loadImage(context: Context, imageView: ImageView, url: String?) {
    ImageLoader.get(context).load(url, object : BitmapCallback {
        override fun onLoadSuccess(bitmap: Bitmap) = imageView.setImageBitmap(bitmap)
        override fun onLoadFailure() {}
    })
}
