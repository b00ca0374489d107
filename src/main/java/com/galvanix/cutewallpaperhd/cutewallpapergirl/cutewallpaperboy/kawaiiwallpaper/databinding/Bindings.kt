/*
 * One ViewDataBinding subclass per layout, each taking the inflated root in its constructor and
 * declaring no fields or methods. Because of this, any of them can serve as the type argument B of
 * BaseActivity or BaseFragment, and code that holds one reaches child views only through the root.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

// Bindings of the layouts whose views the code looks up itself: each holds only the root.

class FragmentSplashBinding(root: View) : ViewDataBinding(root)

class InfomationActivityBinding(root: View) : ViewDataBinding(root)

class ActivitySlideImageBinding(root: View) : ViewDataBinding(root)

class ActivityNewPhotoBinding(root: View) : ViewDataBinding(root)

class FragmentNewPhotoBinding(root: View) : ViewDataBinding(root)

class ActivityDetailBinding(root: View) : ViewDataBinding(root)

class FragmentCategoryDetailBinding(root: View) : ViewDataBinding(root)

class FragmentListImageBinding(root: View) : ViewDataBinding(root)

class FragmentAllCategoryBinding(root: View) : ViewDataBinding(root)

class FragmentDownloadBinding(root: View) : ViewDataBinding(root)

class FragmentRecentBinding(root: View) : ViewDataBinding(root)

class FragmentWishListBinding(root: View) : ViewDataBinding(root)

class DialogScheduleBinding(root: View) : ViewDataBinding(root)
