/*
 * Reads a JSON asset named "special" into a list of Image objects, shuffles it and hands it to a
 * SpecialImageAdapter attached to the rclContent RecyclerView. All the work happens in initData,
 * and the other lifecycle hooks are empty. initData calls requireView(), so it must run only after
 * the fragment's view has been created.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.view.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.Util
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentListImageBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter.SpecialImageAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListImageFragment : BaseFragment<FragmentListImageBinding>() {
    private var listImage: ArrayList<Image>? = null
    private var imageAdapter: SpecialImageAdapter? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_list_image
    }

    override fun inject() {
    }

    override fun initData() {
        // A TypeToken supplies the full ArrayList<Image> type, because the generic type is erased
        // at runtime and Gson could not otherwise build Image elements.
        listImage = Gson().fromJson(
            Util.loadJSONFromAsset(context,"special"), object: TypeToken<ArrayList<Image>>(){}.type
        )

        // The order is randomized each time initData runs. The !! throws if Gson returned null for
        // the asset content.
        listImage!!.shuffle()

        imageAdapter = SpecialImageAdapter(mActivity,listImage)
        requireView().findViewById<RecyclerView>(R.id.rclContent).setAdapter(imageAdapter)

        // Declares that item changes do not change the RecyclerView's own size, so it can skip a
        // full re-layout on adapter updates.
        requireView().findViewById<RecyclerView>(R.id.rclContent).setHasFixedSize(true)
        // Keeps up to 20 off-screen item views ready, so scrolling back to them needs no rebind.
        requireView().findViewById<RecyclerView>(R.id.rclContent).setItemViewCacheSize(20)
        requireView().findViewById<RecyclerView>(R.id.rclContent).setDrawingCacheEnabled(true)
        requireView().findViewById<RecyclerView>(R.id.rclContent).setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
    }

    override fun initView() {
    }

    override fun setClickListener() {
    }

    override fun setObserver() {
    }
}
