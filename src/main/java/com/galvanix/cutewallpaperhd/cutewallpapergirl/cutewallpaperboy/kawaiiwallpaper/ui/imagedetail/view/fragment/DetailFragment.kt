/*
 * Fragment that loads one picture with Glide into a Bitmap and shows it. Its action button opens
 * OptionDialog with the fragment itself as listener, and the chosen option sets the loaded bitmap
 * as the lock-screen, home-screen or both wallpapers through WallpaperManager, then shows a toast.
 * setData must be called before the view is created, because initData reads the picture source
 * only once.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.fragment

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.listenner.OnClick
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.dialog.OptionDialog

/**
 * Shows one picture, given by link and image or by uri, and sets it as wallpaper.
 */
class DetailFragment : BaseFragment<ViewDataBinding>(), OnClick {
    /**
     * A uri, when set, takes priority over link, and link takes priority over image.link, as the
     * load in initData shows.
     */
    private var link: String? = null
    private var image: Image? = null
    private var uri: Uri? = null
    /**
     * Null until Glide delivers the picture. setWallpaper checks it, so a tap before loading
     * finishes only shows a toast.
     */
    private var bitmap: Bitmap? = null

    fun setData(link: String?, image: Image?, type: Int) {
        this.link = link
        this.image = image
    }

    fun setData(uri: Uri?, type: Int) {
        this.uri = uri
    }

    override fun getLayoutRes(): Int = R.layout.fragment_detail

    override fun inject() {}

    override fun initView() {}

    override fun initData() {
        // For example, setData(null, img, t) loads img.link, which for an image without its own
        // link is base_url followed by cat/id.jpg.
        Glide.with(this).asBitmap().load(uri ?: link ?: image?.link).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource
                // The bitmap is both kept for setWallpaper and shown directly in the ImageView.
                requireView().findViewById<ImageView>(R.id.imgContent).setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun setObserver() {}

    override fun setClickListener() {
        requireView().findViewById<View>(R.id.tvAction).setOnClickListener {
            val optionDialog = OptionDialog()
            optionDialog.setOnClick(this)
            // Shown through childFragmentManager, so the dialog belongs to this fragment and is
            // removed along with it.
            optionDialog.show(childFragmentManager, "")
        }
    }

    override fun onClickToLockScreen() =
        setWallpaper(WallpaperManager.FLAG_LOCK, R.string.set_image_as_lock_screen_successfully)

    override fun onClickToMainScreen() =
        setWallpaper(WallpaperManager.FLAG_SYSTEM, R.string.set_image_as_main_screen_success)

    /**
     * The two flags are combined with or, so one call sets both screens.
     */
    override fun onClickToBoth() =
        setWallpaper(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK, R.string.set_as_both_success)

    private fun setWallpaper(which: Int, message: Int) {
        val loaded = bitmap
        if (loaded == null) {
            Toast.makeText(mActivity, getString(R.string.image_do_not_fully_load), Toast.LENGTH_SHORT).show()
            return
        }
        // Uses the bitmap that is already loaded, so nothing is fetched again; the third argument
        // true allows the wallpaper to be included in backups.
        WallpaperManager.getInstance(mActivity).setBitmap(loaded, null, true, which)
        Toast.makeText(mActivity, getString(message), Toast.LENGTH_LONG).show()
    }
}
