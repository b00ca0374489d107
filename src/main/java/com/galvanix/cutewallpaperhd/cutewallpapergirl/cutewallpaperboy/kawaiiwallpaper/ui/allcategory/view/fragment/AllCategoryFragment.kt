package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.allcategory.view.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.Util
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentAllCategoryBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Category
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.allcategory.adapter.AllCategoryAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AllCategoryFragment : BaseFragment<FragmentAllCategoryBinding>() {
    private var listCategory : ArrayList<Category>? = null
    private var allCategoryAdapter : AllCategoryAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_all_category
    }

    override fun inject() {
    }

    override fun setObserver() {
    }

    override fun initView() {
    }

    override fun setClickListener() {
    }

    override fun initData() {
        // Reads the "all_category" asset as a JSON array of Category. The TypeToken keeps the
        // generic element type, so items come back as Category objects, not maps. If the JSON is
        // absent or empty, listCategory may be null, and the adapter then shows no rows.
        listCategory = Gson().fromJson(Util.loadJSONFromAsset(context, "all_category"), object : TypeToken<ArrayList<Category>>() {
        }.type)
        // Uses the host activity as the adapter's context, because the adapter needs one to look
        // up drawable ids.
        allCategoryAdapter = AllCategoryAdapter(mActivity, listCategory)
        // requireView() throws if the fragment's view is not created yet, so this must run after
        // the view exists.
        requireView().findViewById<RecyclerView>(R.id.rclContent).adapter = allCategoryAdapter
        // Fixed size tells RecyclerView that item changes never resize the list itself. The cache
        // of 20 keeps bound rows off-screen, so scrolling back does not rebind them.
        requireView().findViewById<RecyclerView>(R.id.rclContent).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rclContent).setItemViewCacheSize(20)
        requireView().findViewById<RecyclerView>(R.id.rclContent).isDrawingCacheEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rclContent).drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
    }
}
