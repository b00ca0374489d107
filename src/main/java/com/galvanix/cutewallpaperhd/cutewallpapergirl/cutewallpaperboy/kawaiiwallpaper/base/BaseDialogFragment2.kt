/*
 * A DialogFragment subclass that adds no behaviour of its own.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.base

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment2 : DialogFragment()
