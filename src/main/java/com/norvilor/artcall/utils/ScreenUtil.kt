/*
 * Holds screen size and window-alpha helpers. init must run before screenWidth and screenHeight
 * are read; dp2px reads density from ArtCache.context on each call.
 */
package com.norvilor.artcall.utils

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import com.norvilor.artcall.module.base.ArtCache
import kotlin.jvm.JvmStatic

object ScreenUtil {

    /**
     * Stays 0 until init is called.
     */
    var screenWidth = 0

    var screenHeight = 0

    const val POP_BACK_ALPHA = 0.1f

    fun init(context: Context) {
        context.applicationContext.apply {
            resources.displayMetrics.run {
                screenWidth = widthPixels
                screenHeight = heightPixels
            }
        }
    }

    @JvmStatic
    fun dp2px(dipValue: Float): Int {
        // With no context the result is 1, not a scaled value.
        val context = ArtCache.context ?: return 1
        val scale = context.applicationContext.resources.displayMetrics.density
        // Rounds half up: 10 dp at density 2.75 gives 27.5 plus 0.5, so 28.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * Animates the window's alpha to [v]
     */
    @JvmStatic
    fun changeWindowAlpha(activity: Activity, v: Float) {
        val window = activity.window
        val attributes = window.attributes
        val alphaAnimator = ValueAnimator.ofFloat(
            attributes.alpha,
            v
        )
        // The window applies the new alpha only after the attributes are set back on it, on every
        // animation frame.
        alphaAnimator.addUpdateListener {
            attributes.alpha = it.animatedValue as Float
            window.attributes = attributes
        }
        alphaAnimator.start()
    }

}
