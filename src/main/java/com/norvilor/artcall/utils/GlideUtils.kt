/*
 * Loads images into ImageViews with Glide, each entry point fixing its own mix of crop, transform
 * and placeholder. The avatar overloads always apply a circle crop, the url loaders either load as
 * given or center-crop, and the last overload adds rounded corners on the chosen corners.
 */
package com.norvilor.artcall.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.norvilor.artcall.utils.transformations.RoundedCornersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.happy.dailyshow.app.R
import kotlin.jvm.JvmStatic

object GlideUtils {

    @JvmStatic
    fun loadAvatar(context: Context, input: Bitmap, imageView: ImageView) {
        Glide.with(context)
            .load(input)
            .placeholder(R.drawable.profile_org_ic)
            .error(R.drawable.profile_org_ic)
            .transform(CircleCrop())
            .into(imageView)
    }

    /**
     * Unlike the Bitmap overload, this one sets no placeholder or error drawable, so a failed load
     * shows neither.
     */
    @JvmStatic
    fun loadAvatar(context: Context, input: Int, imageView: ImageView) {
        Glide.with(context)
            .load(input)
            .transform(CircleCrop())
            .into(imageView)
    }

    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    @JvmStatic
    fun loadCenterCrop(context: Context, url: String?, imageView: ImageView) {
        // A null or empty url returns at once, so the ImageView keeps whatever it already shows.
        if (TextUtils.isEmpty(url)) {
            return
        }
        Glide.with(context)
            .load(url)
            .centerCrop()
            .into(imageView)
    }

    @JvmStatic
    fun loadCenterCrop(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        placeHolder: Int? = null) {

        // A numeric url is treated as a resource id
        val imageUrl = try{
            // For example "123" becomes Int 123 and loads as a resource, while "abc" throws and
            // falls back to the string.
            url.toInt()
        }catch (e: Exception){
            url
        }

            Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .apply {
                    // A placeholder is set only when one is passed; otherwise nothing is shown
                    // during the load.
                    placeHolder?.let {
                        placeholder(placeHolder)
                    }
                }
                .transform(
                    RoundedCornersTransformation(radius, 0, cornerType)
                )
                .into(imageView)


    }

}
