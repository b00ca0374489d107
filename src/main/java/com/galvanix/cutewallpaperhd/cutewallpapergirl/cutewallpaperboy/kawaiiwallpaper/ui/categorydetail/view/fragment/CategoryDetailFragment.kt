/*
 * Shows one wallpaper category. The category id names both a JSON asset holding the image list and
 * a drawable img_<id> used as the header backdrop, while the category name becomes the collapsing
 * toolbar title. initData does all the loading in one pass: it parses the asset with Gson, wraps
 * the list in a ListImageAdapter on the RecyclerView, then fills the header. The back button hands
 * control to the host activity's back handling.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.categorydetail.view.fragment

import android.view.View

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util.Util
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentCategoryDetailBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter.ListImageAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_category_detail.*

class CategoryDetailFragment(private var categoryID: String? = null, private var categoryName: String? = null) : BaseFragment<FragmentCategoryDetailBinding>() {

    private var listImage: ArrayList<Image>? = null
    private var imageAdapter: ListImageAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_category_detail

    }

    override fun initView() {

    }

    // Reads the synthetic view references rclContent, collapsing_toolbar and imgBackdrop, so it
    // only works once the fragment's view has been inflated.
    override fun initData() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Image
        // objects instead of generic maps.
        val type = object : TypeToken<ArrayList<Image>>() {}.type
        listImage = Gson().fromJson(Util.loadJSONFromAsset(context, categoryID), type)
        imageAdapter = ListImageAdapter(
            mActivity,
            listImage
        )
        rclContent.adapter = imageAdapter
        // Fixed size tells RecyclerView that item changes never resize the list itself; up to 20
        // off-screen rows stay bound for quick scrolling back.
        rclContent.setHasFixedSize(true)
        rclContent.setItemViewCacheSize(20)
        rclContent.setDrawingCacheEnabled(true)
        rclContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        collapsing_toolbar.title = categoryName
        // Backdrop drawable is looked up by name from the category id
        val identifier =  mActivity.resources.getIdentifier("img_"+categoryID, "drawable", mActivity.getPackageName());
        // getIdentifier returns 0 when no drawable named img_<id> exists; for an id of "cats" the
        // drawable must be named img_cats.
        imgBackdrop.setImageResource(identifier)
        postEventScreenView(categoryName)
    }

    override fun setObserver() {
    }

    override fun setClickListener() {
        btnBack.setOnClickListener { mActivity.onBackPressed() }
    }

    override fun inject() {
    }
}
