/*
 * Sets up the process-wide objects when the app starts: a Dagger component built from the network
 * module and the app module, and a Room database stored in the file wallpaper.db. The static get
 * and getAppDatabase let code that has no Context reach these objects, but they work only after
 * onCreate has stored instance.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper;

import android.app.Application;

import androidx.room.Room;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.database.AppDatabase;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.component.ApplicationComponent;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.component.DaggerApplicationComponent;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.MyAppModule;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.NetworkModule;

/**
 * Builds the application component and the database once, when the process starts.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and null until then, so both static getters depend on the application having
     * been created.
     */
    private static MyApplication instance;

    private ApplicationComponent applicationComponent;

    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The network module takes its base address from the base_url resource, the same string
        // that Image.getLink puts in front of cat and id.
        applicationComponent = DaggerApplicationComponent.builder()
                .networkModule(new NetworkModule(getString(R.string.base_url)))
                .myAppModule(new MyAppModule(this))
                .build();
        // The screens read and write the database on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "wallpaper.db")
                .allowMainThreadQueries()
                .build();
    }

    public static MyApplication get() {
        return instance;
    }

    public static AppDatabase getAppDatabase() {
        return instance.database;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
