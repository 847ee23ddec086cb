/*
 * Lists the text-content endpoints of the tianapi service. Each entry has a number, a display
 * title, a request URL, a label colour as a hex string and a drawable resource. XhDetailActivity
 * gets an entry back by its name through valueOf and reads these fields from it.
 */
package com.norvilor.artcall.xh

import com.happy.dailyshow.app.R

/**
 * The values run 0 to 8 in declaration order, so each value equals its entry's ordinal.
 */
enum class ApiEnum
(
    //值
    val value: Int,
    //解释
    val content: String,
    //url
    val url: String,
    //上面label的颜色
    val color: String,
    //图片src
    val imgsrc: Int) {
    API_TWQH(
        0, "土味情话", "http://api.tianapi.com/saylove/index",
        "#f04c4c", R.drawable.qing_1
    ),
    API_JDTC(
        1, "经典台词", "http://api.tianapi.com/dialogue/index",
        "#46a1f9", R.drawable.taici_1
    ),
    API_PYQWA(
        2, "朋友圈文案", "http://api.tianapi.com/pyqwenan/index",
        "", 0
    ),
    API_DJT(
        3, "毒鸡汤", "http://api.tianapi.com/dujitang/index",
        "#fdbe37", R.drawable.jitang_q
    ),
    API_CHP(
        4, "彩虹屁", "http://api.tianapi.com/caihongpi/index",
        "#fd8650", R.drawable.caihong_1
    ),
    API_TGRJ(
        5, "舔狗日记", "http://api.tianapi.com/tiangou/index",
        "#fa9598", R.drawable.riji_1
    ),
    API_NJJZW(
        6, "脑筋急砖瓦", "http://api.tianapi.com/naowan/index",
        "#8a3afb", R.drawable.nao_1
    ),
    API_LRXH(
        7, "雷人笑话", "http://api.tianapi.com/joke/index",
        "#49a2fa", R.drawable.xiao_1
    ),
    API_NRYJ(
        8, "每日一句", "http://api.tianapi.com/one/index",
        "#55c166", R.drawable.meiri_1
    )
}
