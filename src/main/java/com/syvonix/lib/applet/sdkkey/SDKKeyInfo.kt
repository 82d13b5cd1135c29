/*
 * Turns an sdkKey into its fields by decoding it to an "&"-separated string and reading the parts
 * by position. getSdkKeyInfo is the only entry point. It serialises callers on the companion
 * object and keeps decoded results in a map held by a SoftReference, so the map can be dropped
 * under memory pressure and is rebuilt empty on the next call.
 */
package com.syvonix.lib.applet.sdkkey

import android.util.Log
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import java.lang.ref.SoftReference

data class SDKKeyInfo(
        val version: Int?,
        val bundleID: String?,
        val apm: Boolean?,
        val offline: Boolean?,
        val getLicenseConfig: Int?,
        val apiOverride: Boolean?) {

    val isLicenseConfigTypeTwo: Boolean
        get() = getLicenseConfig == 2

    val isLicenseConfigValid: Boolean
        get() = getLicenseConfig == 1 || getLicenseConfig == 2


    companion object {

        /**
         * A key whose decoding gave null is decoded again on every lookup, because a stored null
         * reads the same as a missing entry.
         */
        private var decodedMapSoftReference: SoftReference<HashMap<String, SDKKeyInfo?>>? = null
        private val sdkKeyRegex: Regex by lazy {
            // Requires a leading number followed by at least three "&" separators.
            Regex("^\\d+&.*&.*&.*")
        }

        private fun decodeSdkKey(sdkKey: String): SDKKeyInfo? {
            val sdkCoreManager = SDKCoreManagerHolder.get()

            // The SM decoding is tried first. Its output counts only if it matches the pattern
            // above, and otherwise the plain decodeKey result is used.
            var decoded: String? = sdkCoreManager.decodeKeyBySM(sdkKey)
            // A malformed SM result falls back to the plain decoding
            if (!decoded.isNullOrBlank() && !sdkKeyRegex.matches(decoded)) {
                decoded = null
            }
            if (decoded.isNullOrBlank()) {
                decoded = sdkCoreManager.decodeKey(sdkKey)
            }
            if (decoded.isNullOrBlank()) {
                return null
            }

            // Positions are version, bundleID, apm, offline, license config and apiOverride. For
            // example, "3&pkg&2&1&1&0" gives 3, "pkg", true, true, 1 and false, and absent
            // trailing parts become null.
            val list = decoded.split("&")
            if (list.isNullOrEmpty()) {
                return null
            }
            val size = list.size
            // A decoded string with no "&", such as "5", has only one part and is rejected.
            if (size < 2) {
                Log.e("SDKKeyInfo", "decode sdkKey:$sdkKey sdkKey is invalid!")
                return null
            }
            try {
                val sdkInfo = SDKKeyInfo(
                        list[0].toInt(),
                        list[1],
                        if (size > 2) list[2] == "2" else null,
                        if (size > 3) list[3] == "1" else null,
                        if (size > 4) list[4].toInt() else null,
                        if (size > 5) list[5] == "1" else null
                )

                return sdkInfo
            } catch (e: NumberFormatException) {
                Log.e("SDKKeyInfo", "decode sdkKey:$sdkKey error", e)
                return null
            }
        }

        fun getSdkKeyInfo(sdkKey: String?): SDKKeyInfo? {
            synchronized(this) {
                if (sdkKey.isNullOrBlank()) {
                    return null
                }
                val decodedResultMap = decodedMapSoftReference?.get() ?: let {
                    HashMap<String, SDKKeyInfo?>().also {
                        decodedMapSoftReference = SoftReference(it)
                    }
                }
                val sdkInfo =
                        decodedResultMap[sdkKey] ?: decodeSdkKey(sdkKey).also {
                            decodedResultMap[sdkKey] = it
                        }
                return sdkInfo
            }
        }

    }

}
