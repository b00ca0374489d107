/*
 * Backs a ViewPager with one inflated item_slide page per Image and loads each picture through
 * Glide as a Bitmap. When the bitmap is ready it is shown and passed to the LoadBitmap listener.
 * When Glide clears the request, the page shows the placeholder instead. Pages are added to and
 * removed from the container here, and each page view also serves as its own key object.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image

/**
 * One page a picture. The loaded bitmap is kept in its Image, where the wallpaper, download and
 * edit actions read it.
 */
class SlideImageAdapter(
    private val context: Context,
    private val images: ArrayList<Image>?,
    private val loadBitmap: LoadBitmap
) : PagerAdapter() {

    override fun getCount(): Int = images?.size ?: 0

    /**
     * instantiateItem returns the page view itself as the key, so a view matches its key only when
     * they are the same object.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false)
        val imageView = view.findViewById<ImageView>(R.id.imgContent)
        val image = images!![position]
        Glide.with(context).asBitmap().load(image.link).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
                image.bitmap = resource
                // This runs for every page the pager builds, including neighbours created off
                // screen. The listener can therefore fire for a picture other than the one
                // currently in view.
                loadBitmap.onLoadBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                imageView.setImageDrawable(placeholder)
            }
        })
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    interface LoadBitmap {
        fun onLoadBitmap(bitmap: Bitmap?)
    }
}
