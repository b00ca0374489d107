package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model;

import androidx.room.Entity;

/**
 * The same columns as WishList, in a table of its own.
 */
@Entity
public class Recent extends WishList {
}
