/*
 * Every override here only delegates to the superclass, so an instance does nothing beyond the
 * default behaviour of ConnectivityManager.NetworkCallback.
 */
package com.norvilor.artcall.module.base

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

class NetworkConnectCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
    }

    override fun onUnavailable() {
        super.onUnavailable()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
    }

    /**
     * maxMsToLive is how many milliseconds the network is expected to remain before it is lost.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
    }
}
