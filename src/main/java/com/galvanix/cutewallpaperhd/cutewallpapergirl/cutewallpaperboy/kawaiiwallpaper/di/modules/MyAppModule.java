/*
 * Supplies the Application given to its constructor to the graph, so other provider methods, such
 * as the preferences one, can take it as a parameter.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application Module
 *
 */
@Module
public class MyAppModule {
  Application mApplication;

  public MyAppModule(Application mApplication) {
    this.mApplication = mApplication;
  }

  @Provides
  @Singleton
  Application providesApplication() {
    return mApplication;
  }

}
