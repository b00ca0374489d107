package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class WishList {
    /**
     * Room maps the columns to these public fields through the no-argument constructor.
     */
    public String id;
    public String cat;
    public String link;
    /**
     * cat followed by id: the same picture saved twice replaces its row.
     */
    @PrimaryKey
    @NonNull
    public String imageId = "";
}
