/*
 * A CardView that gives itself the screen's shape: its height is its measured width times the
 * screen's height-to-width ratio. Both sizes are then passed on as exact specs, and the parent's
 * height spec is set aside.
 */
package com.norvilor.artcall.view

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.norvilor.artcall.utils.ScreenUtil

class HomeVideoItemFrameLayout : CardView {
    /**
     * Read once per instance at construction; for example, a 1920 by 1080 screen gives about 1.78.
     */
    private val weightByWidth = ScreenUtil.screenHeight * 1.0f / ScreenUtil.screenWidth

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {             //调用这个方法，设置控件大小
        // 高度按屏幕高宽比随宽度计算
        if (weightByWidth > 0) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            // For example, a width of 540 px at ratio 1.7778 gives a height of 960 px, with any
            // fraction dropped by toInt.
            val heightSize = (widthSize * weightByWidth).toInt()

            val width = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            val height = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            super.onMeasure(width, height)
        } else {
            // Used when the ratio is not positive, for example when the screen height reads as 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
