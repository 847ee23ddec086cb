/*
 * An ImageView that is always square, because its width spec is passed as both measure specs and
 * its height therefore matches whatever width the parent allows.
 */
package com.norvilor.artcall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageViewByWidth : ImageView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
