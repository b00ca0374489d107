package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.listimage.adapter

import android.content.Context
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image

/**
 * The grid of the "special" pictures.
 */
class SpecialImageAdapter(context: Context?, images: ArrayList<Image>?) : ListImageAdapter(context, images)
