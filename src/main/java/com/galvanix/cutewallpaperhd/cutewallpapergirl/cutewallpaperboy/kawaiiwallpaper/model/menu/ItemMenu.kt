/*
 * One side-menu entry: its icon resource, its label, its divider and selection flags, and its
 * kind.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.menu

class ItemMenu(
    var imgAvatar: Int,
    var menuName: String,
    var isShowLine: Boolean,
    var isSelected: Boolean,
    var menuType: MenuType
)
