/*
 * Static read and write helpers for four values kept in a SharedPreferences object that the caller
 * passes in. Each getter returns 0 or false when its key is absent, and each setter writes with
 * apply.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util;

import android.content.SharedPreferences;

public class SharedPrefUtil {
    private static final String COUNT_CLICK_TIME = "count_click_time";
    private static final String CAN_SET_SCHEDULE = "can_set_schedule";
    private static final String TIME_SCHEDULE = "time_schedule";
    /**
     * The key string must stay as it is, because changing it would leave the value already saved
     * under the old key unread, and the getter would fall back to false.
     */
    private static final String DONT_SHOW_INTRODUCE_DIALOG = "can_show_introduce_dialog";

    public static int getCountClickTime(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt(COUNT_CLICK_TIME, 0);
    }

    public static void insertCountClickTime(SharedPreferences sharedPreferences, int count) {
        // apply returns at once and writes to disk later, but reads made afterwards in this
        // process already see the new value.
        sharedPreferences.edit().putInt(COUNT_CLICK_TIME, count).apply();
    }

    public static boolean getCanSetSchedule(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(CAN_SET_SCHEDULE, false);
    }

    public static void insertCanSetSchedule(SharedPreferences sharedPreferences, boolean canSet) {
        sharedPreferences.edit().putBoolean(CAN_SET_SCHEDULE, canSet).apply();
    }

    /**
     * An index into the schedule asset's list.
     */
    public static int getTimeSchedule(SharedPreferences sharedPreferences) {
        // Defaults to 0, the first entry. AutoChangeWallpaperService uses this value as a list
        // index when no interval has been picked.
        return sharedPreferences.getInt(TIME_SCHEDULE, 0);
    }

    public static void insertTimeSchedule(SharedPreferences sharedPreferences, int index) {
        sharedPreferences.edit().putInt(TIME_SCHEDULE, index).apply();
    }

    /**
     * True once the user asked not to see the schedule tip again.
     */
    public static boolean getDontShowIntroduceDialog(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(DONT_SHOW_INTRODUCE_DIALOG, false);
    }

    public static void insertDontShowIntroduceDialog(SharedPreferences sharedPreferences, boolean dontShow) {
        sharedPreferences.edit().putBoolean(DONT_SHOW_INTRODUCE_DIALOG, dontShow).apply();
    }
}
