// Stand-in for the kotlinx.android.synthetic plugin (it does not load in Maven's Kotlin build):
// each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_category_detail

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R

/**
 * Each access searches the view again; the plugin caches lookups.
 */
val Fragment.rclContent: RecyclerView get() = requireView().findViewById(R.id.rclContent)
val Fragment.collapsing_toolbar: CollapsingToolbarLayout get() = requireView().findViewById(R.id.collapsing_toolbar)
val Fragment.imgBackdrop: ImageView get() = requireView().findViewById(R.id.imgBackdrop)
val Fragment.btnBack: View get() = requireView().findViewById(R.id.btnBack)
