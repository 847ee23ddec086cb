/*
 * A Glide bitmap transformation. transform paints the source through a clamped BitmapShader into a
 * pooled bitmap of the same size, drawing only a rounded rectangle. equals, hashCode and the disk
 * cache key are all derived from ID, radius, margin and cornerType, so Glide treats instances with
 * equal settings as one and caches their output once.
 */
package com.norvilor.artcall.utils.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of the loaded bitmap by radius px, drawn margin px inside its edges.
 */
class RoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType
) : BitmapTransformation() {

    /**
     * ALL is the only value. It only feeds equality and the cache key, and transform rounds all
     * four corners either way.
     */
    enum class CornerType {
        ALL
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source's size; outWidth and outHeight are not used.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // An alpha channel lets the area outside the rounded rectangle stay transparent.
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // For example, margin 2 on a 100x80 bitmap gives a rectangle from (2,2) to (98,78).
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Any change to the settings changes the key, so output cached under other settings is not
        // reused.
        messageDigest.update("$ID$radius$margin$cornerType".toByteArray())
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation && other.radius == radius && other.margin == margin && other.cornerType == cornerType
    }

    override fun hashCode(): Int {
        // For example, radius 6, margin 0 and ALL add 6000 to the hash of ID.
        return ID.hashCode() + radius * 1000 + margin * 100 + cornerType.ordinal
    }

    companion object {
        private const val ID = "com.norvilor.artcall.utils.transformations.RoundedCornersTransformation"
    }
}
