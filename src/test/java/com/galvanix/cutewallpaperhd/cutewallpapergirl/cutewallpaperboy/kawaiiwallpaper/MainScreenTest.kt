/*
 * Robolectric tests of the entry flow and the main screen: the splash handing over to MainActivity
 * on page 1 of five icon tabs, the drawer's ripple hint and page switching, the information
 * screen, and the banner ad. Delayed steps are driven by idleFor on the paused main looper, so no
 * real waiting happens.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.SharedPrefUtil
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.InformationActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.splash.view.SplashActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun startOpensMainOnHomeWithFiveTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 300 ms of looper time is enough for the splash to finish and to ask for MainActivity,
        // which startNext then launches.
        idleFor(300)
        assertTrue(splash.isFinishing)
        val main = startNext<MainActivity>(splash)
        assertEquals(1, main.binding.vpContent.currentItem)
        assertEquals(5, main.binding.tabLayout.tabCount)
        assertTrue((0 until 5).all { main.binding.tabLayout.getTabAt(it)!!.icon != null })
    }

    @Test
    fun drawerHidesRippleAfterTwoOpensAndSwitchesPages() {
        val main = mainActivity()
        val preferences = PreferenceManager.getDefaultSharedPreferences(main)
        // Clicks one and three open the drawer and click two closes it. The three clicks therefore
        // make the two opens after which the ripple disappears, and the stored count reads 2.
        main.binding.imgMenu.performClick()
        assertEquals(View.VISIBLE, main.binding.imgMenuRipple.visibility)
        main.binding.imgMenu.performClick()
        main.binding.imgMenu.performClick()
        assertEquals(View.GONE, main.binding.imgMenuRipple.visibility)
        assertEquals(2, SharedPrefUtil.getCountClickTime(preferences))

        main.binding.rclMenu.clickRow(2) // Favorite
        // The menu switches page only after a delay: straight after the tap the pager still shows
        // page 1, and 300 ms later it shows page 2, Favorite.
        assertEquals(1, main.binding.vpContent.currentItem)
        idleFor(300)
        assertEquals(2, main.binding.vpContent.currentItem)

        // Row 5 also acts after a delay, so startNext runs only after idling.
        main.binding.rclMenu.clickRow(5) // Information
        idleFor(300)
        startNext<InformationActivity>(main)
    }

    @Test
    fun informationShowsVersionAndFallsBackToWebListing() {
        val app = RuntimeEnvironment.getApplication()
        // With checkActivities on, starting an intent that nothing resolves throws. Only the http
        // store page is given a handler here, so Rate Us must end up starting that http intent.
        shadowOf(app).checkActivities(true)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName)), browser)
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        assertEquals("Version: 1.0", info.findViewById<TextView>(R.id.tvVersion).text.toString())
        info.findViewById<View>(R.id.btnRateUs).performClick()
        assertEquals("http", shadowOf(info).nextStartedActivity.data!!.scheme)
        info.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun bannerLoadsOnceAfterFirstLayout() {
        val main = mainActivity()
        val container = main.findViewById<FrameLayout>(R.id.ad_view_container)
        val adView = container.getChildAt(0) as AdView
        // The banner loads after the first layout. 100 ms of looper time lets that happen, after
        // which the AdView holds one child.
        idleFor(100)
        assertTrue(adView.adUnitId != null && adView.childCount == 1)
    }
}
