/*
 * Robolectric tests of automatic wallpaper changes: the schedule dialog opened by the timer
 * button, the switch that starts and stops AutoChangeWallpaperService, the interval list, and the
 * service cycling through downloaded pictures. Before each test, two pictures are copied into the
 * downloads folder and the storage and wallpaper permissions are granted. The set wallpaper is
 * read back from the shadow WallpaperManager's system bitmap, and long intervals pass as looper
 * time.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.service.AutoChangeWallpaperService
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog.ScheduleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    private val wallpaperManager = WallpaperManager.getInstance(app)
    private val downloads = File(Environment.getExternalStorageDirectory(), "MyGalvaNix")

    @Before
    fun saveTwoPictures() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER)
        downloads.mkdirs()
        File("stubs/server/files/animal/1.jpg").copyTo(File(downloads, "animal1.jpg"))
        File("src/main/res/drawable/img_cartoon.png").copyTo(File(downloads, "cartoon1.png"))
    }

    private fun openSchedule(main: MainActivity): ScheduleDialog {
        main.binding.imgTimer.performClick()
        // idleFor(0) runs the tasks already queued, which adds the dialog fragment before
        // main.fragment() looks for it.
        idleFor(0)
        return main.fragment()
    }

    private fun ScheduleDialog.switch(): SwitchCompat = requireView().findViewById(R.id.swOnOff)

    /** The system's list of running services, as the service being up would make it. */
    private fun serviceRunning() {
        // This is called just before the switch goes off, so the stop request finds the service
        // listed as running.
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, AutoChangeWallpaperService::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(info))
    }

    private fun home() = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)


    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun switchStartsAndStopsTheServiceAndAPickReachesIt() {
        val main = mainActivity()
        // The service is built and started by hand, because Robolectric only records startService
        // calls. The switch's own start request is checked through nextStartedService.
        val service = Robolectric.buildService(AutoChangeWallpaperService::class.java).create().startCommand(0, 1)
        val dialog = openSchedule(main)
        dialog.switch().isChecked = true
        assertTrue(SharedPrefUtil.getCanSetSchedule(preferences))
        assertEquals(AutoChangeWallpaperService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // Row 1 stores index 1. With it, no wallpaper is set after 20 minutes, and one is set by
        // 30, so the first change comes after more than 20 and by 30 minutes.
        dialog.requireView().findViewById<RecyclerView>(R.id.rclSchedule).clickRow(1)
        assertEquals(1, SharedPrefUtil.getTimeSchedule(preferences))
        idleFor(20 * 60_000)
        assertNull(home())
        idleFor(10 * 60_000)
        waitFor { home() != null }

        serviceRunning()
        dialog.switch().isChecked = false
        assertFalse(SharedPrefUtil.getCanSetSchedule(preferences))
        assertEquals(AutoChangeWallpaperService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()

        val showDownloaded = dialog.requireView().findViewById<TextView>(R.id.btnShowDownloaded)
        // The button only gets a height at a laid-out screen size, which is why this test fixes
        // the Config qualifiers.
        assertTrue(showDownloaded.isShown && showDownloaded.height > 0)
        showDownloaded.performClick()
        idleFor(0)
        // Show downloaded takes the main screen to page 4, the Downloaded tab.
        assertEquals(4, main.binding.vpContent.currentItem)
    }

    @Test
    fun dialogRecreatedWithoutItsCallbackAndPreferencesCloses() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        openSchedule(controller.get())
        // After recreate, the restored dialog has lost its callback and preferences. It is
        // expected to dismiss itself rather than stay open or crash.
        controller.recreate()
        idleFor(0)
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is ScheduleDialog })
    }

    @Test
    fun serviceSetsTheNextDownloadedPictureEachInterval() {
        // Shortens the interval to one minute before the service starts, so two changes fit into
        // two minutes of looper time.
        AutoChangeWallpaperService.setCountTime(60_000)
        val service = Robolectric.buildService(AutoChangeWallpaperService::class.java).create().startCommand(0, 1)
        idleFor(60_000)
        // the two pictures tell apart by size: 360 px wide, then 320
        waitFor { home()?.width == 360 }
        idleFor(60_000)
        waitFor { home()?.width == 320 }
        service.destroy()
    }

    @Test
    fun tipStaysHiddenOnceDeclinedAndABadStoredIndexDoesNotCrash() {
        val dialog = openSchedule(mainActivity())
        dialog.switch().isChecked = true
        val tip = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Ticking the checkbox before confirming turns the tip off. After the switch goes off and
        // on again, the latest alert dialog is still this one, so no new tip appeared.
        tip.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(0)
        dialog.switch().isChecked = false
        dialog.switch().isChecked = true
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === tip)

        // Index 99 lies beyond the interval list. The dialog must still open, with its list left
        // without an adapter.
        SharedPrefUtil.insertTimeSchedule(preferences, 99)
        val main = mainActivity()
        val broken = openSchedule(main)
        assertTrue(broken.isAdded)
        assertNull(broken.requireView().findViewById<RecyclerView>(R.id.rclSchedule).adapter)
    }
}
