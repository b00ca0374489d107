/*
 * Retrofit interface with one GET request to api/new_photos, relative to the Retrofit base URL. It
 * emits the whole list once as an RxJava Single.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.network;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image;

import java.util.ArrayList;

import io.reactivex.Single;
import retrofit2.http.GET;

public interface APIService {
    @GET("api/new_photos")
    Single<ArrayList<Image>> getNewPhotos();
}
