/*
 * The kinds of entry that an ItemMenu can have.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu

enum class MenuType {
    CATEGORY, HOME, FAVORITE, RECENT, DOWNLOADED, INFO
}
