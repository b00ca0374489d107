/*
 * A model class with no fields or methods.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model;

public class CheckVersion {
}
