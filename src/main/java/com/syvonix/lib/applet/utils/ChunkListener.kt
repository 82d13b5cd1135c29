package com.syvonix.lib.applet.utils

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

/**
 * Hears a response body chunk by chunk as it arrives; the last call has lastChunk set and no data.
 */
interface ChunkListener {

    fun onChunk(chunkData: ByteArray?, chunkSize: Long, lastChunk: Boolean)
}

/**
 * A client that hands each response body to the listener in chunks as it arrives (enableChunked);
 * the response then carries an empty body.
 */
fun OkHttpClient.chunked(listener: ChunkListener): OkHttpClient =
    newBuilder().addNetworkInterceptor { chain ->
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return@addNetworkInterceptor response
        body.source().use { source ->
            val chunk = ByteArray(8192)
            while (true) {
                val read = source.read(chunk)
                if (read < 0) break
                if (read > 0) listener.onChunk(chunk.copyOf(read), read.toLong(), false)
            }
        }
        listener.onChunk(null, 0, true)
        response.newBuilder().body(ResponseBody.create(body.contentType(), ByteArray(0))).build()
    }.build()
