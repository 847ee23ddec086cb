/*
 * Process-wide holder for a debug flag and the application context, which AppApplication.onCreate
 * sets.
 */
package com.norvilor.artcall.module.base

import android.content.Context

object ArtCache {

    var isDebugMode = false

    var context: Context? = null
}
