/*
 * Has no fields or methods; only its class tells instances apart.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.event;

public class OnDataChange {
}
