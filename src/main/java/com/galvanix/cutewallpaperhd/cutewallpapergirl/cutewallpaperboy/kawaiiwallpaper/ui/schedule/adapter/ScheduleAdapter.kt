/*
 * Shows each Schedule as one row. The row whose position equals the index saved through
 * SharedPrefUtil is highlighted. Tapping a row saves its position, redraws all rows so the
 * highlight moves, passes that schedule's time to AutoChangeWallpaperService.setCountTime, and
 * then posts OnCountTimeChange on EventBus. The saved value is a list position, so it picks the
 * same schedule only while the schedules keep their order.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnCountTimeChange
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Schedule
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.service.AutoChangeWallpaperService

import org.greenrobot.eventbus.EventBus

/**
 * All three arguments default to null. Binding uses context and schedules with !!, so both must be
 * given before rows are shown.
 */
class ScheduleAdapter(private var context: Context? = null, private var schedules: List<Schedule>? = null, private var sharedPreferences: SharedPreferences? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_ITEM = 0
    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null schedules list throws inside the try and is reported as 0 rows.
     */
    override fun getItemCount(): Int {
        return try {
            schedules!!.size
        } catch (e: Exception) {
            0
        }
    }

    /**
     * A binding failure is only printed, so that row keeps whatever it showed before.
     */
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
        fun bindItem(position: Int) {
            this.position = position
            // Example: with 2 saved, the third row gets bg_schedule_enable and white text, and
            // every other row gets bg_schedule_disable and colorMain text.
            if (position == SharedPrefUtil.getTimeSchedule(sharedPreferences)) {
                itemView.findViewById<TextView>(R.id.tvName).background = ContextCompat.getDrawable(context!!, R.drawable.bg_schedule_enable)
                itemView.findViewById<TextView>(R.id.tvName).setTextColor(ContextCompat.getColor(context!!, R.color.white))
            } else {
                itemView.findViewById<TextView>(R.id.tvName).background = ContextCompat.getDrawable(context!!, R.drawable.bg_schedule_disable)
                itemView.findViewById<TextView>(R.id.tvName).setTextColor(ContextCompat.getColor(context!!, R.color.colorMain))
            }
            itemView.findViewById<TextView>(R.id.tvName).text = schedules!![position].label
            // Replaces the empty listener from init; the lambda keeps the position it was bound
            // with. The choice is saved before notifyDataSetChanged, so the rebind reads the new
            // value.
            itemView.setOnClickListener {
                SharedPrefUtil.insertTimeSchedule(sharedPreferences, position)
                notifyDataSetChanged()
                // setCountTime runs before the post, so the new count time is already stored by
                // the time any OnCountTimeChange subscriber is called.
                val time = schedules!![position].time.toLong()
                AutoChangeWallpaperService.setCountTime(time)
                EventBus.getDefault().post(OnCountTimeChange())
            }
        }

        /**
         * Until bindItem runs, a tap on the row does nothing.
         */
        init {
            itemView.setOnClickListener {
            }
        }
    }

}
