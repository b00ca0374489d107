/*
 * Helpers shared by the Robolectric tests: driving the paused main looper, starting the next
 * activity, finding fragments and lists, tapping rows, and building Images and slide-viewer
 * intents. Lists and intents use the app's own keys: rclContent for lists, DATA for the image list
 * and position for the start page.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.slide.view.activity.SlideImageActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, letting background work (network, AsyncTask, Glide) finish, until done() holds. */
fun waitFor(seconds: Long = 10, done: () -> Boolean) {
    // Looper time and wall time are separate here. idle() runs only what is already due on the
    // paused looper, and the 20 ms sleep gives real background threads time to post their results.
    // The timeout is measured in wall-clock time.
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * Advances the paused looper's clock and runs every task due in that span. No real time passes.
 */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Lays a view out on a phone-sized screen, so lists bind their rows. */
fun layOut(view: View) {
    // 720x1280 px is 360x640 dp at xhdpi density.
    view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 720, 1280)
}

/** Starts the activity that the given one asked for, as the system would. */
inline fun <reified T : Activity> startNext(from: Activity): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    // When the started activity is not T, the check fails and reports the component that was asked
    // for.
    check(intent.component?.className == T::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

fun RecyclerView.clickRow(position: Int) {
    // Layout binds the rows first. Without it, findViewHolderForAdapterPosition finds no holder
    // and the !! throws.
    layOut(rootView)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

inline fun <reified T : Fragment> FragmentActivity.fragment(): T =
    supportFragmentManager.fragments.filterIsInstance<T>().first()

fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.rclContent)

fun mainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

@Suppress("UNCHECKED_CAST")
fun Intent.images(): ArrayList<Image> = getSerializableExtra("DATA") as ArrayList<Image>

fun image(cat: String, id: String, link: String? = null) = Image().apply { this.cat = cat; this.id = id; this.link = link }

fun slideViewer(images: ArrayList<Image>, position: Int): SlideImageActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), SlideImageActivity::class.java)
    return Robolectric.buildActivity(SlideImageActivity::class.java, intent.putExtra("DATA", images).putExtra("position", position)).setup().get()
}
