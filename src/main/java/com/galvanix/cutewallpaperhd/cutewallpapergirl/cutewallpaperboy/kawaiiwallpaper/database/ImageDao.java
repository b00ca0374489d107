/*
 * Room queries for the wish-list and recent tables. Each query reads all rows of its table as
 * Image objects, newest first, and each insert replaces any row that has the same imageId key.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Recent;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.WishList;

import java.util.List;

@Dao
public interface ImageDao {
    // A replaced row is inserted anew, so the newest save comes first.
    @Query("SELECT * FROM WishList ORDER BY rowid DESC")
    List<Image> getAllWishList();

    /**
     * The id, cat and link columns fill the Image fields of the same names, and imageId has no
     * matching field.
     */
    @Query("SELECT * FROM Recent ORDER BY rowid DESC")
    List<Image> getAllRecent();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWishList(WishList wishList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecent(Recent recent);
}
