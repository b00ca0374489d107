package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task

import android.net.Uri

/**
 * A picture saved on the device.
 */
class Image(val uri: Uri)
