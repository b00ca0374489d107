/*
 * Lists downloaded images in a RecyclerView, loading each image's uri into the item_image
 * thumbnail with Glide. getItemCount doubles as an emptiness signal: each time RecyclerView asks
 * for the count, the optional DataChange listener hears true for an empty or missing list and
 * false otherwise. Each ViewHolder remembers the position it was last bound to, so its click
 * listener, set once at creation, reports the uri of the image now shown to the optional ClickItem
 * listener.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.download.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.Image
import kotlinx.android.synthetic.main.item_image.view.*

class ListImageDownloadedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var TYPE_ITEM = 0
    private var context: Context? = null
    private var images: List<Image>? = null
    private var dataChange: DataChange? = null
    private var clickItem: ClickItem? = null

    constructor(context: Context?, datas: List<Image>?) {
        this.context = context
        images = datas
    }

    constructor(
        context: Context?,
        datas: List<Image>?,
        dataChange: DataChange?,
        clickItem: ClickItem?
    ) {
        this.context = context
        images = datas
        this.dataChange = dataChange
        this.clickItem = clickItem
    }

    // Leaves images null, so getItemCount returns 0 through its catch branch.
    constructor()

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        )

    }

    // Also tells the listener whether the list is empty
    override fun getItemCount(): Int {
        try {
            // Example: three images give onDataChange(false) and a count of 3; an empty list gives
            // onDataChange(true) and 0.
            if (!images!!.isEmpty()) {
                if (dataChange != null) dataChange!!.onDataChange(false)
                return images!!.size
            } else {
                if (dataChange != null) dataChange!!.onDataChange(true)
            }
            return 0
        } catch (e: Exception) {
            // A null list throws from images!! and lands here, where it is reported as empty.
            if (dataChange != null) dataChange!!.onDataChange(true)
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Only one view type exists, so this check always passes; a failed bind is only
            // printed.
            if (getItemViewType(position) == TYPE_ITEM) {
                (holder as ViewHolder).bindItem(position)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    inner class ViewHolder : RecyclerView.ViewHolder {
        /**
         * Set by bindItem; the click listener reads it, so a recycled holder reports the uri of
         * its current row, not its first one.
         */
        var position: Int? = 0

        constructor(itemView: View) : super(itemView) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickItem!!.onClickItem(images!!.get(position!!).uri)
                }
            })
        }

        fun bindItem(position: Int) {
            this.position = position
            Glide.with(context!!).load(images!!.get(position).uri).into(itemView.imgAvatar)

        }
    }

    interface DataChange {
        fun onDataChange(isShow: Boolean)
    }

    interface ClickItem {
        fun onClickItem(uri: Uri)
    }


}
