/*
 * Integer codes that name the events posted on the app's event bus.
 */
package com.norvilor.artcall.module

object ArtEvent {
    const val UN_KNOW = -1
    /**
     * 没网
     */
    const val NETWORK_WRONG = -2
    /**
     * call end
     */
    const val LIFE_CALL_DISCONNECTED = 1

    /**
     *  准备好一个新的来电视频后，通知来电视频服务去展示
     */
    const val APPLY_NEW_VIDEO_TO_SHOW = 2


    /**
     * 展示广告插屏
     */
    const val AD_SHOW_INTERSTITIAL = 3

    /**
     * 展示广告插屏
     */
    const val AD_SHOW_INTERSTITIAL_FOR_HOME = 4
    /**
     * 是否打开
     */
    const val IS_PHONE_SHOW_OPEN = 5

    /**
     * 展示用户评分
     */
    const val SHOW_RATE_POP = 6


    /**
     * 获取了来电美化的壁纸视频
     */
    const val API_FETCH_VIDEO_BEAUTY_INFO = 1001
}
