package com.norvilor.artcall.adjust

import com.norvilor.artcall.utils.log.LuckLog

/**
 * A plain stand-in for the attribution service: no SDK is bundled, each event is only logged.
 */
object AdjustUtils {

    @JvmStatic
    fun trackInsterstitialShouldShow() {
        LuckLog.i("interstitial_should_show")
    }

    @JvmStatic
    fun trackVideoApply() {
        LuckLog.i("video_apply")
    }
}
