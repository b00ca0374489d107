// Stand-in for the kotlinx.android.synthetic plugin (it does not load in Maven's Kotlin build):
// each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_slide_image

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R

/**
 * Each access calls findViewById again; the plugin caches views per activity.
 */
val Activity.vpContent: ViewPager get() = findViewById(R.id.vpContent)
val Activity.imgBlur: ImageView get() = findViewById(R.id.imgBlur)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.btnClose: View get() = findViewById(R.id.btnClose)
val Activity.tvAction: View get() = findViewById(R.id.tvAction)
val Activity.btnShare: View get() = findViewById(R.id.btnShare)
val Activity.btnWishList: View get() = findViewById(R.id.btnWishList)
val Activity.btnDownload: View get() = findViewById(R.id.btnDownload)
val Activity.btnEdit: View get() = findViewById(R.id.btnEdit)
