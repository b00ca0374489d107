/*
 * Lists the images saved in a folder on external storage and lets the user apply one as wallpaper.
 * initData connects the adapter to listImage and calls getImage, which loads the folder in the
 * background and refills that same list when the load completes. Tapping an item decodes its
 * bitmap into a shared field and opens OptionDialog. The dialog calls back into this fragment
 * through OnClick, and each callback sets the stored bitmap as the wallpaper on a background task.
 * An OnDownloadImage event on EventBus triggers a reload of the list.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.download.view

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentDownloadBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event.OnDownloadImage
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.listenner.OnClick
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task.LoadAllImageFromFolder
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.download.adapter.ListImageDownloadedAdapter
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.dialog.OptionDialog

import kotlinx.android.synthetic.main.fragment_download.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DownloadedFragment : BaseFragment<FragmentDownloadBinding>(),
    ListImageDownloadedAdapter.DataChange, ListImageDownloadedAdapter.ClickItem , OnClick {
    /**
     * Null until initData runs. The load callback in getImage dereferences it with !!, so a load
     * must not finish before initData.
     */
    private var imageAdapter: ListImageDownloadedAdapter? = null
    private var wallpaperManager: WallpaperManager? = null
    /**
     * The adapter is given this exact instance, so the list is only ever cleared and refilled,
     * never reassigned.
     */
    private var listImage: ArrayList<Image> = ArrayList()
    /**
     * Holds the image the user tapped most recently. It is written by onClickItem and read by all
     * three wallpaper tasks.
     */
    private var bitmap: Bitmap? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_download
    }

    override fun initView() {

    }

    override fun initData() {
        wallpaperManager = WallpaperManager.getInstance(mActivity)
        imageAdapter = ListImageDownloadedAdapter(mActivity, listImage, this, this)
        rclContent.adapter = imageAdapter
        rclContent.setHasFixedSize(true)
        // Keeps up to 20 off-screen item views so they are not rebound while scrolling back.
        rclContent.setItemViewCacheSize(20)
        rclContent.isDrawingCacheEnabled = true
        rclContent.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        getImage()
    }

    fun getImage() {
        // The trailing slash is part of the folder path handed to the loader.
        val folderPath = Environment.getExternalStorageDirectory().absolutePath + "/MyGalvaNix/"
        val loadAllImageFromFolder = LoadAllImageFromFolder(mActivity.contentResolver)
        loadAllImageFromFolder.setFolderPath(folderPath)
        loadAllImageFromFolder.setOnLoadDoneListener(object :
            LoadAllImageFromFolder.OnLoadDoneListener {
            override fun onLoadDone(list: List<Image>) {
                // Clearing and refilling in place lets the adapter see the new contents. An empty
                // result leaves the list empty.
                listImage.clear()
                listImage.addAll(list)
                imageAdapter!!.notifyDataSetChanged()
            }

            // A failed load leaves the current list and adapter unchanged.
            override fun onLoadError() {

            }
        })
        loadAllImageFromFolder.execute()
    }


    override fun setObserver() {
    }

    override fun setClickListener() {
    }

    override fun inject() {
    }

    /**
     * Waits 100 ms before scrolling to the top. The ?. skips the scroll if the view no longer
     * exists when the delay ends.
     */
    fun touchRCL() {
        Handler().postDelayed({
            rclContent?.smoothScrollToPosition(0)
        }, 100)
    }

    /**
     * The adapter calls this. True shows layoutTip and false hides it with GONE, so it takes up no
     * space.
     */
    override fun onDataChange(isShow: Boolean) {
        if (isShow) layoutTip.visibility = View.VISIBLE
        else
            layoutTip.visibility = View.GONE
    }

    override fun onClickItem(uri: Uri) {
        // Decodes the full image on the calling thread before the dialog opens. Whichever option
        // is picked later uses this bitmap.
        bitmap = MediaStore.Images.Media.getBitmap(mActivity.contentResolver, uri)
        val optionDialog = OptionDialog()
        optionDialog.setOnClick(this)
        optionDialog.show(childFragmentManager, "")
    }

    override fun onClickToLockScreen() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                if (done) Toast.makeText(mActivity, getString(R.string.set_image_as_lock_screen_successfully), Toast.LENGTH_LONG).show()
            }

            /**
             * Any exception from setBitmap is swallowed here, and onPostExecute then shows no
             * success toast.
             */
            protected override fun doInBackground(vararg params: Void): Void? {
                try {
                    // On API 24 and above, the four-argument overload with FLAG_LOCK targets only
                    // the lock screen. A null crop hint means the whole image, and true allows
                    // backup. Older versions have no target flag, so the plain call sets the
                    // system wallpaper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(bitmap, null, true, FLAG_LOCK)
                    } else {
                        wallpaperManager!!.setBitmap(bitmap)
                    }
                    done = true
                } catch (e: Exception) {
                }

                return null
            }
        }.execute()
    }

    /**
     * Sets the system wallpaper and then the lock wallpaper as two separate calls. If the second
     * call throws, the first change stays in place and no toast appears. Below API 24, both calls
     * set the same wallpaper.
     */
    override fun onClickToBoth() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                if (done) Toast.makeText(mActivity, getString(R.string.set_as_both_success), Toast.LENGTH_LONG).show()
            }

            protected override fun doInBackground(vararg params: Void): Void? {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(bitmap, null, true, FLAG_SYSTEM)
                    } else {
                        wallpaperManager!!.setBitmap(bitmap)
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(bitmap, null, true, FLAG_LOCK)
                    } else {
                        wallpaperManager!!.setBitmap(bitmap)
                    }
                    done = true
                } catch (e: Exception) {
                    // The failure is logged with an empty tag and message, and done stays false.
                    Log.e("", "")
                }

                return null
            }
        }.execute()
    }

    /**
     * Changes only the home screen on API 24 and above (FLAG_SYSTEM). On older versions the plain
     * setBitmap is used.
     */
    override fun onClickToMainScreen() {
        object : AsyncTask<Void, Void, Void>() {
            // Set once the wallpaper is in place; a failed call shows no success toast.
            private var done = false

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                if (done) Toast.makeText(mActivity, getString(R.string.set_image_as_main_screen_success), Toast.LENGTH_LONG).show()
            }

            protected override fun doInBackground(vararg params: Void): Void? {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager!!.setBitmap(bitmap, null, true, FLAG_SYSTEM)
                    } else {
                        wallpaperManager!!.setBitmap(bitmap)
                    }
                    done = true
                } catch (e: Exception) {
                    Log.e("", "")
                }

                return null
            }
        }.execute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so reload events are received for the
        // fragment's whole lifetime, even while its view is absent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus's default thread mode runs this handler on the thread that posted the event. Each
     * event starts a new folder load.
     */
    @Subscribe
    fun onDownload(onDownloadImage: OnDownloadImage) {
        getImage()
    }
}
