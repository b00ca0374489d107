/*
 * Splash screen that gives BaseActivity its layout, its frame id and a new SplashFragment as its
 * fragment. Reading intent data and the step after onCreate are left empty.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.splash.view

import androidx.databinding.ViewDataBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseActivity
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment

class SplashActivity : BaseActivity<ViewDataBinding>() {
    override fun getLayoutRes(): Int = R.layout.activity_splash

    override fun getFrame(): Int = R.id.mainFrame

    override fun getDataFromIntent() {}

    override fun doAfterOnCreate() {}

    override fun initFragment(): BaseFragment<*> = SplashFragment()
}
