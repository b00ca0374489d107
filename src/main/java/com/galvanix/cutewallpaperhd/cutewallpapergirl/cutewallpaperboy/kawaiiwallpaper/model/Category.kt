package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model

/**
 * cat names the category's asset and its img_<cat> picture; avatar is the label shown.
 */
class Category(val cat: String, val avatar: String)
