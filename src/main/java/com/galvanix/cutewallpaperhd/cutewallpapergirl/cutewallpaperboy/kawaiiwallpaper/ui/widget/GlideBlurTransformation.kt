/*
 * Glide bitmap transformation that blurs a picture. Its disk cache key, equality and hash all rest
 * on one constant id, so Glide treats every instance as the same transformation and can share
 * cached results between them.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.widget

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs by shrinking the picture to an eighth of its size and stretching it back with filtering.
 */
class GlideBlurTransformation(context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example: a 1000x600 picture shrinks to 125x75 and then grows back to the requested size.
        // maxOf keeps each side at least 1 px, since a 5 px side would otherwise divide down to 0.
        val small = Bitmap.createScaledBitmap(
            toTransform, maxOf(1, toTransform.width / SCALE), maxOf(1, toTransform.height / SCALE), true
        )
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is GlideBlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val SCALE = 8
        private const val ID = "GlideBlurTransformation"
    }
}
