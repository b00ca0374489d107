/*
 * Shows the new photos in a RecyclerView under a collapsing toolbar, with a back button. initData
 * shows a loading dialog, builds APIService from the injected Retrofit, creates NewPhotoViewModel
 * and asks it to fetch, then attaches a ListImageAdapter over this fragment's own listImage.
 * setObserver watches the view model's data, and each emission dismisses the dialog and copies the
 * images into that same list before notifying the adapter. inject must run before initData,
 * because retrofit is a lateinit field filled by the application component.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment

import android.app.ProgressDialog
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentNewPhotoBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.network.APIService
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter.ListImageAdapter
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.viewmodel.NewPhotoViewModel
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import retrofit2.Retrofit

class NewPhotoFragment : BaseFragment<FragmentNewPhotoBinding>(), ListImageAdapter.DataChange {
    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var newPhotoViewModel: NewPhotoViewModel
    private lateinit var imageAdapter: ListImageAdapter
    /**
     * Shared with imageAdapter by reference, and refilled in place rather than replaced, so the
     * adapter always sees the current contents.
     */
    private var listImage = ArrayList<Image>()
    private var progressDialog: ProgressDialog? = null
    override fun initView() {
        // The dialog is shown in initData and dismissed by the observer, so it stays up until the
        // first result arrives.
        progressDialog = ProgressDialog(mActivity)
        progressDialog?.setMessage("Loading...")

    }

    override fun initData() {
        progressDialog?.show()
        val appService = retrofit.create(APIService::class.java)
        newPhotoViewModel = NewPhotoViewModel(appService)
        newPhotoViewModel.fetchRepos()
        imageAdapter = ListImageAdapter(mActivity, listImage, this)

        // view!! throws if the fragment's view does not exist yet, so this code must run after the
        // layout is inflated.
        view!!.findViewById<RecyclerView>(R.id.rclContent).adapter = imageAdapter
        view!!.findViewById<RecyclerView>(R.id.rclContent).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rclContent).setItemViewCacheSize(20)
        view!!.findViewById<RecyclerView>(R.id.rclContent).isDrawingCacheEnabled = true
        view!!.findViewById<RecyclerView>(R.id.rclContent).drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view!!.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = getString(R.string.new_photos)
        view!!.findViewById<ImageView>(R.id.imgBackdrop).setImageResource(R.drawable.img_extreme_cute)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_new_photo
    }

    override fun inject() {
        (mActivity.application as MyApplication).applicationComponent.inject(this)
    }

    override fun setClickListener() {
        view!!.findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            mActivity.onBackPressed()
        }
    }

    /**
     * Depends on newPhotoViewModel being assigned in initData, and calling this earlier throws
     * UninitializedPropertyAccessException. getRepos()!! also throws if it returns null.
     */
    override fun setObserver() {

        newPhotoViewModel.getRepos()!!.observe(this, Observer { listImages ->
            progressDialog?.dismiss()
            // Any exception from refreshData is caught and discarded, and by then the dialog has
            // already been dismissed.
            try {
                refreshData(listImages)
            } catch (e: Exception) {

            }
        })
    }

    /**
     * Scrolls back to the top, then clears and refills the list the adapter holds, so
     * notifyDataSetChanged redraws every row with the new images.
     */
    private fun refreshData(listImage: ArrayList<Image>) {
        view!!.findViewById<RecyclerView>(R.id.rclContent).smoothScrollToPosition(0)
        this.listImage.clear()
        this.listImage.addAll(listImage)
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Required by ListImageAdapter.DataChange, and the isShow value is ignored.
     */
    override fun onDataChange(isShow: Boolean) {

    }
}
