package com.syvonix.lib.applet.utils

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * Download progress: a client whose response bodies report to the listener as they are read.
 */
object ProgressHelper {

    fun addProgressListener(client: OkHttpClient, listener: ProgressListener): OkHttpClient =
        client.newBuilder().addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            val body = response.body() ?: return@addNetworkInterceptor response
            response.newBuilder().body(ProgressResponseBody(body, listener)).build()
        }.build()

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: ProgressListener
    ) : ResponseBody() {

        private val source: BufferedSource by lazy { Okio.buffer(counting(body.source())) }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source

        private fun counting(source: Source): Source = object : ForwardingSource(source) {
            private var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                if (count >= 0) read += count
                listener.onProgress(read, contentLength(), count == -1L)
                return count
            }
        }
    }
}
