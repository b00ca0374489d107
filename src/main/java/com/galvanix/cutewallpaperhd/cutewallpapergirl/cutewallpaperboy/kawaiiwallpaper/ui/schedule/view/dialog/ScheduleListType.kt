/*
 * Hands Gson the full generic type ArrayList<Schedule>, which erasure hides at runtime.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Schedule
import com.google.gson.reflect.TypeToken

internal class ScheduleListType : TypeToken<ArrayList<Schedule>>()
