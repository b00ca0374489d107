/*
 * Drives the app through the splash, the main screen and the new-photos screen under native
 * graphics at a fixed 360x640dp xhdpi size, so the saved pictures are real renders. After each
 * screen appears, it waits until every visible row has its picture. It then prints the rows and
 * writes a PNG of the whole window under target.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.view.fragment.ListImageFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity.NewPhotoActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.splash.view.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wallpaperserver.WallpaperServer
import java.io.File

/**
 * The README's start command: starts the app from its launcher activity against the wallpaper-server
 * stand-in, prints what the main screen and the new-photos screen show and saves a PNG of each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample {
    private val pages = listOf("Categories", "Home", "Favorite", "Recent", "Downloaded")

    @Test
    fun start() {
        // Serves the whole files folder on port 8089, the address the app's picture links point
        // at.
        val server = WallpaperServer(File("stubs/server/files"), 8089)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            idleFor(300)
            val main = startNext<MainActivity>(splash)
            val home = main.fragment<ListImageFragment>().list()
            // Printing waits for the home rows' pictures, so the sizes and the screenshot do not
            // show empty rows.
            settle(home)
            println("Main screen: page ${main.binding.vpContent.currentItem} (${pages[main.binding.vpContent.currentItem]}) of ${main.binding.tabLayout.tabCount} tabs: $pages")
            println("Home list rows: ${rows(home)}")
            save(main, "main-screen")

            main.binding.imgNew.performClick()
            val newPhotos = startNext<NewPhotoActivity>(main)
            val list = newPhotos.fragment<NewPhotoFragment>().list()
            // First waits for rows to arrive from the server, then for their pictures.
            waitFor { list.adapter!!.itemCount > 0 }
            settle(list)
            println("New photos from ${main.getString(R.string.base_url)}: ${rows(list)}")
            save(newPhotos, "new-photos")
        } finally {
            server.stop()
        }
    }

    /** Lets the pictures of the shown rows arrive from the server. */
    private fun settle(list: RecyclerView) {
        // Allows up to 20 s. Each round also advances the looper by 50 ms so Glide's main-thread
        // callbacks move on. The wait ends only when every child row's avatar has a drawable.
        waitFor(20) {
            idleFor(50)
            list.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.imgAvatar).drawable != null }
        }
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        // The drawable is present because settle ran first. The printed size is the drawable's
        // intrinsic size, not the view's size.
        val picture = list.getChildAt(it).findViewById<ImageView>(R.id.imgAvatar).drawable
        "row $it: ${picture.intrinsicWidth}x${picture.intrinsicHeight} picture"
    } + "(${list.adapter!!.itemCount} in all)"

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Uses the window's laid-out size, and a zero width or height would make createBitmap
        // throw. draw produces real pixels because the class runs in native graphics mode.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/$name.png")
    }
}
