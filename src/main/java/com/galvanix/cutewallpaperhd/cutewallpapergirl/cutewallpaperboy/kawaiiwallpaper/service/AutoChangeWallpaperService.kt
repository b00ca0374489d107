/*
 * A started service that keeps a repeating timer on the main looper. At each tick it loads the
 * pictures from a folder on external storage and sets the next one as the home-screen wallpaper.
 * Both a start command and an OnCountTimeChange event on the default EventBus cancel the pending
 * tick and schedule a fresh one. The delay is the static countTime when it is positive, and
 * otherwise comes from the schedule asset at the index stored through SharedPrefUtil. Pictures are
 * used in sorted order and the cycle wraps back to the first.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.Util
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnCountTimeChange
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Schedule
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.LoadAllImageFromFolder
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog.ScheduleListType
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every interval, sets the next downloaded picture as the home-screen wallpaper.
 */
class AutoChangeWallpaperService : Service() {
    /**
     * Bound to the main looper, so ticks run on the main thread, while the folder scan itself runs
     * on LoadAllImageFromFolder's own thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Position in the picture list. It only grows and is taken modulo the list size, so adding or
     * removing files shifts which picture comes next.
     */
    private var next = 0

    private val changeWallpaper = object : Runnable {
        override fun run() {
            setNextWallpaper()
            // Each tick schedules the next one with a freshly read interval, so a changed setting
            // takes effect from the following tick.
            handler.postDelayed(this, interval())
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // From Android O the service shows a low-importance notification and runs in the
        // foreground; below O it runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.auto_change), NotificationManager.IMPORTANCE_LOW)
            )
            startForeground(
                NOTIFICATION_ID,
                Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_baseline_access_time_24)
                    .setContentTitle(getString(R.string.auto_change))
                    .build()
            )
        }
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start removes any pending tick before posting a new one, so repeated starts leave
        // a single timer rather than several.
        restartTimer()
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then runs again.
        return START_STICKY
    }

    /**
     * Receives OnCountTimeChange events from the default EventBus, on which the service registers
     * in onCreate.
     */
    @Subscribe
    fun onCountTimeChange(onCountTimeChange: OnCountTimeChange) {
        restartTimer()
    }

    private fun restartTimer() {
        handler.removeCallbacks(changeWallpaper)
        handler.postDelayed(changeWallpaper, interval())
    }

    /**
     * The interval last picked in the schedule dialog, else the stored schedule choice.
     */
    private fun interval(): Long {
        // For example, after setCountTime(60000) each tick comes 60 seconds after the last one;
        // while countTime is still 0, the schedule asset decides the delay.
        if (countTime > 0) return countTime
        val schedules: List<Schedule> = Gson().fromJson(Util.loadJSONFromAsset(this, "schedule"), ScheduleListType().type)
        // The index stored in preferences must lie within the list read from the asset.
        return schedules[SharedPrefUtil.getTimeSchedule(PreferenceManager.getDefaultSharedPreferences(this))].time
    }

    private fun setNextWallpaper() {
        val loadAllImageFromFolder = LoadAllImageFromFolder(contentResolver)
        // The folder sits directly under the root of external storage.
        loadAllImageFromFolder.setFolderPath(Environment.getExternalStorageDirectory().absolutePath + "/MyGalvaNix/")
        loadAllImageFromFolder.setOnLoadDoneListener(object : LoadAllImageFromFolder.OnLoadDoneListener {
            override fun onLoadDone(list: List<Image>) {
                // An empty folder only skips this tick, and the timer keeps running.
                if (list.isEmpty()) return
                try {
                    // For example, with 3 pictures the ticks use indexes 0, 1, 2, 0, and so on;
                    // use closes the stream once decoding is done.
                    val bitmap = contentResolver.openInputStream(list[next++ % list.size].uri).use { BitmapFactory.decodeStream(it) }
                    // allowBackup is true and the flag is FLAG_SYSTEM, so only the home screen
                    // changes and the lock screen is left as it is.
                    WallpaperManager.getInstance(this@AutoChangeWallpaperService)
                        .setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                } catch (e: Exception) {
                    // next has already moved on, so after a failed read or set the next tick tries
                    // the following picture.
                    Log.e("AutoChangeWallpaper", "could not set the wallpaper", e)
                }
            }

            override fun onLoadError() {}
        })
        loadAllImageFromFolder.execute()
    }

    override fun onDestroy() {
        // Removing the callback ends the loop; without this step the handler would keep firing
        // after the service is destroyed.
        handler.removeCallbacks(changeWallpaper)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "auto_change_wallpaper"
        private const val NOTIFICATION_ID = 1
        /**
         * Shared by all instances of the service and kept until the process ends; 0 means no
         * interval has been picked.
         */
        private var countTime = 0L

        fun setCountTime(time: Long) {
            countTime = time
        }
    }
}
