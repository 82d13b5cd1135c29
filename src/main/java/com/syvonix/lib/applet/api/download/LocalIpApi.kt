/*
 * Answers the getLocalIPAddress event with the device's Wi-Fi IPv4 address and subnet mask. The
 * address comes from WifiManager's connection info. The mask comes from DHCP info below Android
 * 12, and otherwise from the active network's link addresses, converted by prefixLengthToMask. The
 * result and the elapsed milliseconds always go through onSuccess, with fallback values when a
 * lookup fails.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

class LocalIpApi(context: Context) : BaseApi(context) {

    companion object {}

    override fun apis(): Array<String> {
        return arrayOf(
            "getLocalIPAddress"
        )
    }

    /**
     * Events other than getLocalIPAddress match no branch, and the callback is not called.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "getLocalIPAddress" -> {
                queryLocalIp(event, callback)
            }
        }
    }

    private fun queryLocalIp(event: String, callback: ICallback) {
        val startTime = System.currentTimeMillis()
        // These fallbacks are reported when the lookup fails or no matching link address is found.
        var hostAddress = "0.0.0.0"
        var netmask = "255.255.255.255"
        try {
            val wm =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wm.connectionInfo
            val ip = wifiInfo.ipAddress
            hostAddress = String.format(
                "%d.%d.%d.%d",
                ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff
            )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val dhcpInfo = wm.dhcpInfo
                netmask = String.format(
                    "%d.%d.%d.%d",
                    dhcpInfo.netmask and 0xff,
                    dhcpInfo.netmask shr 8 and 0xff,
                    dhcpInfo.netmask shr 16 and 0xff,
                    dhcpInfo.netmask shr 24 and 0xff
                )
            } else {
                netmask = "255.255.255.255"
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val linkProperties =
                    connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
                // Only a link address equal to the Wi-Fi address sets the mask; with none, the
                // mask stays 255.255.255.255.
                linkProperties?.linkAddresses?.let {
                    for (linkAddress in it) {
                        if (linkAddress.address.hostAddress == hostAddress) {
                            netmask = prefixLengthToMask(linkAddress.prefixLength)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FLog.e("NetworkModule", "get local ip address failure", e)
            // The mask is not reset here, so it keeps any value set before the exception.
            hostAddress = "0.0.0.0"
        }
        val cost = System.currentTimeMillis() - startTime
        val result = apiOk(event)
        result.put("cost", cost)
        result.put("ip", hostAddress)
        result.put("subnetMask", netmask)
        callback.onSuccess(result)
    }

    private fun prefixLengthToMask(prefixLength: Int): String {
        // For prefix 24, -1 shl 8 is 0xFFFFFF00; the loop stores bytes lowest first (0, 255, 255,
        // 255), and the string reverses them into 255.255.255.0.
        var mask = -1 shl (32 - prefixLength)
        val parts = IntArray(4)
        for (i in 0..3) {
            parts[i] = mask and 0xff
            mask = mask shr 8
        }
        return "${parts[3]}.${parts[2]}.${parts[1]}.${parts[0]}"
    }

}
