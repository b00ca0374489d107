package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model;

import android.graphics.Bitmap;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.MyApplication;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R;

import java.io.Serializable;

public class Image implements Serializable {
    private String id;
    private String cat;
    private String link;
    /**
     * Filled once the slide viewer has loaded the picture; neither sent in intents nor stored.
     */
    private transient Bitmap bitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    /**
     * Only "special" images keep their own link; the others are found by category and id on the
     * image host.
     */
    public String getLink() {
        if (link != null) {
            return link;
        }
        // Example: cat "animal" and id "12" give base_url + "animal/12.jpg". MyApplication.get()
        // must be set, so this cannot run before Application.onCreate.
        return MyApplication.get().getString(R.string.base_url) + cat + "/" + id + ".jpg";
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
