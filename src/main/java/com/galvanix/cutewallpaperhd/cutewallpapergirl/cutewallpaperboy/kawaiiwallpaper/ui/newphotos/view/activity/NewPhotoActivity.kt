/*
 * Hosts NewPhotoFragment in the mainFrame container of activity_new_photo and shows an adaptive
 * banner ad beside it. After creation, an AdView is added to ad_view_container, and a layout
 * listener waits for the first layout pass so that the container has a measured width when the
 * banner is sized and requested. getAdSize turns that width into density-independent units, and
 * loadBanner sets the unit ID and size before making one ad request.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.ActivityNewPhotoBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class NewPhotoActivity : BaseActivity<ActivityNewPhotoBinding>() {

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

        /**
         * Starts this activity from the given Context with an explicit intent that carries no
         * extras.
         */
        fun startScreen(context: Context) {
            val intent = Intent(context, NewPhotoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var adView : AdView
    /**
     * Set on the first layout callback so that later layout passes do not load the banner again.
     */
    private var initialLayoutComplete = false
    override fun doFirstMethod() {
        super.doFirstMethod()
    }
    override fun initFragment(): BaseFragment<*> {
        // Returns a new NewPhotoFragment on each call, and getFrame names R.id.mainFrame as the
        // target container.
        return NewPhotoFragment()
    }

    override fun inject() {
        super.inject()
    }

    override fun getFrame(): Int {
        return R.id.mainFrame
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_new_photo
    }

    override fun doAfterOnCreate() {
        adView = AdView(this)
        // The banner is sized from the container's width, so it loads once the first layout is done.
        findViewById<FrameLayout>(R.id.ad_view_container).apply {
            addView(adView)
            // This listener stays attached and fires on every layout pass, so the
            // initialLayoutComplete flag is the only thing that limits loadBanner to one call.
            viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        }
    }

    override fun getDataFromIntent() {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds an adaptive banner size whose width in dp matches the ad container. For example, a
     * 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, which becomes 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // toInt truncates, so the requested width never rounds up past the container's width.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth)
    }

    private fun loadBanner() {
        // Both the unit ID and the size are set before loadAd, because the request uses them.
        adView.adUnitId = AD_UNIT_ID


        adView.adSize = getAdSize()
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
    }

}
