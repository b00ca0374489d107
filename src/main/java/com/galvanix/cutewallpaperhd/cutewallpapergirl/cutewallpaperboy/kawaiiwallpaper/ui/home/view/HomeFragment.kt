/*
 * Fragment that shows the fragment_home layout. Every setup hook from BaseFragment is empty, so
 * the fragment only inflates the layout.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view

import androidx.databinding.ViewDataBinding
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base.BaseFragment

/**
 * Uses the plain ViewDataBinding type, so binding gives access only to the root view.
 */
class HomeFragment : BaseFragment<ViewDataBinding>() {
    override fun getLayoutRes(): Int = R.layout.fragment_home

    override fun inject() {}

    override fun initView() {}

    override fun initData() {}

    override fun setObserver() {}

    override fun setClickListener() {}
}
