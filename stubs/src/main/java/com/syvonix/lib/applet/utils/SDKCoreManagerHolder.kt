package com.syvonix.lib.applet.utils

import android.util.Base64
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out the SDK core. The real core is the vendor's native library, which this build cannot
 * have; SDKCoreManager below is its plain stand-in. Its key and licence members decode nothing and
 * refuse (the SDK key check stays in force). Store content keeps the core's format: the "__&SM&__"
 * marker before the encoded text (here Base64, not the native cipher).
 */
object SDKCoreManagerHolder {

    private val sdkCoreManager = SDKCoreManager()

    @JvmStatic
    fun get(): SDKCoreManager = sdkCoreManager
}

class SDKCoreManager {

    fun encodeContentBySM(content: String): String {
        return SM_MARKER + Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun decodeContentBySM(content: String): String {
        return String(Base64.decode(content.removePrefix(SM_MARKER), Base64.NO_WRAP), Charsets.UTF_8)
    }

    /** SHA-256 digest as lower-case hex. */
    fun messageDigestBySHA(data: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(data.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** The SDK key decoders are the core's: none here, so every key stays undecoded. */
    fun decodeKey(sdkKey: String): String? = null

    fun decodeKeyBySM(sdkKey: String): String? = null

    /** The licence cipher is the core's: nothing is encoded or decoded here. */
    fun encodeBySM2(data: String, base64PublicKey: String): String = ""

    fun decodeBySM2(data: String, base64PrivateKey: String): String? = null

    val sM2Key: Map<String, String>
        get() = emptyMap()

    /**
     * The stream (ftpkg) package decompressor is the core's; here the stream is written to the
     * target file as it comes, undeciphered. Start gives the stream's id, end closes it (true when
     * every write went through).
     */
    fun makeDecompressStart(targetPath: String): Long {
        val id = nextStreamId.incrementAndGet()
        streams[id] = try {
            FileOutputStream(targetPath)
        } catch (e: IOException) {
            null
        }
        return id
    }

    fun makeDecompressUpdate(id: Long, buffer: ByteArray, length: Int) {
        try {
            streams[id]?.write(buffer, 0, length)
        } catch (e: IOException) {
            streams.put(id, null)?.close()
        }
    }

    fun makeDecompressEnd(id: Long): Boolean {
        val stream = streams.remove(id) ?: return false
        stream.close()
        return true
    }

    private val nextStreamId = AtomicLong()
    private val streams: MutableMap<Long, FileOutputStream?> = Collections.synchronizedMap(HashMap())

    private companion object {
        const val SM_MARKER = "__&SM&__"
    }
}
