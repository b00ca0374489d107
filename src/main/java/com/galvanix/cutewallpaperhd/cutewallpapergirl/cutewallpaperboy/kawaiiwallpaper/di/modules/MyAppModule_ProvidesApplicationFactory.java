/*
 * Dagger factory that supplies the Application from a given MyAppModule, calling the module's
 * providesApplication on every get. The static create and provideInstance methods let the
 * component use this factory either as an instance or without one.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final MyAppModule module;

  public MyAppModule_ProvidesApplicationFactory(MyAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(MyAppModule module) {
    return proxyProvidesApplication(module);
  }

  public static MyAppModule_ProvidesApplicationFactory create(MyAppModule module) {
    return new MyAppModule_ProvidesApplicationFactory(module);
  }

  public static Application proxyProvidesApplication(MyAppModule instance) {
    // Throws a NullPointerException with this message if the module returns null, since the
    // provider is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
