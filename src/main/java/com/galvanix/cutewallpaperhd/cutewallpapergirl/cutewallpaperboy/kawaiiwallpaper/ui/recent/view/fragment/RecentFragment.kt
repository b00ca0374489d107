/*
 * Lists the recent images returned by the image DAO's allRecent in rclContent through a
 * ListImageAdapter. It shows or hides layoutTip when the adapter calls back with onDataChange.
 * initData builds the list and the adapter once per view. Later, refreshData reloads the same list
 * object in place rather than building a new adapter, so it depends on initData having run for the
 * current view.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.recent.view.fragment

import android.os.Bundle
import android.view.View

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentRecentBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnHaveRecent
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter.ListImageAdapter

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_recent.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows recent images from the local database and refreshes whenever an OnHaveRecent event is
 * posted while its view exists.
 */
class RecentFragment : BaseFragment<FragmentRecentBinding>(), ListImageAdapter.DataChange {
    private var listImage: ArrayList<Image>? = null
    private var imageAdapter: ListImageAdapter? = null
    override fun getLayoutRes() = R.layout.fragment_recent
    override fun initView() {
    }

    override fun initData() {
        val mMainDatabase = MyApplication.get().database
        val imageDao = mMainDatabase!!.imageDao()
        // If imageDao() returns null, the safe call gives null, and casting that to a non-null
        // ArrayList throws. This instance is kept in listImage, handed to the adapter and refilled
        // by refreshData.
        listImage = imageDao?.allRecent as ArrayList<Image>
        imageAdapter = ListImageAdapter(mActivity, listImage, this)
        rclContent.adapter = imageAdapter
        rclContent.setHasFixedSize(true)
        // Keeps up to 20 off-screen rows built, so scrolling back over them does not rebind them.
        rclContent.setItemViewCacheSize(20)
        rclContent.isDrawingCacheEnabled = true
        rclContent.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
    }

    override fun setObserver() {}
    override fun setClickListener() {}
    override fun inject() {}
    /**
     * Called by ListImageAdapter: true shows layoutTip, while false makes it GONE so it also stops
     * taking layout space.
     */
    override fun onDataChange(isShow: Boolean) {
        if (isShow) {
            layoutTip.visibility = View.VISIBLE
        } else {
            layoutTip.visibility = View.GONE
        }
    }

    // The wallpaper is set on a background thread, which posts the event: refresh on the main one.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHaveRecent(onHaveRecent: OnHaveRecent) {
        refreshData()
    }

    private fun refreshData() {
        // Scrolls back to the top before the rows change, so the refreshed list is seen from its
        // first entry.
        rclContent.smoothScrollToPosition(0)
        // Empties and refills the very list given to the adapter in initData instead of assigning
        // a new one. notifyDataSetChanged then redraws every row from the new contents.
        listImage!!.clear()
        val mMainDatabase = MyApplication.get().database
        val imageDao = mMainDatabase!!.imageDao()
        val recent = imageDao?.allRecent as ArrayList<Image>
        listImage!!.addAll(recent)
        imageAdapter!!.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only while the view exists: refreshData needs rclContent, and initData
        // reloads the list when the view comes back.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
