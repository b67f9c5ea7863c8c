/*
 * Tells callers whether the device has a usable active network, using ConnectivityManager's active
 * network and its capabilities. A missing service, network or capabilities object gives false. The
 * isNetworkAvailableIn form only delegates to the extension.
 */
package com.renrora.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True when there is an active network that can reach the internet: one with the internet
 * capability, or with a Wi-Fi, cellular or Ethernet transport.
 */
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    val network = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(network) ?: return false
    // A matching transport alone counts, so a Wi-Fi network without the internet capability still
    // gives true.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

@JvmName("isNetworkAvailableIn")
fun isNetworkAvailable(ctx: Context): Boolean = ctx.isNetworkAvailable()
