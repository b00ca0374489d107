/*
 * Feeds a list of Category into a RecyclerView, one item_category row per entry. Each row shows a
 * drawable found by name from the entry's cat, uses avatar as its label, and on tap opens
 * CategoryDetailActivity with both values. context and categories come from the constructor or the
 * public fields and must be set before rows are bound, since binding dereferences them with !!.
 * Errors while binding are caught and printed, so a failing row is left as it was.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.allcategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Category
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.activity.CategoryDetailActivity

class AllCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    var context: Context? = null
    var categories: List<Category>? = null
    /**
     * The only view type: getItemViewType returns it for every position.
     */
    private var TYPE_ITEM = 0
    constructor() : super()

    constructor(context: Context?, datas: List<Category>?) : super() {
        this.context = context
        categories = datas
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return try {
            // A null list throws here, and the catch then reports zero rows.
            categories!!.size
        } catch (e: java.lang.Exception) {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (getItemViewType(position) == TYPE_ITEM) {
                (holder as ViewHolder).bindItem(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var position: Int? = 0

        init {
            itemView.setOnClickListener {
            }
        }

        fun bindItem(position: Int) {
            this.position = position

            // The category image is a drawable named after the category key
            val resID = context!!.getResources().getIdentifier(
                "img_" + categories!![position].cat,
                "drawable",
                context!!.getPackageName()
            )
            // getIdentifier returns 0 when no drawable matches; for example, a cat of "sea" needs
            // a drawable named img_sea.
            itemView.findViewById<ImageView>(R.id.imgAvatar).setImageResource(resID)

            itemView.findViewById<TextView>(R.id.tvName).text = categories!![position].avatar
            // Replaces the listener set in init. position is captured here, so a tap uses the
            // entry bound at this point.
            itemView.setOnClickListener({
                CategoryDetailActivity.startScreen(context!!, categories!![position].cat, categories!![position].avatar)
            })
        }
    }
}
