package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model

/**
 * time is the interval in milliseconds.
 */
class Schedule(val label: String, val time: Long)
