/*
 * Shows a full-screen dialog that turns automatic wallpaper changing on or off and lists the
 * schedule choices read from a bundled JSON asset. Its state lives in the SharedPreferences given
 * to newInstance. The on/off flag, the chosen schedule index and the tip dialog's don't-show flag
 * are all read and written there through SharedPrefUtil. Flipping the switch stores the flag, dims
 * or reveals the list under a cover view, starts or stops AutoChangeWallpaperService, and may then
 * show a tip dialog. setData runs in onViewCreated because it finds views through requireView,
 * which needs the view returned by onCreateView.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseDialogFragment2
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.ServiceUtils
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.Util
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.DialogScheduleBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Schedule
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.service.AutoChangeWallpaperService
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.adapter.ScheduleAdapter
import com.google.gson.Gson

class ScheduleDialog : BaseDialogFragment2() {
    /**
     * Inflated in onCreateView, but the views are reached through requireView and findViewById
     * rather than through binding fields.
     */
    private var binding: DialogScheduleBinding? = null
    /**
     * Filled in setData from the schedule asset and null until then.
     */
    private var schedules: List<Schedule>? = null
    private var scheduleAdapter: ScheduleAdapter? = null
    /**
     * Run after the downloaded button closes the dialog; when null, the button only closes it.
     */
    private var click: Click? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Kept from onAttach and used to start or stop the service and to build the tip dialog.
     */
    private var mContext: Context? = null

    companion object {
        /**
         * Callback and preferences are set as plain fields, not arguments, so they are null after
         * the fragment is recreated by the system; onCreate then closes it.
         */
        fun newInstance(click: Click?, sharedPreferences: SharedPreferences?): ScheduleDialog {
            val dialog = ScheduleDialog()
            dialog.click = click
            dialog.sharedPreferences = sharedPreferences
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without its callback and preferences, it could neither read nor
        // save the schedule: close it, and the timer button opens a working one.
        if (sharedPreferences == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_schedule, container, false)
        setLabel()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart; stretching it to MATCH_PARENT both ways and clearing its
        // background lets the layout's own background fill the screen.
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setData() {
        // Every step shares this one try, so an exception in any of them skips all later steps,
        // including the adapter and the downloaded-button listener.
        try {
            // When enabled, the list shows at full opacity with the cover gone; when disabled, it
            // shows at half opacity under the visible cover view, which sits over it.
            if (SharedPrefUtil.getCanSetSchedule(sharedPreferences)) {
                requireView().findViewById<RecyclerView>(R.id.rclSchedule).alpha = 1f
                requireView().findViewById<View>(R.id.viewCover).visibility = View.GONE
                requireView().findViewById<SwitchCompat>(R.id.swOnOff).isChecked = true
            } else {
                requireView().findViewById<RecyclerView>(R.id.rclSchedule).alpha = 0.5f
                requireView().findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.swOnOff).isChecked = false
            }
            // The listener is attached only after the initial isChecked is set, so restoring the
            // stored state neither starts nor stops the service nor shows the tip.
            requireView().findViewById<SwitchCompat>(R.id.swOnOff).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    requireView().findViewById<RecyclerView>(R.id.rclSchedule).alpha = 1f
                    SharedPrefUtil.insertCanSetSchedule(sharedPreferences, true)
                    requireView().findViewById<View>(R.id.viewCover).visibility = View.GONE
                    // A start is sent only when the service is not already running, so switching
                    // on again sends no second start.
                    if (!ServiceUtils.isMyServiceRunning(
                            context,
                            AutoChangeWallpaperService::class.java
                        )
                    ) {
                        val intent = Intent(
                            requireContext(),
                            AutoChangeWallpaperService::class.java
                        )
                        // From API 26 a service started with startForegroundService must call
                        // startForeground shortly after it starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mContext!!.startForegroundService(intent)
                        } else {
                            mContext!!.startService(intent)
                        }
                    }
                    showDialogIntroduce()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rclSchedule).alpha = 0.5f
                    SharedPrefUtil.insertCanSetSchedule(sharedPreferences, false)
                    requireView().findViewById<View>(R.id.viewCover).visibility = View.VISIBLE
                    // A stop is sent only while the service is running.
                    if (ServiceUtils.isMyServiceRunning(
                            context,
                            AutoChangeWallpaperService::class.java
                        )
                    ) {
                        val intent = Intent(
                            requireContext(),
                            AutoChangeWallpaperService::class.java
                        )
                        mContext!!.stopService(intent)
                    }
                }
            }

            // ScheduleListType tells Gson the list's element type, which erasure would otherwise
            // hide.
            schedules = Gson().fromJson(
                Util.loadJSONFromAsset(context, "schedule"),
                ScheduleListType().type
            )

            // The stored schedule value is used as an index into the list loaded just above.
            var currentSchedule = SharedPrefUtil.getTimeSchedule(sharedPreferences)
            var currentTime = schedules!![currentSchedule].time.toLong()

            scheduleAdapter = ScheduleAdapter(
                context,
                schedules, sharedPreferences
            )
            requireView().findViewById<RecyclerView>(R.id.rclSchedule).adapter = scheduleAdapter
            requireView().findViewById<TextView>(R.id.btnShowDownloaded).setOnClickListener(View.OnClickListener {
                dismiss()
                if (click != null) {
                    click!!.onClick()
                }
            })
        } catch (ex: Exception) {
            Log.e("", "")
        }
    }

    private fun setLabel() {}

    private fun showDialogIntroduce() {
        // Returns at once after the user has ticked the box and pressed the positive button on an
        // earlier tip.
        if (SharedPrefUtil.getDontShowIntroduceDialog(sharedPreferences)) {
            return
        }
        val view: View = View.inflate(mContext, R.layout.checkbox, null)
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        // Ticking the box does nothing right away; its state is read only when the positive button
        // is pressed, so closing the tip another way saves nothing.
        checkBox.setOnCheckedChangeListener(NoOpCheckedChangeListener)
        val builder = AlertDialog.Builder(mContext)
        builder.setView(view)
        builder.setMessage(getString(R.string.app_tip))
        builder.setPositiveButton(
            getString(R.string.got_it)
        ) { dialogInterface, i ->
            if (checkBox.isChecked()) {
                SharedPrefUtil.insertDontShowIntroduceDialog(sharedPreferences, true)
            }
        }

        builder.create()

        builder.show()
    }

    /**
     * Implemented by whoever calls newInstance and called after dismiss when the downloaded button
     * is tapped.
     */
    interface Click {
        fun onClick()
    }

    interface ClickButton {
        fun onClickButton()
    }
}
