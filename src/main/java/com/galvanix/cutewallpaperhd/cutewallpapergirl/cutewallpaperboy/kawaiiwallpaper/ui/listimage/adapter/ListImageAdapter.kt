package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity.SlideImageActivity

/**
 * A grid of pictures; a tap opens the slide viewer on the whole list at that picture.
 */
open class ListImageAdapter(
    private val context: Context?,
    private val images: ArrayList<Image>?,
    private val dataChange: DataChange? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))

    // Also tells the listener whether there is nothing to show.
    override fun getItemCount(): Int {
        // Runs on every layout pass, so onDataChange can fire many times with the same value.
        val size = images?.size ?: 0
        dataChange?.onDataChange(size == 0)
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // images is non-null here, because a null list counts as 0 and nothing is bound. context
        // must not be null.
        Glide.with(context!!).load(images!![position].link).into(holder.itemView.findViewById<ImageView>(R.id.imgAvatar))
        // The whole list goes to the viewer, opened at the position captured when this item was
        // bound.
        holder.itemView.setOnClickListener { SlideImageActivity.startScreen(context, images, position) }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface DataChange {
        /**
         * isShow is true when there is nothing to show.
         */
        fun onDataChange(isShow: Boolean)
    }
}
