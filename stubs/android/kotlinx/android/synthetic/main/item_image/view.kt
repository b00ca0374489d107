// Stand-in for the kotlinx.android.synthetic plugin (it does not load in Maven's Kotlin build):
// each property looks its view up by id.
package kotlinx.android.synthetic.main.item_image.view

import android.view.View
import android.widget.ImageView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R

val View.imgAvatar: ImageView get() = findViewById(R.id.imgAvatar)
