/*
 * Shows the saved wish-list images from the app database in a RecyclerView and reloads them
 * whenever an OnDataChange event arrives on the default EventBus. initData reads
 * imageDao().allWishList once and builds a ListImageAdapter around that list, and refreshData
 * later refills the same list object in place. So refreshData depends on initData having set
 * listImage and imageAdapter first, or its !! calls throw. The adapter calls back through the
 * Boolean onDataChange to show or hide the tip layout.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.wishlist.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.database.ImageDao
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentWishListBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnDataChange
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter.ListImageAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WishListFragment : BaseFragment<FragmentWishListBinding>(), ListImageAdapter.DataChange {
    private var imageAdapter: ListImageAdapter? = null
    private var listImage: java.util.ArrayList<Image>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only while the view exists, which refreshData's requireView needs; initData
        // reloads the list when the view comes back.
        EventBus.getDefault().register(this)
    }

    override fun inject(){
    }

    override fun initView() {

    }

    override fun initData() {
        val application = MyApplication.get()
        val imageDao: ImageDao = application.database.imageDao()
        val listWishList = imageDao.allWishList
        listImage = listWishList as java.util.ArrayList<Image>
        // The adapter gets the same list instance kept in listImage, which is why refreshData
        // edits that list rather than replacing it.
        imageAdapter = ListImageAdapter(mActivity, listImage, this)
        requireView().findViewById<RecyclerView>(R.id.rclContent).adapter = imageAdapter
        requireView().findViewById<RecyclerView>(R.id.rclContent).setHasFixedSize(true);
        requireView().findViewById<RecyclerView>(R.id.rclContent).setItemViewCacheSize(20);
        requireView().findViewById<RecyclerView>(R.id.rclContent).isDrawingCacheEnabled = true;
        requireView().findViewById<RecyclerView>(R.id.rclContent).drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH;
    }

    /**
     * Adapter callback: true makes layoutTip visible and false removes it from layout with GONE.
     */
    override fun onDataChange(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.layoutTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutTip).visibility = View.GONE
        }
    }

    override fun setObserver(){
    }

    override fun setClickListener() {
    }

    /**
     * Bus handler, distinct from the Boolean overload above by its parameter type; each posted
     * OnDataChange triggers one full reload.
     */
    @Subscribe
    fun onDataChange(onDataChange: OnDataChange) {
        refreshData()
    }

    /**
     * Scrolls to the top, then clears and refills the shared list from a fresh query before
     * notifying, so the adapter never keeps stale rows.
     */
    private fun refreshData() {
        requireView().findViewById<RecyclerView>(R.id.rclContent).smoothScrollToPosition(0)
        listImage!!.clear()
        val application = MyApplication.get()
        val imageDao: ImageDao = application.database.imageDao()
        val listWishList = imageDao.allWishList
        listImage!!.addAll(listWishList as java.util.ArrayList<Image>)
        imageAdapter!!.notifyDataSetChanged()
    }

    /**
     * Pairs with the register in onViewCreated, so no event can reach refreshData once requireView
     * would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_wish_list
}
