/*
 * Shows ItemMenu rows, each with a name, a Glide-loaded avatar, an optional divider and a selected
 * marker. Each ViewHolder stores its bound position. Its click listener uses that index to report
 * the row's MenuType to ClickItemMenu, mark only that row selected and redraw every row. Selection
 * state lives in the isSelected flags of the ItemMenu objects in the list the caller passed in, so
 * the caller sees those changes.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu.ItemMenu
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu.MenuType

class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var context: Context? = null
    var datas: List<ItemMenu?>? = null
    /**
     * This is the only view type, and getItemViewType always returns it, so the check in
     * onBindViewHolder always passes.
     */
    private val TYPE_ITEM = 0
    var clickItemMenu: ClickItemMenu? = null

    constructor(context: Context?, datas: List<ItemMenu?>?, clickItemMenu: ClickItemMenu?) {
        this.context = context
        this.datas = datas
        this.clickItemMenu = clickItemMenu
    }

    override fun getItemViewType(position: Int): Int {

        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)
        return ViewHolder(view)

    }


    override fun getItemCount(): Int {
        // If datas is null, the !! throws, the catch swallows it and the count stays 0.
        var size = 0

        try {
            size = datas!!.size
        } catch (e: Exception) {

        }

        return size

    }

    interface ClickItemMenu {
        fun onClickItemMenu(type: MenuType)
    }

    /**
     * Leaves context, datas and the callback null, so the list shows nothing until datas is
     * assigned.
     */
    constructor()

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        @JvmField
        var position: Int? = 0

        fun bindItem(position: Int) {
            // The click listener in init reads this stored index to know which row was tapped.
            this.position = position

            itemView.findViewById<TextView>(R.id.tvName)!!.text = datas?.get(position)?.menuName

            Glide.with(context!!).load(datas?.get(position)?.imgAvatar)
                .into(itemView.findViewById<ImageView>(R.id.imgAvatar))


            // The !! throws when the item or its flag is null. onBindViewHolder catches that, and
            // the row keeps its earlier state.
            if (datas?.get(position)?.isShowLine!!) {
                itemView.findViewById<View>(R.id.line).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<View>(R.id.line).setVisibility(View.GONE)
            }


            if (datas?.get(position)?.isSelected!!) {
                itemView.findViewById<View>(R.id.viewSelected).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<View>(R.id.viewSelected).setVisibility(View.GONE)
            }

        }

        init {
            // The callback runs before selection changes. For example, tapping row 2 of 4 clears
            // rows 0, 1 and 3, sets row 2, and notifyDataSetChanged rebinds all rows so only row 2
            // shows viewSelected.
            itemView!!.setOnClickListener{
                if (clickItemMenu != null) {
                    clickItemMenu!!.onClickItemMenu(datas?.get(position!!)?.menuType!!)
                }



                for (i in datas!!.indices) {
                    datas?.get(i)?.isSelected = false
                }


                datas?.get(position!!)?.isSelected = true


                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any exception from bindItem is printed rather than rethrown, so one bad item cannot stop
        // the list from binding.
        try {
            if (getItemViewType(position) == TYPE_ITEM) {
                (holder as ViewHolder).bindItem(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
