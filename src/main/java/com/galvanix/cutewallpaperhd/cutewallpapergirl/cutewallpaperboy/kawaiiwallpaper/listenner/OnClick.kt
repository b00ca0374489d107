/*
 * Callbacks for the three wallpaper targets that OptionDialog offers.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.listenner

interface OnClick {
    fun onClickToLockScreen()

    fun onClickToMainScreen()

    fun onClickToBoth()
}
