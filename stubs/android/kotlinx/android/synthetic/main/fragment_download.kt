// Stand-in for the kotlinx.android.synthetic plugin (it does not load in Maven's Kotlin build):
// each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_download

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R

/**
 * Lookups are not cached, unlike the plugin.
 */
val Fragment.rclContent: RecyclerView get() = requireView().findViewById(R.id.rclContent)
val Fragment.layoutTip: View get() = requireView().findViewById(R.id.layoutTip)
