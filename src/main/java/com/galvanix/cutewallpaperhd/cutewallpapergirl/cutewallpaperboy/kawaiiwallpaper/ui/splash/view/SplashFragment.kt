package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.splash.view

import android.os.Handler
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding.FragmentSplashBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity

class SplashFragment : BaseFragment<FragmentSplashBinding>() {
    private val handler = Handler()

    override fun inject(){
    }

    override fun initView() {

    }

    override fun initData() {
        getDefaultData()
        getData()
        // The 300 ms delay runs on a Handler tied to the current thread's looper and is cancelled
        // when the splash screen goes away first. MainActivity is then started with mActivity, and
        // the host activity is finished so that Back does not return to the splash screen.
        handler.postDelayed({
            MainActivity.startScreen(mActivity)
            mActivity.finish()
        },300)
    }

    private fun getData() {

    }

    override fun setObserver(){
    }

    override fun setClickListener() {
    }

    private fun getDefaultData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_splash
}
