/*
 * Reports whether the device has a connected active network, using the context held in ArtCache.
 */
package com.norvilor.artcall.utils

import android.content.Context
import android.net.ConnectivityManager
import com.norvilor.artcall.module.base.ArtCache

object NetWorkUtils {

    fun isOnline(): Boolean {
        // With no context or no ConnectivityManager, the result is false.
        val connectManager =  ArtCache.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        val info = connectManager?.activeNetworkInfo

        return info != null && info.isConnected
    }
}
