package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, letting background work (network, AsyncTask, Glide) finish, until done() holds. */
fun waitFor(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Lays a view out on a phone-sized screen, so lists bind their rows. */
fun layOut(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 720, 1280)
}

/** Starts the activity that the given one asked for, as the system would. */
inline fun <reified T : Activity> startNext(from: Activity): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == T::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

fun RecyclerView.clickRow(position: Int) {
    layOut(rootView)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
