/*
 * Room database holding two tables, WishList and Recent, which are both read and written through
 * ImageDao.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Recent;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.WishList;

/**
 * The schema is at version 1 and is not exported. Changing an entity means raising this version
 * and giving Room a migration.
 */
@Database(entities = {WishList.class, Recent.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ImageDao imageDao();
}
