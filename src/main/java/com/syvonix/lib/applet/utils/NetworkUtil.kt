package com.syvonix.lib.applet.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * The cellular network, for requests that must not go over Wi-Fi (forceCellularNetwork).
 */
object NetworkUtil {

    private fun manager(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The active network is a cellular one. */
    fun isCellularNetworkActive(context: Context): Boolean {
        val manager = manager(context)
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }

    /** Some network the device has is a cellular one. */
    fun isCellularNetworkAvailable(context: Context): Boolean {
        val manager = manager(context)
        @Suppress("DEPRECATION")
        return manager.allNetworks.any {
            manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        }
    }

    /**
     * Asks for the cellular network; callback gets it, or null when none is granted within 10 s. The
     * request is held, so the network stays up, until callback returns.
     */
    fun requestCellularNetwork(context: Context, callback: (Network?) -> Unit) {
        val manager = manager(context)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                callback(network)
                manager.unregisterNetworkCallback(this)
            }

            override fun onUnavailable() {
                callback(null)
            }
        }, 10_000)
    }
}
